package com.lanrevex.labs.faceswaplive.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean settings in the app's default shared preferences, and their defaults.
 */
public class SharedPrefsUtils {

    /** PREF_OPEN_SHARE_ON_SAVE: open the saved picture or video right after it is made. */
    public static final boolean PREF_OPEN_SHARE_ON_SAVE_DEFAULT = true;
    /** PREF_SHOW_CHOOSE_MODE_SCREEN: show the intro (choose mode) screen. */
    public static final boolean PREF_SHOW_CHOOSE_MODE_SCREEN_DEFAULT = true;
    /** PREF_SHOW_CELEBS: list the celebrity faces in the picker. */
    public static final boolean PREF_SHOW_CELEBS_DEFAULT = false;

    private SharedPrefsUtils() {
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
