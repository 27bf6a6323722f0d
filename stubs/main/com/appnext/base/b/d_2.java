package com.appnext.base.b;

import android.content.Context;

/**
 * Stand-in for the Appnext ad SDK's context holder: init keeps the application context.
 */
public class d_2 {
    public static Context context;

    public static void init(Context c) {
        context = c;
    }
}
