package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the AdColony SDK: once configured with an app id, a request for a zone is filled;
 * before that, or for an empty zone, it is not. Callbacks run on the main looper.
 */
public class AdColony {
    static final Handler handler = new Handler(Looper.getMainLooper());
    /** The configuring activity's application, set by configure; native ad views are made on it. */
    static Context context;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        if (activity == null || TextUtils.isEmpty(appId) || zoneIds.length == 0) {
            return false;
        }
        context = activity.getApplicationContext();
        return true;
    }

    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        final boolean filled = isFilled(zoneId);
        handler.post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    public static boolean requestNativeAdView(final String zoneId, final AdColonyNativeAdViewListener listener, final AdColonyAdSize size) {
        final boolean filled = isFilled(zoneId);
        handler.post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyNativeAdView(zoneId, listener, size));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    private static boolean isFilled(String zoneId) {
        return context != null && !TextUtils.isEmpty(zoneId);
    }
}
