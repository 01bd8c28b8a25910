/*
 * Hosts the native game and connects it to ads and in-app purchases. onCreate builds the two
 * banner helpers, the rewarded video and the billing client, and the lifecycle methods pass
 * resume, pause and destroy on to both helpers. Requests from the game are moved onto the UI
 * thread, and results go back through CppBridge's static calls. One purchase at a time is tracked
 * in two fields that purchaseItem sets and onPurchasesUpdated reads.
 */
package com.telvadex.billiard8ball;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telvadex.billiard8ball.Admob.AdmobHelper;
import com.telvadex.billiard8ball.Admob.AdmobManager;
import com.telvadex.billiard8ball.Bridge.CppBridge;
import com.telvadex.billiard8ball.SupportingFile.BHUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.List;

/**
 * The app's start. It builds both ad helpers, the rewarded video and the billing client, and
 * reports their results to the native game through CppBridge.
 */
public class AppActivity extends Cocos2dxActivity
		implements RewardedVideoAdListener, PurchasesUpdatedListener, ConsumeResponseListener {
	public static AppActivity sharedAppActivity;

	private AdmobManager admobManager;
	private RewardedVideoAd rewardedVideoAd;
	BillingClient billingClient;
	/**
	 * Hold the SKU and consumable flag of the latest purchaseItem call. A second call before the
	 * store answers overwrites both, and a later cancel is reported for whichever SKU is stored
	 * then.
	 */
	private String purchasingSku;
	private boolean purchasingConsumable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AdmobHelper reads sharedAppActivity once, when its class loads.
		sharedAppActivity = this;
		super.onCreate(savedInstanceState);

		AdmobHelper.adHelper = new AdmobHelper();
		admobManager = new AdmobManager();

		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		billingClient = BillingClient.newBuilder(this).setListener(this).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdmobHelper.adHelper.onResume();
		admobManager.onResume();
	}

	@Override
	protected void onPause() {
		AdmobHelper.adHelper.onPause();
		admobManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdmobHelper.adHelper.onDestroy();
		admobManager.onDestroy();
		super.onDestroy();
	}

	//===== rewarded video =====
	private void loadRewardedVideoAd() {
		// A reload follows each close and each failed show, so the next showVideoReward normally
		// finds a loaded video.
		rewardedVideoAd.loadAd(getString(R.string.rewardedVideoUnitID), new AdRequest.Builder().build());
	}

	/**
	 * Called from the game's thread. With no video loaded the game hears videoAdsFailToLoad and a
	 * new load starts.
	 */
	public void showVideoReward() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedVideoAd.isLoaded()) {
					rewardedVideoAd.show();
				} else {
					CppBridge.videoAdsFailToLoad();
					loadRewardedVideoAd();
				}
			}
		});
	}

	@Override
	public void onRewarded(RewardItem reward) {
		CppBridge.videoAdsCompleted();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		CppBridge.videoAdsClosed();
		loadRewardedVideoAd();
	}

	//===== purchase =====
	/**
	 * Buys BHUtils.skus[sku_id]; a consumable is consumed once it is bought, so it can be bought
	 * again.
	 */
	public void purchaseItem(final int sku_id, final boolean isConsumable) {
		runOnUiThread(new Runnable() {
			public void run() {
				// An index outside BHUtils.skus throws ArrayIndexOutOfBoundsException here, before
				// either field is set.
				purchasingSku = BHUtils.skus[sku_id];
				purchasingConsumable = isConsumable;
				BillingFlowParams params = BillingFlowParams.newBuilder()
						.setSku(purchasingSku)
						.setType(BillingClient.SkuType.INAPP)
						.build();
				// Only a refused launch is reported here; an accepted one answers later through
				// onPurchasesUpdated.
				if (billingClient.launchBillingFlow(AppActivity.this, params) != BillingClient.BillingResponse.OK) {
					CppBridge.onPurchaseCanceledBridge(purchasingSku);
				}
			}
		});
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		// A failed response or a null list is reported as a cancel of purchasingSku, the last item
		// requested. An OK with an empty list reports nothing at all.
		if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
			CppBridge.onPurchaseCanceledBridge(purchasingSku);
			return;
		}
		for (Purchase purchase : purchases) {
			CppBridge.onPurchaseCompletedBridge(purchase.getSku());
			// The consumable flag of the latest request applies to every purchase in the list. For
			// example, purchaseItem(0, true) reports skus[0] as completed and consumes its token,
			// while purchaseItem(4, false) only reports completion.
			if (purchasingConsumable) {
				billingClient.consumeAsync(purchase.getPurchaseToken(), this);
			}
		}
	}

	@Override
	public void onConsumeResponse(int responseCode, String purchaseToken) {
		// The consume result is only logged, so the game never hears whether consuming failed.
		Log.d("IAB", "Consume " + purchaseToken + " answered " + responseCode);
	}
}
