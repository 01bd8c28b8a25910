package com.telvadex.billiard8ball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.telvadex.billiard8ball.Admob.AdmobHelper;
import com.telvadex.billiard8ball.Bridge.ShadowCppBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** What the tests share: the app's start as Android makes it, the network, and other apps. */
public class TestApp {

    /**
     * Launches AppActivity with the native game's record cleared. AdmobHelper keeps the activity
     * that it saw when its class loaded, and classes outlive a test here, so it is shown the new one.
     */
    public static ActivityController<AppActivity> launch() throws Exception {
        ShadowCppBridge.calls.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        Field app = AdmobHelper.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, controller.get());
        controller.setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The intent that a chooser offers. */
    public static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Installs an app whose activity answers the given intent filter. */
    public static ComponentName install(String packageName, IntentFilter filter) {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
        return activity;
    }
}
