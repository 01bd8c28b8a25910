/*
 * Stand-in for the native game behind CppBridge, which does not run here: a Robolectric shadow
 * that records each call as "name(argument)", in order, and prints a line for it. Robolectric
 * keeps its static state between tests, so a run clears calls itself.
 */
package com.telvadex.billiard8ball.Bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(CppBridge.class)
public class ShadowCppBridge {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        System.out.println("CppBridge." + call);
        calls.add(call);
    }

    @Implementation
    protected static void onPurchaseCompletedBridge(String sku) {
        record("onPurchaseCompletedBridge(" + sku + ")");
    }

    @Implementation
    protected static void onPurchaseCanceledBridge(String sku) {
        record("onPurchaseCanceledBridge(" + sku + ")");
    }

    @Implementation
    protected static void videoAdsClosed() {
        record("videoAdsClosed()");
    }

    @Implementation
    protected static void onTatQuangCao() {
        record("onTatQuangCao()");
    }

    @Implementation
    protected static void videoAdsCompleted() {
        record("videoAdsCompleted()");
    }

    @Implementation
    protected static void videoAdsFailToLoad() {
        record("videoAdsFailToLoad()");
    }

    @Implementation
    protected static void facebookShareSuccess() {
        record("facebookShareSuccess()");
    }

    @Implementation
    protected static void interstitialAdClosed() {
        record("interstitialAdClosed()");
    }
}
