/*
 * Robolectric tests of AdmobHelper's banner, interstitials and ad-request extras, plus the
 * connectivity checks it shares with AdmobManager, Helper and BHUtils. Each test starts the app
 * through TestApp.launch, which also clears ShadowCppBridge.calls, the record of bridge calls the
 * game would have heard. Private members of the live AdmobHelper.adHelper are read by reflection.
 */
package com.telvadex.billiard8ball.Admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.Bridge.ShadowCppBridge;
import com.telvadex.billiard8ball.R;
import com.telvadex.billiard8ball.SupportingFile.BHUtils;
import com.telvadex.billiard8ball.SupportingFile.Helper;
import com.telvadex.billiard8ball.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {

    /**
     * Reads a private field of the current AdmobHelper.adHelper. For a static field, Field.get
     * ignores the instance, so either kind works.
     */
    private static Object field(String name) throws Exception {
        Field field = AdmobHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(AdmobHelper.adHelper);
    }

    @Test
    public void bannerShowsOnLoadHidesOnFailureAndSitsOnTheBottom() throws Exception {
        AppActivity activity = TestApp.launch().get();
        View banner = (View) field("bannerAd");
        assertEquals(View.VISIBLE, banner.getVisibility());
        RelativeLayout.LayoutParams bar = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        int border = activity.getResources().getInteger(R.integer.bannerBorder);
        // The banner's bar is the banner height plus a border above and below it. With a 50-pixel
        // banner and a border of 4, the bar is 58 pixels high.
        assertEquals(AdSize.BANNER.getHeightInPixels(activity) + 2 * border, bar.height);
        assertEquals(RelativeLayout.TRUE, bar.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // Offline, the next banner request fails and the banner is taken out of layout with GONE,
        // not just INVISIBLE.
        TestApp.goOffline();
        AdmobHelper.adHelper.requestBannerAds();
        TestApp.idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void hiddenBannerStaysHiddenUntilShownAgain() throws Exception {
        TestApp.launch();
        View banner = (View) field("bannerAd");
        AdmobHelper.showBanner(true);
        AdmobHelper.hideBanner();
        // Only "not visible" is checked, so hiding may use either INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        AdmobHelper.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnceThenWaitsForTheGap() throws Exception {
        TestApp.launch();
        // showInterstitial is private and static, so it is called by reflection with a null
        // receiver.
        Method show = AdmobHelper.class.getDeclaredMethod("showInterstitial");
        show.setAccessible(true);
        InterstitialAd first = (InterstitialAd) field("interstitialAd");

        show.invoke(null);
        TestApp.idle();
        InterstitialAd next = (InterstitialAd) field("interstitialAd");
        assertNotSame("closing the shown ad builds the next", first, next);
        assertTrue(next.isLoaded());

        // The second call falls within the gap between shows, so the new ad stays loaded and the
        // field is not replaced.
        show.invoke(null);
        TestApp.idle();
        assertSame(next, field("interstitialAd"));
        assertTrue("not shown within the gap", next.isLoaded());
    }

    @Test
    public void eachInterstitialWithCallbackClosesExactlyOnce() throws Exception {
        TestApp.launch();
        AdmobHelper.showInterstitialWithCallback();
        TestApp.idle();
        // Each bridge call is recorded as its name with parentheses. The game hears one
        // interstitialAdClosed per call even when no ad is shown, so the count reaches 2 within
        // the gap.
        assertEquals("shown, then closed by the user", Collections.nCopies(1, "interstitialAdClosed()"), ShadowCppBridge.calls);
        AdmobHelper.showInterstitialWithCallback();
        TestApp.idle();
        assertEquals("within the gap", Collections.nCopies(2, "interstitialAdClosed()"), ShadowCppBridge.calls);

        // Relaunching clears the record. Offline, no interstitial loads, yet the call still
        // reports a close.
        TestApp.goOffline();
        TestApp.launch();
        AdmobHelper.showInterstitialWithCallback();
        TestApp.idle();
        assertEquals("none loaded", Collections.nCopies(1, "interstitialAdClosed()"), ShadowCppBridge.calls);
    }

    @Test
    public void everyAdRequestCarriesTheRootFlag() throws Exception {
        TestApp.launch();
        AdmobHelper.adHelper.requestBannerAds();
        // The "jb" network extra is "false" on this build and turns "true" once the tags include
        // test-keys, the tag RootSupport.isDeviceRooted treats as rooted. Both the helper's
        // full-screen request and the manager's interstitial carry it.
        assertEquals("false", AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class).getString("jb"));

        ShadowBuild.setTags("release-keys,test-keys");
        AdmobHelper.adHelper.requestQcFull();
        assertEquals("true", AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class).getString("jb"));
        AdmobManager.getInstance().initInterstitialAds();
        assertEquals("true", AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class).getString("jb"));
    }

    @Test
    public void internetChecksFollowTheNetwork() throws Exception {
        TestApp.launch();
        assertEquals(Arrays.asList(true, true, true, true), Arrays.asList(AdmobHelper.getIsConnected(),
                AdmobManager.isInternetConnected(), Helper.isInternetConnected(), BHUtils.isInternetConnected()));
        // goOffline leaves no active network, and all four checks must then report false.
        TestApp.goOffline();
        assertEquals(Arrays.asList(false, false, false, false), Arrays.asList(AdmobHelper.getIsConnected(),
                AdmobManager.isInternetConnected(), Helper.isInternetConnected(), BHUtils.isInternetConnected()));
    }

    @Test
    public void rateAppOpensTheStorePage() throws Exception {
        AppActivity activity = TestApp.launch().get();
        AdmobHelper.rateApp();
        assertEquals("market://details?id=com.telvadex.billiard8ball", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
