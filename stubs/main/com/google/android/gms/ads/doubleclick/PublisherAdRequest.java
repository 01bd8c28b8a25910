/*
 * Stand-in for the Google Mobile Ads SDK (old API): an Ad Manager request. AdMob's extras reach
 * the AdMob adapter, as an AdRequest's network extras bundle does.
 */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.HashMap;
import java.util.Map;

public class PublisherAdRequest extends AdRequest {

    private PublisherAdRequest(Map<Class<?>, Bundle> networkExtras) {
        super(networkExtras);
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtras(AdMobExtras extras) {
            networkExtras.put(AdMobAdapter.class, extras.getExtras());
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(networkExtras);
        }
    }
}
