/*
 * Static ad helpers shared by the activities. They fill a banner container with a Google or
 * Facebook banner and keep one Google and one Facebook interstitial in static fields.
 * SendRequestInterAds or SendRequestInterAds_fb must run before the matching display call, which
 * reads that field. Ad unit ids come from SharPref, so a SharPref must already have been
 * constructed. When an interstitial is closed, its listener clears the matching FirstAc flag and
 * starts the matching FirstAc timer. The activities check those flags before asking for a display.
 */
package com.zalvirex.driving.onlinelicence;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class Servicall{

    public static String Ads = "Ads";
    /**
     * There is a single Google interstitial, reused across screens. Each SendRequestInterAds call
     * replaces it.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterAds;
    /**
     * Built once per SendRequestInterAds call and reused for every reload.
     */
    public static com.google.android.gms.ads.AdRequest adRequest;
    /**
     * Holds the last Facebook banner created by fbBanner. Each call overwrites it.
     */
    public static AdView adView;

    /**
     * v is the bannerbotm view itself. View.findViewById returns the view when its own id matches,
     * so this yields the same container cast to RelativeLayout.
     */
    public static void ShowBothBanner(Context context, View v) {

        final RelativeLayout ll_ad_layout_lay =  v.findViewById(R.id.bannerbotm);
        BannerAdmob(context, ll_ad_layout_lay);
    }


    public static void fbShowBothBanner(Context context, View v) {

        final RelativeLayout fb_AD_layout_lay =  v.findViewById(R.id.bannerbotm);
        fbBanner(context, fb_AD_layout_lay);
    }


    /**
     * Adds a smart-size Google banner to the container, then a full-width RelativeLayout 50dp high
     * after it. For example, at a display density of 2.0, 50dp becomes 100 pixels. The container
     * is shown by onAdLoaded and hidden on any load failure.
     */
    public static void BannerAdmob(Context context, final RelativeLayout ll_ad_layout) {



        RelativeLayout mRelLay = new RelativeLayout(context);

        int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        mRelLay.setLayoutParams(lp);
        final com.google.android.gms.ads.AdView admobAds = new com.google.android.gms.ads.AdView(context);
        ll_ad_layout.addView(admobAds);
        // This layout is added after the AdView, so the RelativeLayout draws it over the banner's
        // top area. Its click listener below only logs.
        ll_ad_layout.addView(mRelLay);
        admobAds.setAdSize(AdSize.SMART_BANNER);


        String admob_id = SharPref.getPrefsHelper().getPref(SharPref.PREF_BANNER_GOOGLE);
        // A missing PREF_BANNER_GOOGLE id reads as null and hides the container. loadAd still runs
        // below.
        if (admob_id != null) {
            admobAds.setAdUnitId(admob_id);
            Log.w("ADMOB_BANNER_SERVER_ID:", "" + admob_id);
        } else {
            ll_ad_layout.setVisibility(View.GONE);
            Log.w("ADMOB_BANNER_LOCAL_ID", "");
        }

        // Load the banner and set an AdListener for the AdView
        admobAds.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        admobAds.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Codes 0 to 3 are the AdRequest error constants: internal error, invalid request,
                // network error and no fill. Any other code is logged by number, and every failure
                // hides the container.
                if (i == 3) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_NO_FILL");

                } else if (i == 0) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_INTERNAL_ERROR");

                } else if (i == 1) {
                    Log.e("ADMOB", "BANNER_CODE_INVALID_REQUEST");

                } else if (i == 2) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.e("ADMOB", "onAdFailedToLoad:" + i);
                }
                ll_ad_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Admob_Loaded_notclick", "---------------------------------");
                ll_ad_layout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("Admob_Touch", "===========");
            }
        });

        mRelLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("Clicked_Banner_Ads", "-------");
            }
        });
    }


    /**
     * Creates a 50dp-high Facebook banner from PREF_BANNER_FB, adds it to the container and loads
     * it. Errors only log, so the container keeps its current visibility. A successful load makes
     * it visible.
     */
    public static void fbBanner(Context context, final RelativeLayout fb_AD_layout) {


        String fb_id = SharPref.getPrefsHelper().getPref(SharPref.PREF_BANNER_FB);

        adView = new AdView(context, fb_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fb_AD_layout.addView(adView);
        adView.loadAd();
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBADMOB", "onAdFailedToLoad:");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FBADMOB", "ONLOAD_fb:");
                fb_AD_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FBADMOB", "CLIK_fb:");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Creates a new Google interstitial with the PREF_INTER_GOOGLE unit id and starts loading it.
     * This replaces any earlier one in mInterAds, together with its listener.
     */
    public static void SendRequestInterAds(Context context) {
        mInterAds = new com.google.android.gms.ads.InterstitialAd(context);

        String googleid = SharPref.getPrefsHelper().getPref(SharPref.PREF_INTER_GOOGLE);
        mInterAds.setAdUnitId(googleid);
        adRequest = new AdRequest.Builder().build();
        mInterAds.loadAd(adRequest);
        Log.d(Ads, "Send New Ads Request................ :) ");
    }

    /**
     * Shows the interstitial if it has finished loading. Otherwise it requests the ad again with
     * the stored adRequest so a later call can show it. The listener is replaced on every call,
     * after the show or load has started.
     */
    public static void DisplayInterAds() {
        if (mInterAds.isLoaded()) {
            mInterAds.show();
            Log.w(Ads, "Ads Is Show................ :) ");
        } else {
            Log.e("AdsLoaded", "Ads not loaded................ :) ");
            mInterAds.loadAd(adRequest);

        }
        mInterAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() { //come back from any opening ad
                Log.d(Ads, "onAdClosed");
                // After the user closes an ad, a new one is requested at once.
                // FirstAc.isStartTimer is cleared, so the activities' checks skip displaying, and
                // FirstAc's timer starts with COUNTER_TIME.
                mInterAds.loadAd(adRequest);
                FirstAc.isStartTimer = false;
                FirstAc.Timer(FirstAc.COUNTER_TIME).start();
                Log.w(Ads, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(Ads, "onAdLeftApplication....");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.w(Ads, "Inters_onAdFailedToLoad===" + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(Ads, "onAdOpened....---------------------------------------- :) ");
            }
        });
    }


    /**
     * Created by SendRequestInterAds_fb, which does not load it.
     */
    public static InterstitialAd interstitialAd;


    public static void SendRequestInterAds_fb(Context context) {
        String fb_inter_id = SharPref.getPrefsHelper().getPref(SharPref.PREF_INTER_FB);
        interstitialAd = new InterstitialAd(context, fb_inter_id);
    }

    /**
     * Shows the Facebook interstitial when it is loaded, else starts loading it, so the first call
     * after SendRequestInterAds_fb only loads. Exceptions from the show or load are swallowed, and
     * the listener is then set again on every call.
     */
    public static void DisplayInterAds_fb() {
        try {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
        }
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("adds_fb", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // This clears FirstAc.isStartTimer_fb and starts the Facebook timer with
                // COUNTER_TIME_fb. Nothing reloads here, so loading waits for the next
                // DisplayInterAds_fb call.
                FirstAc.isStartTimer_fb = false;
                FirstAc.Timer_fb(FirstAc.COUNTER_TIME_fb).start();
                Log.e("adds_fb", "Interstitial ad dismissed_fb.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("adds_fb", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("adds_fb", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("adds_fb", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("adds", "Interstitial ad impression logged!");
            }
        });
    }
}
