/*
 * Shows a bottom banner and two full-screen ads (a throttled interstitial and a "video"
 * interstitial) over the activity held in AppActivity.sharedAppActivity. The constructor builds
 * all three, and the static entry points reach them through the adHelper singleton, running their
 * work on the UI thread. A repeating timer sets isShowInterstitial back to true every
 * interstitialGap milliseconds, and a show of either full-screen ad clears it, so both share one
 * throttle. The video ad path always ends in CppBridge.interstitialAdClosed, whether the ad is
 * shown, not loaded or throttled, so the native side can resume.
 */
package com.telvadex.billiard8ball.Admob;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.Bridge.CppBridge;
import com.telvadex.billiard8ball.R;
import com.telvadex.billiard8ball.SupportingFile.BHUtils;
import com.telvadex.billiard8ball.SupportingFile.RootSupport;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobHelper {
    /**
     * Read once when the class is initialised, so AppActivity.sharedAppActivity must already be
     * set the first time this class is touched, or every later use of app sees null.
     */
    private static AppActivity app = AppActivity.sharedAppActivity;
    /**
     * Keys of the network-extras bundle sent with each request built by requestQcFull,
     * requestBannerAds and showInterstitialWithCallback.
     */
    private static final String kDeviceRoot = "jb";
    private static final String kAppName = "appname";
    private static final String kAppCategory = "appcat";
    private static final String kAdPosition = "adposition";
    private static final String kAppViewQC = "appviewqc";
    private boolean isBannerLoaded = false;
    private boolean isBannerShowed = false;

    //===== Interstitial ======
    private InterstitialAd interstitialAd;
    private InterstitialAd videoAd;
    private int interstitialCounter = 0;
    /**
     * Starts true so the first request can show at once; a show sets it false and only the gap
     * timer sets it true again.
     */
    private boolean isShowInterstitial = true;
    private int appviewQC = 99;
    /**
     * Assigned only in getInstance; the constructor does not set it, so the static show and hide
     * methods find an instance only after getInstance has run.
     */
    public static AdmobHelper adHelper = null;
    private AdView bannerAd;
    /**
     * Replaced on every initInterstitialAd call, after the previous timer is cancelled, so one
     * countdown runs at a time.
     */
    private Timer timer = null;
    static int interstitialCount =0;
//    ===== singleton =====
    public AdmobHelper(){
        this.initBannerAd();
        this.initInterstitialAd();
        this.initVideoAd();
    }

    static AdmobHelper getInstance(){
        if (adHelper == null) {
            adHelper = new AdmobHelper();
        }

        return adHelper;
    }

    /**
     * Shared by every interstitial object built in initInterstitialAd. Closing an ad replaces the
     * ad object and restarts the gap timer through getInstance, while isShowInterstitial stays
     * false until the new timer fires.
     */
    private static AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdmobHelper.getInstance().initInterstitialAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

        }
    };

    /**
     * Always uses the phone interstitial unit, whatever the screen size. Its first request carries
     * no extras bundle; later reloads in showInterstitialWithCallback add one. A close is
     * forwarded to the native side so the game resumes.
     */
    private void initVideoAd() {
        videoAd = new InterstitialAd(app);
        videoAd.setAdUnitId(app.getString(R.string.interstitialUnitIDPhone));
        videoAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                CppBridge.interstitialAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });


        // Create ad request.
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                .build();
        // Begin loading your interstitial.
        videoAd.loadAd(interstitialRequest);
    }

    /**
     * Throttle example: with interstitialGap = 30000, the flag becomes true at 30 s, 60 s, 90 s
     * and so on after this call. A show in between clears it until the next tick.
     */
    public void initInterstitialAd() {
            interstitialCounter = 0;
            if (timer != null) {
                timer.cancel();
            }

            timer = new Timer("interstitial_countdown");
            int delay = app.getResources().getInteger(R.integer.interstitialGap);
            int period = app.getResources().getInteger(R.integer.interstitialGap);

            timer.schedule(new TimerTask() {
                public void run() {
                    isShowInterstitial = true;
                }
            }, delay, period);

            interstitialAd = new InterstitialAd(app);

            interstitialAd.setAdListener(interstitialAdListener);
            //set ad id phone, pad
            if (app.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().getHeight() >= 768) {
                //This device is pad
                interstitialAd.setAdUnitId(app.getString(R.string.interstitialUnitIDPad));
            } else {
                //This device is phone
                interstitialAd.setAdUnitId(app.getString(R.string.interstitialUnitIDPhone));
            }


            // Must come after setAdUnitId, since the load is made on the object configured above.
            requestQcFull();

        }

    /**
     * Needs interstitialAd to be set by initInterstitialAd first. The root flag is sent as the
     * string "true" or "false".
     */
    public void requestQcFull() {
        Bundle gAextras = new Bundle();
        gAextras.putString(AdmobHelper.kAppName, app.getString(R.string.adExtraAppname));
        gAextras.putString(AdmobHelper.kAppCategory, app.getString(R.string.adExtraAppCategory));
        gAextras.putString(AdmobHelper.kAdPosition, app.getString(R.string.adExtraAdPosition));
        gAextras.putString(AdmobHelper.kDeviceRoot, ""+ RootSupport.isDeviceRooted());

        // Create ad request.
        AdRequest interstitialRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, gAextras)
                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                .build();
        // Begin loading your interstitial.
        this.interstitialAd.loadAd(interstitialRequest);

    }

    /**
     * Runs only while the throttle is open. A loaded ad is shown and closes the throttle. A new
     * load is requested whenever the throttle was open, even if nothing was shown.
     */
    private static void showInterstitial() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(AdmobHelper.adHelper != null && AdmobHelper.adHelper.isShowInterstitial) {
                    if (adHelper.interstitialAd.isLoaded()) {
                        adHelper.interstitialAd.show();
                        adHelper.isShowInterstitial = false;
                    }
                    adHelper.requestQcFull();
                }
            }
        });
    }

    /**
     * Only changes visibility. The banner stays at the bottom through the layout rules set in
     * initBannerAd.
     */
    static void showBanner(boolean showBottom) {
        AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdmobHelper.adHelper.bannerAd.setVisibility(View.VISIBLE);

            }
        });
    }



    static void hideBanner() {
        AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdmobHelper.adHelper.bannerAd.setVisibility(View.GONE);
            }
        });
    }

    private static void moveBannerDown() {
    }

    private static void moveBannerUp() {
    }

    //===== facebook =====
    static void onFacebook() {
    }

    /**
     * Tablets get a LEADERBOARD unit and phones a BANNER unit. The listener hides the view when a
     * load fails and shows it when one succeeds, so showBanner and hideBanner can be overridden by
     * the next load result.
     */
    public void initBannerAd() {
        this.isBannerLoaded = false;
        this.isBannerShowed = false;
        bannerAd = new AdView(app);

        if (BHUtils.isTablet()){
            bannerAd.setAdUnitId(app.getString(R.string.bannerUnitIDPad));
            bannerAd.setAdSize(AdSize.LEADERBOARD);
        }
        else{
            bannerAd.setAdUnitId(app.getString(R.string.bannerUnitIDPhone));
            bannerAd.setAdSize(AdSize.BANNER);
        }

        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        this.requestBannerAds();
        
        // The container fills the whole window on top of the existing content, and the banner is
        // positioned inside it.
        RelativeLayout paddingContainer = new RelativeLayout(app);
        RelativeLayout.LayoutParams paddingLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paddingContainer.addView(bannerAd);

        app.addContentView(paddingContainer, paddingLayout);
        // Deferred until after a layout pass so that getMeasuredHeight returns the real ad height.
        // Example: a measured height of 100 px with bannerBorder = 4 gives a strip 108 px high,
        // aligned to the bottom and centred.
        paddingContainer.post(new Runnable() {

            @Override
            public void run() {
                int border = app.getResources().getInteger(R.integer.bannerBorder);
                RelativeLayout.LayoutParams bannerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerAd.getMeasuredHeight() + border * 2);
                bannerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                bannerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                bannerAd.setLayoutParams(bannerLayout);

                bannerAd.setBackgroundColor(Color.BLACK);

                bannerAd.requestLayout();
            }
        });

    }

    /**
     * Builds the same extras bundle as requestQcFull but loads it into the banner.
     */
    public void requestBannerAds() {
        Bundle gAextras = new Bundle();

        gAextras.putString(AdmobHelper.kAppName, app.getString(R.string.adExtraAppname));
        gAextras.putString(AdmobHelper.kAppCategory, app.getString(R.string.adExtraAppCategory));
        gAextras.putString(AdmobHelper.kAdPosition, app.getString(R.string.adExtraAdPosition));
        gAextras.putString(AdmobHelper.kDeviceRoot, ""+RootSupport.isDeviceRooted());

        AdRequest bannerAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, gAextras)
                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                .build();
        this.bannerAd.loadAd(bannerAdRequest);
    }


    static boolean getIsConnected() {
        return BHUtils.isInternetConnected();
    }

    static void rateApp() {
        BHUtils.onRate();
    }

    /**
     * Every branch reaches CppBridge.interstitialAdClosed: directly when the throttle is closed,
     * the helper is missing or the ad is not loaded, and through the video listener's onAdClosed
     * after a show. Callers can therefore always wait for that callback.
     */
    static void showInterstitialWithCallback() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdmobHelper.adHelper != null && AdmobHelper.adHelper.isShowInterstitial) {
                    if (adHelper.videoAd.isLoaded()) {
                        adHelper.videoAd.show();
                        adHelper.isShowInterstitial = false;
                    } else {
                        CppBridge.interstitialAdClosed();
                    }
                    //load again
                    Bundle gAextras = new Bundle();

                    gAextras.putString(AdmobHelper.kAppName, app.getString(R.string.adExtraAppname));
                    gAextras.putString(AdmobHelper.kAppCategory, app.getString(R.string.adExtraAppCategory));
                    gAextras.putString(AdmobHelper.kAdPosition, app.getString(R.string.adExtraAdPosition));
                    gAextras.putString(AdmobHelper.kDeviceRoot, "" + RootSupport.isDeviceRooted());

                    // Create ad request.
                    AdRequest interstitialRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, gAextras)
                            .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                            .build();
                    // Begin loading your interstitial.
                    adHelper.videoAd.loadAd(interstitialRequest);
                }else {
                    CppBridge.interstitialAdClosed();
                }

            }
        });

    }

    /**
     * Forwards activity lifecycle to the banner; bannerAd stays null only if construction failed
     * before it was assigned. Destroy also cancels the interstitial gap timer.
     */
    public void onResume() {
        if (this.bannerAd != null)
            this.bannerAd.resume();
    }

    public void onPause() {
        if (this.bannerAd != null)
            this.bannerAd.pause();
    }

    public void onDestroy() {
        if (this.bannerAd != null)
            this.bannerAd.destroy();
        if (this.timer != null)
            this.timer.cancel();
    }
}
