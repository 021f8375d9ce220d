/*
 * One Robolectric test of SharPref over the application context: setData keeps booleans, ints,
 * floats, longs and strings with their types, an enum by its name, removes the key on null, and
 * throws on other types.
 */
package com.zalvirex.driving.onlinelicence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store. */
@RunWith(RobolectricTestRunner.class)
public class SharPrefTest {

    @Test
    public void storesEachTypeRemovesOnNullAndRefusesOthers() {
        SharPref prefs = new SharPref(RuntimeEnvironment.getApplication());
        prefs.setData("b", true);
        prefs.setData("i", 7);
        prefs.setData("f", 1.5f);
        prefs.setData("l", 9L);
        prefs.setData("s", "text");
        prefs.setData("e", TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, prefs.getPref("b"));
        assertEquals(Integer.valueOf(7), prefs.getPref("i"));
        assertEquals(Float.valueOf(1.5f), prefs.getPref("f"));
        assertEquals(Long.valueOf(9L), prefs.getPref("l"));
        assertEquals("text", prefs.getPref("s"));
        assertEquals("SECONDS", prefs.getPref("e"));
        // getPrefsHelper reads the same data as the instance just built, and the default is
        // ignored while the key holds a value.
        assertEquals("text", SharPref.getPrefsHelper().getPref("s", "default"));

        prefs.setData("s", null);
        assertNull(prefs.getPref("s"));
        assertEquals("default", prefs.getPref("s", "default"));

        prefs.delete("i");
        assertNull(prefs.getPref("i"));

        // An unsupported value throws and leaves the key unset: the long 9 stored earlier is gone
        // as well.
        assertThrows(RuntimeException.class, () -> prefs.setData("l", new Object()));
        assertNull(prefs.getPref("l"));
    }
}
