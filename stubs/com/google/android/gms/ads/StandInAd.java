package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in helper (not an SDK class): runs the stand-in's callbacks on the main looper and
 * decides a load: an ad unit id loads, an empty one fails with ERROR_CODE_INVALID_REQUEST. As a
 * base it keeps the load state of a full-screen ad, which shows once per load.
 */
public abstract class StandInAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private boolean loaded;

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static boolean canLoad(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId);
    }

    /**
     * Tells an ad listener how a load went.
     */
    static void report(AdListener listener, boolean ok) {
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    protected void load(String adUnitId) {
        final boolean ok = canLoad(adUnitId);
        post(() -> {
            loaded = ok;
            reportLoad(ok);
        });
    }

    /**
     * Shows a loaded ad once; nothing happens when no ad is loaded.
     */
    protected void play() {
        if (loaded) {
            loaded = false;
            post(this::reportShow);
        }
    }

    protected abstract void reportLoad(boolean ok);

    protected abstract void reportShow();
}
