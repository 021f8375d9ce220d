/*
 * Robolectric tests of the settings fetch: each starts a local HTTP server through SettingsServer
 * with port 80 and a properties file, runs the splash MainAc or the home FirstAc, and checks what
 * SharPref holds and which screen opens. Replies arrive on other threads, so await lets real time
 * and the main looper's clock pass together; the server stops after each test.
 */
package com.zalvirex.driving.onlinelicence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import settings.SettingsServer;

/** The splash and the home screen fetch settings from the settings-server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Read relative to the working directory; data() serves a copy with one text replaced.
     */
    private static final Path DATA = Path.of("stubs/server/settings.properties");
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls up to 200 times, each sleeping 50 ms and moving the looper clock 50 ms, so it gives up
     * after about 10 seconds without failing and leaves the verdict to the caller's assertions.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * String.replace changes every occurrence, so a short text such as a key prefix rewrites every
     * line holding it.
     */
    private Path data(String from, String to) throws Exception {
        Path file = Files.createTempFile("settings", ".properties");
        Files.writeString(file, Files.readString(DATA).replace(from, to));
        return file;
    }

    private static SharPref prefs() {
        return SharPref.getPrefsHelper();
    }

    @Test
    public void launchStoresSettingsThenOpensHome() throws Exception {
        server = SettingsServer.start(80, DATA);
        MainAc splash = Robolectric.buildActivity(MainAc.class).setup().get();

        // Waits until the native id is stored, then checks each setting the reply wrote.
        await(() -> prefs().getPref(SharPref.PREF_FB_NATIVID) != null);
        assertEquals("0", prefs().getPref(SharPref.PREF_DESCRIPTION));
        assertEquals("30000", prefs().getPref(SharPref.PREF_AD_SHOW_TIME));
        assertEquals("1.0", prefs().getPref(SharPref.PREF_APP_VERSION));
        assertEquals("test-google-banner", prefs().getPref(SharPref.PREF_BANNER_GOOGLE));
        assertEquals("test-fb-banner", prefs().getPref(SharPref.PREF_BANNER_FB));
        assertEquals("test-google-interstitial", prefs().getPref(SharPref.PREF_INTER_GOOGLE));
        assertEquals("test-fb-interstitial", prefs().getPref(SharPref.PREF_INTER_FB));
        assertEquals("test-more-apps", prefs().getPref(SharPref.PREF_MOREAPP_ID));
        assertEquals("test-fb-native", prefs().getPref(SharPref.PREF_FB_NATIVID));
        assertEquals("test-firebase-key", prefs().getPref(SharPref.PREF_NATIV_SHOWFB));

        // Nothing has started yet; after 2000 ms more on the looper clock the splash opens FirstAc
        // and finishes.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(FirstAc.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resumingHomeStoresWhatTheServerNowAnswers() throws Exception {
        // The served show time changes from 30000 to 45000, so a stored 45000 can only come from
        // FirstAc's own request. SharPref is built over a MainAc that is constructed but never set
        // up, so no splash runs.
        server = SettingsServer.start(80, data("18.App_URL=30000", "18.App_URL=45000"));
        new SharPref(Robolectric.buildActivity(MainAc.class).get());
        prefs().setData(SharPref.PREF_AD_SHOW_TIME, "30000");
        prefs().setData(SharPref.PREF_DESCRIPTION, "2");

        ActivityController<FirstAc> home = Robolectric.buildActivity(FirstAc.class).setup();

        await(() -> "45000".equals(prefs().getPref(SharPref.PREF_AD_SHOW_TIME)));
        assertEquals("45000", prefs().getPref(SharPref.PREF_AD_SHOW_TIME));
        // The reply also overwrites the stored description 2 with 0; pausing and resuming keeps
        // the same request queue.
        assertEquals("0", prefs().getPref(SharPref.PREF_DESCRIPTION));
        RequestQueue queue = home.get().requestQueue;
        home.pause().resume();
        assertSame(queue, home.get().requestQueue);
    }

    @Test
    public void unknownAppKeepsStoredSettingsAndStillOpensHome() throws Exception {
        // Replacing the 18. prefix with 19. everywhere leaves the served data without the entries
        // the app stores, so the stored description 1 stays and no native id is written, yet the
        // splash still opens FirstAc.
        server = SettingsServer.start(80, data("18.", "19."));
        ActivityController<MainAc> controller = Robolectric.buildActivity(MainAc.class);
        // SharPref is built over the controller's activity before setup, so the stored description
        // is in place when the splash starts.
        new SharPref(controller.get());
        prefs().setData(SharPref.PREF_DESCRIPTION, "1");
        MainAc splash = controller.setup().get();

        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(FirstAc.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs().getPref(SharPref.PREF_DESCRIPTION));
        assertNull(prefs().getPref(SharPref.PREF_FB_NATIVID));
    }

    @Test
    public void noServerOnFirstRunShowsTryAgainThenOpensHomeWithoutAds() throws Exception {
        // No server is started, so the settings request fails; the splash shows a retry toast and
        // still opens FirstAc after 2000 ms. FirstAc and then UrLodAc are built from the started
        // intents, and the show time falls back to 10000 ms.
        MainAc splash = Robolectric.buildActivity(MainAc.class).setup().get();

        await(() -> ShadowToast.showedToast("Please Try again"));
        assertTrue(ShadowToast.showedToast("Please Try again"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstAc.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstAc home = Robolectric.buildActivity(FirstAc.class, next).setup().get();
        home.findViewById(R.id.DLststus).performClick();
        Robolectric.buildActivity(UrLodAc.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(10000, FirstAc.COUNTER_TIME);
    }

    @Test
    public void offlineWarns() {
        ActivityController<MainAc> controller = Robolectric.buildActivity(MainAc.class);
        // The active network is cleared before setup, so the splash finds no connection while
        // starting.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.setup();

        assertTrue(ShadowToast.showedToast("You are not connected to Internet"));
    }
}
