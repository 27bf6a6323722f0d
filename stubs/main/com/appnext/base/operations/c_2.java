package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i_2;

/**
 * Stand-in for the Appnext ad SDK's operation runner: a run records "<key>_lastupdate" (now, in
 * ms) in the SDK's preferences, logs the name and keeps it in lastRun; what an operation
 * collects is the SDK's own and is not rebuilt.
 */
public class c_2 {
    public static final String TAG = "OperationRunner";

    /** Name of the last operation run, or null. */
    public static String lastRun;

    private static c_2 instance;

    public static synchronized c_2 bG() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void a(String name, com.appnext.base.a.b.c_2 config, Bundle extras) {
        i_2.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
        lastRun = name;
        Log.i(TAG, "ran " + name);
    }
}
