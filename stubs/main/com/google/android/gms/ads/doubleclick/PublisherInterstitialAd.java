/*
 * Stand-in for the Google Mobile Ads SDK (old API): an Ad Manager interstitial, an
 * InterstitialAd here.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
