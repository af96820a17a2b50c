package com.mobvista.msdk.base.utils;

import android.util.Log;

/**
 * Stand-in for the Mobvista SDK's log: the Android log.
 */
public final class CommonLogUtil {
    private CommonLogUtil() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
