/*
 * Stand-in for the Google Mobile Ads SDK (old API): the two banner sizes that the app uses.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(50);
    /** 728 x 90 dp. */
    public static final AdSize LEADERBOARD = new AdSize(90);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
