package com.appnext.base.b;

import android.content.Context;

/**
 * Stand-in for the Appnext ad SDK's limit-ad-tracking check: off unless setLimitAdTracking turned it on.
 */
public class k {
    public static boolean limitAdTracking;

    public static void setLimitAdTracking(boolean value) {
        limitAdTracking = value;
    }

    public static boolean p(Context context) {
        return limitAdTracking;
    }
}
