package com.duapps.ad.base;

import android.util.Log;

/**
 * Stand-in for the DU ad SDK's log: the Android log.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
