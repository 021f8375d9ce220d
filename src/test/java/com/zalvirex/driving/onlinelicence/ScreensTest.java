/*
 * Robolectric tests of UrLodAc and OnlineUploadAc. web() builds UrLodAc from an intent with a
 * title and an address, and the tests drive its WebView through ShadowWebView: its client
 * callbacks, its recorded loads and a back history pushed by hand. The interstitial flag and
 * counter are statics on FirstAc, so they are set directly without building FirstAc.
 */
package com.zalvirex.driving.onlinelicence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web screen UrLodAc, with its back and link taps, and the menus of OnlineUploadAc. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Only the Google interstitial id and the native id are stored: the back-key test needs a
     * loaded interstitial and the menu test reads the native title.
     */
    @Before
    public void storeSettings() {
        new SharPref(RuntimeEnvironment.getApplication());
        SharPref.getPrefsHelper().setData(SharPref.PREF_INTER_GOOGLE, "google-inter");
        SharPref.getPrefsHelper().setData(SharPref.PREF_FB_NATIVID, "fb-native");
    }

    /**
     * The description is stored before the build because the screen reads it at setup; the extras
     * use the keys FirstAc's web tiles send. Idling lets ad loads posted during setup report.
     */
    private static UrLodAc web(String description) {
        SharPref.getPrefsHelper().setData(SharPref.PREF_DESCRIPTION, description);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrLodAc.class)
                .putExtra("titleweb", "Check RC Status")
                .putExtra("licenc_url", "https://portal.example/status");
        UrLodAc web = Robolectric.buildActivity(UrLodAc.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return web;
    }

    @Test
    public void webScreenShowsThePageAndWalksBackThroughItsHistory() {
        UrLodAc screen = web("2");
        WebView webView = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);

        assertEquals("Check RC Status", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://portal.example/status", shadow.getLastLoadedUrl());
        // History is pushed by hand so the back steps below find the first page as the earlier
        // entry.
        shadow.pushEntryToHistory("https://portal.example/status");
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().supportZoom());
        assertTrue(webView.getSettings().getBuiltInZoomControls());

        // Progress below 100 shows the bar; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        // Returning true means the screen handles the link itself, loading it in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/next"));
        assertEquals("https://portal.example/next", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("https://portal.example/next");

        // With two entries the first back steps the WebView back and keeps the screen; the second
        // finds no earlier page and finishes it.
        screen.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backKeyAndLinkTapShowTheInterstitialOnlyWhenItsFlagIsSet() {
        // Description 1 selects the Google interstitial. With the flag cleared the link tap leaves
        // the ad loaded, and the two history entries give the back key a page to return to.
        UrLodAc screen = web("1");
        WebView webView = screen.findViewById(R.id.webview);
        FirstAc.isStartTimer = false;
        FirstAc.COUNTER_TIME = 5000;
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/next");
        shadowOf(webView).pushEntryToHistory("https://portal.example/status");
        shadowOf(webView).pushEntryToHistory("https://portal.example/next");
        assertTrue(Servicall.mInterAds.isLoaded());

        FirstAc.isStartTimer = true;
        // With the flag set, the back key is consumed and shows the ad, and the posted callbacks
        // clear the flag once the looper idles.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(Servicall.mInterAds.isLoaded());
        shadowOf(getMainLooper()).idle();
        assertFalse(FirstAc.isStartTimer);
    }

    @Test
    public void eachMenuListsItsRows() {
        // Each row holds a Showlin key, the expected row count and the last row's text; DlOnlin,
        // for example, lists 12 rows ending in Camp Registration. Description 0 gives an Audience
        // Network native ad, whose title carries its placement id once the 100 ms idle lets the
        // load report.
        String[][] menus = {{"DlOnlin", "12", "Camp Registration"}, {"DocUp", "3", "View Documents"}, {"ApplicMod", "5", "LL Edit Only"}};
        SharPref.getPrefsHelper().setData(SharPref.PREF_DESCRIPTION, "0");
        for (String[] menu : menus) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineUploadAc.class)
                    .putExtra("Showlin", menu[0]).putExtra("titleweb", "Menu " + menu[0]);
            OnlineUploadAc screen = Robolectric.buildActivity(OnlineUploadAc.class, intent).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

            assertEquals("Menu " + menu[0], ((TextView) screen.findViewById(R.id.tituplod)).getText().toString());
            ListView rows = screen.findViewById(R.id.lstupdoc);
            assertEquals(Integer.parseInt(menu[1]), rows.getAdapter().getCount());
            assertEquals(menu[2], rows.getAdapter().getItem(rows.getAdapter().getCount() - 1));
            ViewGroup nativeAd = screen.findViewById(R.id.native_ad_containertwo);
            assertTrue(((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString().contains("fb-native"));
        }
    }
}
