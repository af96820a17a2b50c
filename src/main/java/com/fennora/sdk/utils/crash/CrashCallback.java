package com.fennora.sdk.utils.crash;

/**
 * What the SDK's screens do with an error that CrashGuard catches.
 */
public abstract class CrashCallback {
    protected abstract void onRecover();

    protected abstract void onCaughtException(Throwable ex);

    protected abstract void onUncaughtException(Thread t, Throwable ex);
}
