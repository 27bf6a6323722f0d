package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Appnext ad SDK's preferences: one SharedPreferences file, "appnext_base_prefs",
 * opened by init.
 */
public class i_2 {
    public static final String PREFS_NAME = "appnext_base_prefs";

    private static i_2 instance;

    public SharedPreferences prefs;

    public static synchronized i_2 cG() {
        if (instance == null) {
            instance = new i_2();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
