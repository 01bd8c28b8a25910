/*
 * Runs a second ad setup on the Publisher ad classes: one banner view added over the activity
 * content and hidden at start, and one interstitial. The static methods act on _admobManager,
 * which the constructor registers. Interstitial shows are throttled by time_expired and a one-shot
 * 10 s timer. A static listener keeps checkIALoad and checkIAOpened for callers to poll, and on
 * close it notifies the native side and builds a new interstitial. The banner is "moved" by
 * changing the view's layout height, not its position.
 */
package com.telvadex.billiard8ball.Admob;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.Bridge.CppBridge;
import com.telvadex.billiard8ball.SupportingFile.Connectivity;
import com.telvadex.billiard8ball.SupportingFile.RootSupport;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class AdmobManager {
	/**
	 * Phone and pad constants hold the same values, so the tablet branches change only the ad
	 * size.
	 */
	private static final String AD_UNIT_ID_PHONE = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTERSTITIAL_UNIT_ID_PHONE = "ca-app-pub-3940256099942544/1033173712";
	private static final String AD_UNIT_ID_PAD = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTERSTITIAL_UNIT_ID_PAD = "ca-app-pub-3940256099942544/1033173712";

	/**
	 * Set by the constructor itself, so any construction, not only getInstance, replaces the
	 * instance used by the static methods.
	 */
	private static AdmobManager _admobManager;
	private boolean banner_top;
	private PublisherAdView adView;
    private PublisherInterstitialAd interstitialAd;
    /**
     * Sent capped at 100, then incremented on each interstitial request. The first request sends
     * "99" and every later one sends "100".
     */
    protected static int appviewqc = 99;
    protected static int ad_counter = 0;
    /**
     * Starts true so the first showInterstitialAds call may show. Each window that opens is closed
     * again 10 s later by the timer.
     */
    protected static boolean time_expired = true;
    public static AdmobManager getInstance() {
        if (_admobManager == null)
			_admobManager = new AdmobManager();
		
        return _admobManager;
	}

	/**
	 * True for the LARGE and XLARGE screen-layout buckets.
	 */
	public static boolean isTablet() {
		Context context = AppActivity.sharedAppActivity;
		return (context.getResources().getConfiguration().
		screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
		Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

    /**
     * The singleton is assigned before the init calls because initBannerAds ends in hideAd, which
     * does nothing while _admobManager is null.
     */
    public AdmobManager() {
		_admobManager = this;
        adView = null;
        interstitialAd = null;
        this.initBannerAds();
		this.initInterstitialAds();
    }
	
	protected static boolean checkIALoad = false;
    protected static boolean checkIAOpened = false;
	
	/**
	 * onAdOpened sets both flags, and onAdLoaded sets only the load flag. A failed load leaves
	 * both flags unchanged. onAdClosed clears both, calls CppBridge.onTatQuangCao and requests a
	 * new interstitial, which sends the next appviewqc value.
	 */
	protected static AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			CppBridge.onTatQuangCao();
			checkIALoad = false;
		    checkIAOpened = false;
			_admobManager.initInterstitialAds();
        }

        @Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}

		@Override
		public void onAdOpened() {
            super.onAdOpened();
            checkIALoad = true;
		    checkIAOpened = true;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            checkIALoad = true;
        }
    };
    
    public static boolean checkIALoad() {
        return checkIALoad;
    }
    
    public static boolean checkIAOpened() {
        return checkIAOpened;
    }

    public static boolean isInternetConnected() {
        return Connectivity.isConnected(AppActivity.sharedAppActivity);
    }

	protected static Timer timer;

    /**
     * Uses getSize on API 13 and above and the reflective getWidth/getHeight path below it. The
     * result feeds the banner height math in initBannerAds and moveDown.
     */
    private Point getDisplaySize(final Display d) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return getDisplaySizeGE13(d);
        }
        return getDisplaySizeLT13(d);
    }

    /**
     * Works together with hideAd. Hiding uses INVISIBLE, so the view keeps its layout space, and
     * showing only restores views that are exactly INVISIBLE.
     */
    public static void showAd() {
        Log.d("Ads", "Show Banner");
        if (_admobManager != null) {
            AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!_admobManager.adView.isEnabled()) _admobManager.adView.setEnabled(true);
                    if (_admobManager.adView.getVisibility() == View.INVISIBLE) {
                        _admobManager.adView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public static void hideAd() {
        if (_admobManager != null)
            AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_admobManager.adView.isEnabled()) _admobManager.adView.setEnabled(false);
                    if (_admobManager.adView.getVisibility() != View.INVISIBLE) {
                        _admobManager.adView.setVisibility(View.INVISIBLE);
                    }
                }
            });
    }

    /**
     * When the window is open, a loaded ad is shown and a 10 s window starts even if nothing was
     * loaded. Calls inside the window only increment ad_counter. The timer sets time_expired to
     * true on its own thread.
     */
    public static void showInterstitialAds() {
        AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad_counter++;
                if (time_expired) {
                    if (_admobManager.interstitialAd.isLoaded()) {
                        _admobManager.interstitialAd.show();
                    }
                    time_expired = false;
                    timer = new Timer("ad_timer");
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            Log.d("Ads", "Time Expired");
                            time_expired = true;
                        }
                    }, 10000l);// Ad show interval time 10000l (10s).
                }
            }
        });

    }

    /**
     * Restores the tall height used in initBannerAds: twice the screen height minus the ad height.
     * Example: a 1280 px screen with a 100 px banner gives 2 × 1280 − 100 = 2460. The height is
     * written on the calling thread, and only requestLayout is posted to the UI thread.
     */
    public static void moveDown() {
        int bgHeight = isTablet() ? _admobManager.getDisplaySize(AppActivity.sharedAppActivity.getWindowManager().getDefaultDisplay()).y * 2 - AdSize.LEADERBOARD.getHeightInPixels(AppActivity.sharedAppActivity) :
                _admobManager.getDisplaySize(AppActivity.sharedAppActivity.getWindowManager().getDefaultDisplay()).y * 2 - AdSize.BANNER.getHeightInPixels(AppActivity.sharedAppActivity);
        _admobManager.adView.getLayoutParams().height = bgHeight;
        AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _admobManager.adView.requestLayout();
            }
        });
    }

    /**
     * Shrinks the view to exactly the ad's height in pixels, e.g. 100 px for a BANNER at density
     * 2.0.
     */
    public static void moveUp() {
        int bgHeight = isTablet() ? AdSize.LEADERBOARD.getHeightInPixels(AppActivity.sharedAppActivity) :
                AdSize.BANNER.getHeightInPixels(AppActivity.sharedAppActivity);
        _admobManager.adView.getLayoutParams().height = bgHeight;
        AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _admobManager.adView.requestLayout();
            }
        });
    }

    /**
     * Reflective fallback for old platforms. Each failure returns a distinct negative point (-1 to
     * -4) instead of throwing, and that point flows straight into the layout arithmetic.
     */
    private Point getDisplaySizeLT13(final Display d) {
        Point p;
        try {

            Method getWidth = Display.class.getMethod("getWidth");
            Method getHeight = Display.class.getMethod("getHeight");
            p = new Point(((Integer) getWidth.invoke(d)).intValue(),
                    ((Integer) getHeight.invoke(d)).intValue());
        } catch (final NoSuchMethodException e) {
            p = new Point(-1, -1);
        } catch (final IllegalArgumentException e) {
            p = new Point(-2, -2);
        } catch (final IllegalAccessException e) {
            p = new Point(-3, -3);
        } catch (final InvocationTargetException e) {
            p = new Point(-4, -4);
        }

        return p;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDisplaySizeGE13(final Display d) {
        Point p = new Point(0, 0);
        d.getSize(p);
        return p;
    }

	/**
	 * The banner's extras use fixed strings plus the root flag. The view is added at full screen
	 * width with the same tall height as moveDown, then hidden until showAd is called.
	 */
	protected void initBannerAds() {
        Bundle extras = new Bundle();
        extras.putString("appname", "mygame-android");
        extras.putString("adposition", "bottom");
        extras.putString("appcat", "Games");
        extras.putString("jb", "" + RootSupport.isDeviceRooted());
        AdMobExtras adExtra = new AdMobExtras(extras);

        adView = new PublisherAdView(AppActivity.sharedAppActivity);

        if (isTablet()) {
			adView.setAdSizes(AdSize.LEADERBOARD);
            adView.setAdUnitId(AD_UNIT_ID_PAD);
        } else {
            adView.setAdSizes(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID_PHONE);
        }

        int bgWidth = getDisplaySize(AppActivity.sharedAppActivity.getWindowManager().getDefaultDisplay()).x;
        int bgHeight = getDisplaySize(AppActivity.sharedAppActivity.getWindowManager().getDefaultDisplay()).y * 2 - adView.getAdSize().getHeightInPixels(AppActivity.sharedAppActivity);

        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(bgWidth, bgHeight, LinearLayout.LayoutParams.WRAP_CONTENT);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addNetworkExtras(adExtra)
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("ED7AD8033F713B506978277D8E9D76B9")
				.addTestDevice("3D378F0DA265045240347FF4268CD501")
				.addTestDevice("7A78975F66E626E2FFEF02869E634939")
				.addTestDevice("78E7262F880C86AE122AB8F5E69F3777")
				.addTestDevice("48CE1F4B90B067118BABA2C4A350C2D1")
                .build();
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);
        // Of the two background calls, the later one takes effect, so the banner background ends
        // up transparent.
        adView.setBackgroundColor(0);

        AppActivity.sharedAppActivity.addContentView(adView, linear);


        hideAd();
    }

    /**
     * Creates a new interstitial object on every call, from the constructor and after each close.
     * The pad check compares the root view height in pixels with 768, and an unmeasured view
     * reports 0 and gets the phone unit.
     */
    protected void initInterstitialAds() {
        ad_counter = 0;
        interstitialAd = new PublisherInterstitialAd(AppActivity.sharedAppActivity);
        interstitialAd.setAdListener(adListener);
        // Choose banner and interstitial ad unit configurations here!
        if (AppActivity.sharedAppActivity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().getHeight() >= 768)// Size check tablet
        {
            interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID_PAD);
        } else {
            interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID_PHONE);
        }

        String app_name = "app_name";
        String app_cat = "category_app";

        Bundle extras = new Bundle();
        extras.putString("appname", app_name);
        extras.putString("appcat", app_cat);
        extras.putString("adposition", "bottom");
        extras.putString("jb", "" + RootSupport.isDeviceRooted());
        // Sent before the increment, so this request carries the current count.
        extras.putString("appviewqc", "" + Math.min(appviewqc, 100));
        appviewqc++;
        AdMobExtras adExtra = new AdMobExtras(extras);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addNetworkExtras(adExtra)
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("ED7AD8033F713B506978277D8E9D76B9")
				.addTestDevice("3D378F0DA265045240347FF4268CD501")
				.addTestDevice("7A78975F66E626E2FFEF02869E634939")
				.addTestDevice("78E7262F880C86AE122AB8F5E69F3777")
				.addTestDevice("48CE1F4B90B067118BABA2C4A350C2D1")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Only the banner receives the lifecycle forwarding. The interstitial and the 10 s timer are
     * not touched.
     */
    public void onResume() {
        if (adView != null)
            adView.resume();
    }

    public void onPause() {
        if (adView != null)
            adView.pause();
    }

    public void onDestroy() {
        if (adView != null)
            adView.destroy();
    }
}
