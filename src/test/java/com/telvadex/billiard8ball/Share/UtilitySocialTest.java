/*
 * Robolectric tests of UtilitySocial's static share, tweet, mail, feedback, rating and device-fact
 * calls. Each call is judged by the intent it starts, read through started(). Mail and share
 * intents arrive wrapped in a chooser and are unwrapped by TestApp.chosen. Other apps are faked
 * with TestApp.install, so the intent that gets built depends on what is installed.
 */
package com.telvadex.billiard8ball.Share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilitySocialTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        // External storage is marked mounted before launch; the attachments checked below are
        // files in its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = TestApp.launch().get();
    }

    private Intent started() {
        // Takes the next intent the activity started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Uri storageFile(String name) {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name));
    }

    @Test
    public void shareBoxSharesTheGameOnlyWhenConfirmed() throws Exception {
        TestApp.install("com.google.android.gm", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        UtilitySocial.onShare();
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        // After Cancel nothing was started; only the Share button leads to the chooser.
        assertNull(started());

        UtilitySocial.onShare();
        box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent mail = TestApp.chosen(started());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("\"Billiards\"- Share", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(UtilitySocial.shareBody, mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void tweetAttachesTheScreenshotOnlyWhenAskedTo() throws Exception {
        UtilitySocial.onTwitter("hi", true);
        // With no app answering image sends in the twitter package, the tweet falls back to the
        // web intent. Its query holds the text, a newline and the store link, URL-encoded.
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode("hi\nhttps://play.google.com/store/apps/details?id=com.telvadex.billiard8ball"),
                started().getDataString());

        TestApp.install("com.twitter.android", new IntentFilter(Intent.ACTION_SEND, "image/*"));
        UtilitySocial.onTwitter("hi", true);
        // Once such an app exists, the screenshot is attached when asked for, and the share icon
        // otherwise.
        assertEquals(storageFile("btrizz_screenshot.png"), started().getParcelableExtra(Intent.EXTRA_STREAM));
        UtilitySocial.onTwitter("hi", false);
        assertEquals(storageFile("icon_share.png"), started().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void mailOffersOnlyMailAppsAndAttachesTheScreenshotOnlyWhenAskedTo() throws Exception {
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        TestApp.install("com.example.mail", mailto);
        UtilitySocial.onMail("hi", true);
        // Only apps answering mailto sends are offered, so the chooser's intent names the one
        // installed here.
        Intent mail = TestApp.chosen(started());
        assertEquals("com.example.mail", mail.getPackage());
        assertEquals(storageFile("btrizz_screenshot.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        UtilitySocial.onMail("hi", false);
        assertEquals(storageFile("icon_share.png"), TestApp.chosen(started()).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void feedbackGoesToSupportWithTheVersion() {
        UtilitySocial.onFeedback();
        Intent mail = TestApp.chosen(started());
        // Feedback mail goes to one fixed address, and its text ends with the app version.
        assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Version: 1.0"));
    }

    @Test
    public void rateAndOpenURLGoToTheStore() {
        UtilitySocial.onRate();
        assertEquals("market://details?id=com.telvadex.billiard8ball", started().getDataString());
        UtilitySocial.onOpenURL("https://play.google.com/store/apps/details?id=com.example.darts");
        assertEquals("market://details?id=com.example.darts", started().getDataString());
    }

    @Test
    public void deviceFacts() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // getUserID turns the ANDROID_ID set above into this fixed string.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", UtilitySocial.getUserID());
        assertEquals("1.0", UtilitySocial.getVersion());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), UtilitySocial.getWritablePath());
        assertTrue(UtilitySocial.isInternetAvailable());
        TestApp.goOffline();
        // isInternetAvailable follows the active network and turns false offline.
        assertFalse(UtilitySocial.isInternetAvailable());
    }
}
