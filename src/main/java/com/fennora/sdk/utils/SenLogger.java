package com.fennora.sdk.utils;

import android.util.Log;

/**
 * The sen SDK's log lines, under its own tag prefix.
 */
public class SenLogger {
    private static final String PREFIX = "SEN_";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}
