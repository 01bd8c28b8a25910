/*
 * Stand-in for the Google Mobile Ads SDK (old API): the rewarded video events that the app uses.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
