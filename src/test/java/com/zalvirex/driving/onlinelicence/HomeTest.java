/*
 * Robolectric tests of FirstAc: each stores settings through the SharPref helper, builds the
 * screen with a chosen description, then taps tiles and reads the intent each tap starts, the ad
 * views that description picked, or the interstitial flags FirstAc keeps in static fields. Ad
 * loads and interstitial callbacks are posted to the main looper, so tests move its clock before
 * reading results, and they set the static flags directly to choose whether a tap shows an
 * interstitial.
 */
package com.zalvirex.driving.onlinelicence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen FirstAc: its tiles, its ads and the interstitial pacing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The helper is built before any setData, since every call below goes through getPrefsHelper.
     * Every ad id is non-empty so the ads built here can load, and 5000 ms is the show time the
     * pacing tests measure.
     */
    @Before
    public void storeSettings() {
        new SharPref(RuntimeEnvironment.getApplication());
        SharPref.getPrefsHelper().setData(SharPref.PREF_AD_SHOW_TIME, "5000");
        SharPref.getPrefsHelper().setData(SharPref.PREF_BANNER_GOOGLE, "google-banner");
        SharPref.getPrefsHelper().setData(SharPref.PREF_INTER_GOOGLE, "google-inter");
        SharPref.getPrefsHelper().setData(SharPref.PREF_BANNER_FB, "fb-banner");
        SharPref.getPrefsHelper().setData(SharPref.PREF_INTER_FB, "fb-inter");
        SharPref.getPrefsHelper().setData(SharPref.PREF_FB_NATIVID, "fb-native");
    }

    /**
     * The description is stored before the build because FirstAc reads it during setup: 1 gives
     * Google ads, 0 Audience Network ads and 2 none. The 200 ms idle lets ad loads posted to the
     * main looper report before the caller looks.
     */
    static FirstAc home(String description) {
        SharPref.getPrefsHelper().setData(SharPref.PREF_DESCRIPTION, description);
        FirstAc home = Robolectric.buildActivity(FirstAc.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each tap is checked
     * against its own intent.
     */
    private static Intent tap(FirstAc home, int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() {
        // Web tiles open UrLodAc with their title under titleweb and their address under
        // licenc_url; menu tiles open OnlineUploadAc with their menu key under Showlin.
        FirstAc home = home("2");
        Object[][] web = {
                {R.id.DLststus, "Check Driving Licence Status", "https://parivahan.gov.in/rcdlstatus/?pur_cd=101"},
                {R.id.RCstatus, "Check RC Status", "https://parivahan.gov.in/rcdlstatus/?pur_cd=102"},
                {R.id.FreePay, "Free Payment Online", "https://parivahan.gov.in/payments/"},
                {R.id.QuiBnk, "Question Bank", "http://drive.google.com/viewerng/viewer?embedded=true&url=http://www.classicdrivingonline.com/images/english-test.pdf"}};
        for (Object[] tile : web) {
            Intent intent = tap(home, (Integer) tile[0]);
            assertEquals(UrLodAc.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getStringExtra("titleweb"));
            assertEquals(tile[2], intent.getStringExtra("licenc_url"));
        }
        Object[][] menus = {
                {R.id.OnlinDL, "DlOnlin", "Apply Online Driving Licence"},
                {R.id.UplodDoc, "DocUp", "Upload Documents"},
                {R.id.ModAppliction, "ApplicMod", "Modify Application"}};
        for (Object[] tile : menus) {
            Intent intent = tap(home, (Integer) tile[0]);
            assertEquals(OnlineUploadAc.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getStringExtra("Showlin"));
            assertEquals(tile[2], intent.getStringExtra("titleweb"));
        }
    }

    @Test
    public void shareTileOffersTheShareText() {
        // The share tile wraps an ACTION_SEND text intent in a chooser; the text must carry the
        // store path with the app's package id.
        Intent chooser = tap(home("2"), R.id.Shrapp);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zalvirex.driving.onlinelicence"));
    }

    /**
     * Description 1 puts a Google banner in the bottom container and no native ad; 0 puts an
     * Audience Network banner there plus one native view; 2 leaves the banner empty and GONE.
     */
    @Test
    public void descriptionPicksTheAdNetwork() {
        FirstAc google = home("1");
        ViewGroup banner = google.findViewById(R.id.bannerbotm);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, ((ViewGroup) google.findViewById(R.id.native_ad_containerone)).getChildCount());

        FirstAc audience = home("0");
        banner = audience.findViewById(R.id.bannerbotm);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewGroup nativeAd = audience.findViewById(R.id.native_ad_containerone);
        assertEquals(1, nativeAd.getChildCount());
        // The title contains fb-native because a loaded native ad's texts include its placement
        // id, and the call to action shows because a loaded ad reports one.
        assertTrue(((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString().contains("fb-native"));
        assertEquals(View.VISIBLE, nativeAd.findViewById(R.id.native_ad_call_to_action).getVisibility());

        FirstAc none = home("2");
        banner = none.findViewById(R.id.bannerbotm);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.native_ad_containerone)).getChildCount());
    }

    @Test
    public void missingGoogleBannerIdLeavesTheBannerHidden() {
        // Storing null removes the key, as SharPrefTest shows; the Google banner then has no unit
        // id, its load reports failure code 1, and the container stays GONE.
        SharPref.getPrefsHelper().setData(SharPref.PREF_BANNER_GOOGLE, null);

        assertEquals(View.GONE, home("1").findViewById(R.id.bannerbotm).getVisibility());
    }

    @Test
    public void emptyAdShowTimeGivesTenSeconds() {
        // An empty show time falls back to 10000 ms for both the Google and the Audience Network
        // counters.
        SharPref.getPrefsHelper().setData(SharPref.PREF_AD_SHOW_TIME, "");
        home("2");

        assertEquals(10000, FirstAc.COUNTER_TIME);
        assertEquals(10000, FirstAc.COUNTER_TIME_fb);
    }

    @Test
    public void googleInterstitialShowsOnlyWhenItsFlagIsSet() {
        FirstAc home = home("1");
        assertTrue(FirstAc.isStartTimer);
        assertTrue(Servicall.mInterAds.isLoaded());

        // With the flag cleared, a tap leaves the ad loaded, so nothing was shown.
        FirstAc.isStartTimer = false;
        tap(home, R.id.DLststus);
        assertTrue(Servicall.mInterAds.isLoaded());

        FirstAc.isStartTimer = true;
        // With the flag set, the tap shows the ad and unloads it; idling runs the posted callbacks
        // that clear the flag, and the 5000 ms show time brings it back: still false at 4900 ms,
        // true after 200 ms more.
        tap(home, R.id.OnlinDL);
        assertFalse(Servicall.mInterAds.isLoaded());
        shadowOf(getMainLooper()).idle();
        assertFalse(FirstAc.isStartTimer);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(FirstAc.isStartTimer);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(FirstAc.isStartTimer);
    }

    @Test
    public void audienceInterstitialShowsOnlyWhenItsFlagIsSet() {
        FirstAc home = home("0");
        assertTrue(FirstAc.isStartTimer_fb);
        // The first tap and idle leave the Audience Network interstitial loaded, so the steps
        // below start from a loaded ad.
        tap(home, R.id.RCstatus);
        shadowOf(getMainLooper()).idle();
        assertTrue(Servicall.interstitialAd.isAdLoaded());

        FirstAc.isStartTimer_fb = false;
        tap(home, R.id.FreePay);
        assertTrue(Servicall.interstitialAd.isAdLoaded());

        FirstAc.isStartTimer_fb = true;
        // The share tile goes through the same check: the ad is shown and unloaded, the flag
        // clears once the callbacks run, and it returns within 5100 ms of the 5000 ms show time.
        tap(home, R.id.Shrapp);
        assertFalse(Servicall.interstitialAd.isAdLoaded());
        shadowOf(getMainLooper()).idle();
        assertFalse(FirstAc.isStartTimer_fb);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(FirstAc.isStartTimer_fb);
    }
}
