/*
 * Implements ICache on a private preferences file named by SP_NAME through a single process-wide
 * instance created on first use. The constructor stores the preferences and one editor in static
 * fields. Every write method stages its change on that shared editor and applies it at once. get,
 * contains and the typed getters read straight from the preferences object.
 */
package com.veldeno.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref implements ICache {

    /**
     * These statics are set only by the constructor, so the instance methods rely on getInstance
     * having run first.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    static final String SP_NAME = "config"; // 默认sp名称
    private static SharedPref instance = null;

    private SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Double-checked creation under the class lock; only the application context is passed on, so
     * the caller's own Context is not kept.
     */
    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    instance = new SharedPref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Object get(String key) {
        // Returns null for a missing key; otherwise it returns the stored object with its own
        // type, for example an Integer after putInt.
        return sharedPreferences.getAll().get(key);
    }

    @Override
    public void put(String key, Object value) {
        // Values of any other type, such as Double or null, fall through every branch and are
        // ignored with no write.
        if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
            editor.apply();
        }
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    @Override
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    @Override
    public void clear() {
        // Removes every key in the "config" file only; GlobalConfig's file is left as it is.
        editor.clear().apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
}
