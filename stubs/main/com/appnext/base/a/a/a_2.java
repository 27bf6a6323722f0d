package com.appnext.base.a.a;

import android.content.Context;

/**
 * Stand-in for the Appnext ad SDK's storage init: g keeps the context; the SDK's database is not
 * rebuilt.
 */
public class a_2 {
    public static Context context;

    public static void g(Context c) {
        context = c;
    }
}
