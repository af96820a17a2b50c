package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in helper (not an SDK class): runs the stand-in's callbacks on the main looper, and
 * decides a load: an ad unit id loads, an empty one fails with ERROR_CODE_INVALID_REQUEST.
 */
public final class StandInAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static boolean canLoad(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId);
    }
}
