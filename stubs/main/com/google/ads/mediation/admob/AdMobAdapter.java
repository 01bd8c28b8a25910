/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter: only its class, which keys the extras
 * bundle of a request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
