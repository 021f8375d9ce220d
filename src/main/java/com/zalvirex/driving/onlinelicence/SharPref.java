/*
 * Wraps the app's private SharedPreferences file behind a static instance that the constructor
 * records. Readers get it through getPrefsHelper and read with getPref, which looks the key up in
 * the full getAll map and casts the result to the caller's type. setData writes a key by first
 * removing the old entry and then storing the value according to its runtime type.
 */
package com.zalvirex.driving.onlinelicence;

import android.content.Context;
import android.content.SharedPreferences;

public class SharPref {

    /**
     * Set by the most recent constructor call. getPrefsHelper returns null before any SharPref has
     * been created.
     */
    private static SharPref instance;
    public static final int MODE = Context.MODE_PRIVATE;
    public SharedPreferences sharedPreferences;
    /**
     * Assigned only in setData, and delete uses it.
     */
    private SharedPreferences.Editor editor;

    /**
     * This is the name of the preferences file, not a key.
     */
    public static final String PREF_APP_NAME = "QuickenLoan";


    public static final String PREF_APP_VERSION = "PREF_APP_VERSION";
    public static final String PREF_APP_ID="PREF_APP_ID";
    public static final String PREF_MOREAPP_ID = "PREF_MOREAPP_ID";
    public static final String PREF_BANNER_GOOGLE = "PREF_BANNER_GOOGLE";
    public static final String PREF_INTER_GOOGLE = "PREF_INTER_GOOGLE";
    public static final String PREF_INTER_FB = "PREF_INTER_FB";

    public static final String PREF_BANNER_FB="PREF_BANNER_FB";
    public static final String PREF_FB_NATIVID = "PREF_FB_NATIVID";
    public static final String PREF_AD_SHOW_TIME = "PREF_AD_SHOW_TIME";
    public static final String PREF_NATIV_SHOWFB = "PREF_NATIV_SHOWFB";

    /**
     * The activities read this key as the ad-network choice.
     */
    public static final String PREF_DESCRIPTION = "PREF_DESCRIPTION";

    public SharPref(Context cntx) {
        instance = this;
        this.sharedPreferences = cntx.getSharedPreferences(PREF_APP_NAME, MODE);
    }

    public static SharPref getPrefsHelper() {
        return instance;
    }


    /**
     * Removes and commits only when the key is present.
     */
    public void delete(String key) {
        if (sharedPreferences.contains(key)) {
            editor.remove(key).commit();
        }
    }

    /**
     * The old value is removed first, so a null value stores nothing and just clears the key.
     * Supported types are Boolean, Integer, Float, Long, String and Enum; an Enum is saved via
     * toString. Any other type throws after the old value has already been removed and committed.
     */
    public void setData(String key, Object value) {
        this.editor = this.sharedPreferences.edit();
        delete(key);

        if (value instanceof Boolean) {

            editor.putBoolean(key, ((Boolean) value).booleanValue());

        } else if (value instanceof Integer) {

            editor.putInt(key, ((Integer) value).intValue());

        } else if (value instanceof Float) {

            editor.putFloat(key, ((Float) value).floatValue());

        } else if (value instanceof Long) {

            editor.putLong(key, ((Long) value).longValue());

        } else if (value instanceof String) {

            editor.putString(key, ((String) value));

        } else if (value instanceof Enum) {

            editor.putString(key, value.toString());

        } else if (value != null) {

            throw new RuntimeException(
                    "Attempting to save non-primitive preference");
        }

        editor.commit();
    }


    /**
     * Returns null for an absent key. Because the cast is unchecked, a stored value of another
     * type fails only where the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPref(String key) {
        return (T) sharedPreferences.getAll().get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getPref(String key, T defValue) {
        T returnValue = (T) sharedPreferences.getAll().get(key);
        return returnValue == null ? defValue : returnValue;
    }
}
