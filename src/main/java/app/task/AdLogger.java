package app.task;

import android.util.Log;

/**
 * The SDK's log. Debug and info lines are written only in debug mode (manifest APP_DEBUG);
 * warnings and errors always. Each level goes under several names, as the callers use them.
 */
public final class AdLogger {
    public static final String TAG = "GameOne";
    private static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag + " " + msg);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    /** One ad event: the network or tag, the ad type, the page and what happened. */
    public static void log(String name, String type, String page, String msg) {
        info(name + "_" + type + "_" + page + " " + msg);
    }

    public static void logEvent(String tag, String type, String page, String msg) {
        log(tag, type, page, msg);
    }

    public static void report(String name, String type, String page, String msg) {
        log(name, type, page, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg) {
        warn(msg);
    }

    public static void logWarning(String msg) {
        warn(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(Throwable t) {
        error("error", t);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void log(Throwable t) {
        error(t);
    }

    public static void log(String msg, Throwable t) {
        error(msg, t);
    }

    public static void exception(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
