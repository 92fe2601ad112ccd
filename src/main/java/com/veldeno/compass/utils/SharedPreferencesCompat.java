package com.veldeno.compass.utils;

import android.content.SharedPreferences;

/**
 * Writes a preferences edit for GlobalConfig's setters.
 */
public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
