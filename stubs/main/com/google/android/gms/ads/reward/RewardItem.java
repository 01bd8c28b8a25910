/*
 * Stand-in for the Google Mobile Ads SDK (old API): the reward that a watched video earns; the
 * app reads none of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
