/*
 * Stand-in for the Google Mobile Ads SDK (old API): a full-screen ad. It loads as AdRequest.load
 * says; show() on a loaded ad opens it and the user closes it at once, and it is then no longer
 * loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        AdRequest.load(context, request, ok -> {
            loaded = ok;
            if (adListener != null) adListener.report(ok);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
        }
    }
}
