package com.appnext.core;

import android.util.Log;

/**
 * Stand-in for the Appnext ad SDK's error log: c logs the throwable.
 */
public class g_2 {
    public static final String TAG = "appnext";

    public static void c(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
