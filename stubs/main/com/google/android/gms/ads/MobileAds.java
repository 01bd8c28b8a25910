/*
 * Stand-in for the Google Mobile Ads SDK (old API): the rewarded video ad, an InterstitialAd here.
 * show() on a loaded video plays it through: the user earns the reward, then closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        final InterstitialAd video = new InterstitialAd(context);
        return new RewardedVideoAd() {
            public void setRewardedVideoAdListener(final RewardedVideoAdListener listener) {
                video.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onRewarded(new RewardItem() {
                        });
                        listener.onRewardedVideoAdClosed();
                    }
                });
            }

            public void loadAd(String adUnitId, AdRequest request) {
                video.setAdUnitId(adUnitId);
                video.loadAd(request);
            }

            public boolean isLoaded() {
                return video.isLoaded();
            }

            public void show() {
                video.show();
            }
        };
    }
}
