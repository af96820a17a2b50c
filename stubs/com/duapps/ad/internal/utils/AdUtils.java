package com.duapps.ad.internal.utils;

import android.content.Context;

/**
 * Stand-in for the DU ad SDK's helpers: an ad may be shown whenever the app asks.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static boolean canShowAd(Context context) {
        return context != null;
    }
}
