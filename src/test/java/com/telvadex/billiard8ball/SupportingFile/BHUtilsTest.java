/*
 * Robolectric tests of BHUtils, the static entry points the game calls: rewarded video, purchase,
 * share menu, mail, feedback, links, device facts and the back button. Results are read from
 * ShadowCppBridge.calls, from toasts and from started intents. idle runs work posted to the main
 * looper, such as the billing client's answer and the ad callbacks.
 */
package com.telvadex.billiard8ball.SupportingFile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.Bridge.ShadowCppBridge;
import com.telvadex.billiard8ball.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BHUtilsTest {

    @Test
    public void watchedVideoRewardCompletesThenCloses() throws Exception {
        TestApp.launch();
        BHUtils.showVideoReward();
        TestApp.idle();
        // Online, a video loads at launch and plays; videoAdsCompleted comes before
        // videoAdsClosed.
        assertEquals(Arrays.asList("videoAdsCompleted()", "videoAdsClosed()"), ShadowCppBridge.calls);
    }

    @Test
    public void videoRewardFailsWhenNoneIsLoaded() throws Exception {
        // Going offline before launch keeps any video from loading, so the show only reports
        // videoAdsFailToLoad.
        TestApp.goOffline();
        TestApp.launch();
        BHUtils.showVideoReward();
        TestApp.idle();
        assertEquals(Arrays.asList("videoAdsFailToLoad()"), ShadowCppBridge.calls);
    }

    @Test
    public void unpaidPurchaseIsCanceled() throws Exception {
        TestApp.launch();
        // The billing client built in onCreate posts USER_CANCELED with a null list. After idle,
        // onPurchasesUpdated reports a cancel for the SKU at index 4.
        BHUtils.onStartPurchase(4, false);
        TestApp.idle();
        assertEquals(Arrays.asList("onPurchaseCanceledBridge(ninjastickheropackageremoveads)"), ShadowCppBridge.calls);
    }

    @Test
    public void shareMenuSendsEachChoiceToItsApp() throws Exception {
        AppActivity activity = TestApp.launch().get();
        TestApp.install("com.twitter.android", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        BHUtils.onShare("hello");
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());

        // Item 0 opens a chooser for a message/rfc822 mail. Item 1 finds no matching app and only
        // toasts. Item 2 sends the text, followed by a newline, to the installed twitter package.
        menu.clickOnItem(0);
        assertEquals("message/rfc822", TestApp.chosen(shadowOf(activity).getNextStartedActivity()).getType());
        menu.clickOnItem(1);
        assertEquals("Can't find Faceook application.", ShadowToast.getTextOfLatestToast());
        menu.clickOnItem(2);
        Intent tweet = TestApp.chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("hello\n"));
    }

    @Test
    public void mailWithoutAMailAppShowsAToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApp.launch();
        // checkActivities(true) makes starting an intent that no activity answers fail, which
        // onMail reports as a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BHUtils.onMail("hello", true);
        assertEquals("There is no email app installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackGoesToTheDeveloperWithTheVersion() throws Exception {
        AppActivity activity = TestApp.launch().get();
        BHUtils.onFeedback();
        // Feedback goes to one fixed address, with the version at the end of the text.
        Intent mail = TestApp.chosen(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(new String[] { "developer@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Version: 1.0"));
    }

    @Test
    public void openURLLaunchesAnInstalledAppElseItsStorePage() throws Exception {
        AppActivity activity = TestApp.launch().get();
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        TestApp.install("com.example.pool", launcher);
        BHUtils.onOpenURL("https://play.google.com/store/apps/details?id=com.example.pool");
        assertEquals("com.example.pool", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        BHUtils.onOpenURL("https://play.google.com/store/apps/details?id=com.example.darts");
        assertEquals("market://details?id=com.example.darts", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "large")
    public void deviceFacts() throws Exception {
        TestApp.launch();
        // getUserID returns an empty string on the main thread but a non-empty id from a worker
        // thread.
        assertEquals("the advertising id is refused on the main thread", "", BHUtils.getUserID());
        assertFalse(Executors.newSingleThreadExecutor().submit(BHUtils::getUserID).get().isEmpty());
        assertTrue(BHUtils.isTablet());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), BHUtils.getWritablePath());
    }

    @Test
    public void secondBackPressWithinTwoSecondsMovesTheTaskToBack() throws Exception {
        AppActivity activity = TestApp.launch().get();
        // The first press only shows a toast; a second press within two seconds moves the task to
        // the back.
        BHUtils.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        BHUtils.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
