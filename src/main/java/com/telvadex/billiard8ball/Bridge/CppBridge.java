/*
 * Declares static native methods through which Java code reports purchase completion or
 * cancellation, video and interstitial ad events and a successful share; their bodies are bound
 * through JNI at call time.
 */
package com.telvadex.billiard8ball.Bridge;

public class CppBridge {
	
	public static native void onPurchaseCompletedBridge(String str);
	public static native void onPurchaseCanceledBridge(String str);
	public static native void videoAdsClosed();
	public static native void onTatQuangCao();
	public static native void videoAdsCompleted();

	public static native void videoAdsFailToLoad();
        
    public static native void facebookShareSuccess();

	public static native void interstitialAdClosed();
}
