package com.fennora.sdk.utils.crash;

import android.content.Context;

/**
 * Hands an uncaught error to the callback of the last screen that installed it, then to the
 * handler that was there before, so the app still ends as it would have.
 */
public class CrashGuard {
    private static volatile CrashCallback callback;
    private static boolean installed;

    public static synchronized void install(Context context, CrashCallback crashCallback) {
        callback = crashCallback;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashCallback current = callback;
                if (current != null) {
                    current.onUncaughtException(t, e);
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static boolean isInstalled() {
        return installed;
    }
}
