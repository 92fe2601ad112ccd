/*
 * Keeps a fixed set of boolean flags in one private preferences file named by PREFS_FILE, with one
 * static getter and setter per key and no state held in the class itself. Each method looks the
 * file up from the Context it is given, so every Context of the app reaches the same values. A
 * getter returns its hard-coded default until the matching setter has stored a value. Each setter
 * stages one boolean on a new editor and hands that editor to SharedPreferencesCompat.apply.
 */
package com.veldeno.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalConfig {

    /**
     * Shared by every method here; changing it makes each flag read back its default, because
     * values saved earlier stay in the file under the old name.
     */
    private static final String PREFS_FILE = "qn_global_config";

    public static boolean getIsFirstPraise(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install this reads false until setIsFirstPraise(ctx,
        // true) has been stored.
        return settings.getBoolean("IsFirstPraise", false);
    }

    /**
     * Result is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * for putBoolean; the same holds for every setter here.
     */
    public static void setIsFirstPraise(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("IsFirstPraise", result);
        // putBoolean only stages the value in the editor, and it reaches the file only when that
        // editor is applied here.
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getIsPraise(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Unlike IsFirstPraise this defaults to true, so the two flags start out with opposite
        // values.
        return settings.getBoolean("IsPraise", true);
    }

    public static void setIsPraise(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("IsPraise", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getFirstStart(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Reads true on a fresh install and keeps reading true until setFirstStart(ctx, false) has
        // been stored.
        return settings.getBoolean("first_start", true);
    }

    public static void setFirstStart(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("first_start", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getFirstStartAgreement(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Defaults to false, so an agreement counts as given only after
        // setFirstStartAgreement(ctx, true) has been stored.
        return settings.getBoolean("first_start_agreement", false);
    }

    public static void setFirstStartAgreement(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("first_start_agreement", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getGpsEnable(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so GPS counts as enabled until a false value is saved.
        return settings.getBoolean("gps_enable", true);
    }

    public static void setGpsEnable(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("gps_enable", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getHorizontalVibration(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // getBoolean throws ClassCastException if another writer has put a non-boolean value under
        // this key in the same file.
        return settings.getBoolean("horizontal_vibration", true);
    }

    public static void setHorizontalVibration(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("horizontal_vibration", result);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The stored key string, not the method name, identifies the value; changing the string would
     * make saved choices read back as the default true.
     */
    public static boolean getLatitudeLongitudeUnit(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return settings.getBoolean("latitude_longitude_unit", true);
    }

    public static void setLatitudeLongitudeUnit(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("latitude_longitude_unit", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getAltitudeUnit(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // The key is plain "altitude", not the method name, so keys here cannot be derived from
        // method names.
        return settings.getBoolean("altitude", true);
    }

    public static void setAltitudeUnit(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("altitude", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getSpeedUnit(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return settings.getBoolean("speed", true);
    }

    public static void setSpeedUnit(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("speed", result);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean getCompassUnit(Context ctx) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Like the other unit flags, this reads true until false is stored.
        return settings.getBoolean("compass", true);
    }

    public static void setCompassUnit(Context ctx, Boolean result) {
        SharedPreferences settings = ctx
                .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("compass", result);
        SharedPreferencesCompat.apply(editor);
    }
}
