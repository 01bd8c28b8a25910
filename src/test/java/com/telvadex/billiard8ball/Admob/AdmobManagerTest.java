/*
 * Robolectric tests of AdmobManager's static banner and interstitial controls, judged by the
 * banner view's state and the calls recorded by ShadowCppBridge.
 */
package com.telvadex.billiard8ball.Admob;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.Bridge.ShadowCppBridge;
import com.telvadex.billiard8ball.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {

    @Test
    public void bannerShowsHidesAndMoves() throws Exception {
        AppActivity activity = TestApp.launch().get();
        // The manager's banner is the content view's third child; index 1 holds the helper's
        // banner.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(2);
        // The banner starts invisible and disabled until showAd is called.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());

        AdmobManager.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
        AdmobManager.hideAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());

        int adHeight = AdSize.BANNER.getHeightInPixels(activity);
        int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        AdmobManager.moveUp();
        assertEquals(adHeight, banner.getLayoutParams().height);
        AdmobManager.moveDown();
        // moveDown sets the height to twice the display height less the ad height; an 800-pixel
        // display with a 50-pixel ad gives 1550.
        assertEquals(displayHeight * 2 - adHeight, banner.getLayoutParams().height);
    }

    @Test
    public void interstitialShowsOncePerTenSecondsAndReportsItsClose() throws Exception {
        // Set before launch so that the first show is not held back by the ten-second gap.
        AdmobManager.time_expired = true;
        TestApp.launch();
        assertTrue(AdmobManager.checkIALoad());

        AdmobManager.showInterstitialAds();
        assertTrue(AdmobManager.checkIAOpened());
        TestApp.idle();
        // Once idle lets the ad close, it is no longer open, the next one loads, and onTatQuangCao
        // is recorded once.
        assertFalse(AdmobManager.checkIAOpened());
        assertTrue("the next one loads", AdmobManager.checkIALoad());
        assertEquals(Arrays.asList("onTatQuangCao()"), ShadowCppBridge.calls);

        AdmobManager.showInterstitialAds();
        // Within ten seconds the show is skipped, and nothing more reaches the bridge.
        assertFalse(AdmobManager.checkIAOpened());
        TestApp.idle();
        assertEquals(Arrays.asList("onTatQuangCao()"), ShadowCppBridge.calls);
    }
}
