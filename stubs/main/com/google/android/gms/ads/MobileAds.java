/*
 * Stand-in for the Google Mobile Ads SDK (old API): the rewarded video ad. It loads as
 * AdRequest.load says; show() on a loaded video plays it through, so the user earns the reward
 * and closes it, and it is then no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(final Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;
            private boolean loaded;

            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            public void loadAd(String adUnitId, AdRequest request) {
                AdRequest.load(context, request, ok -> loaded = ok);
            }

            public boolean isLoaded() {
                return loaded;
            }

            public void show() {
                if (!loaded) {
                    return;
                }
                loaded = false;
                new Handler(Looper.getMainLooper()).post(() -> {
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoAdClosed();
                });
            }
        };
    }
}
