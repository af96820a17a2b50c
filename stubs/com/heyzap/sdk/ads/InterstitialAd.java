package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap SDK's interstitials.
 */
public final class InterstitialAd {
    private static final FullScreenAds ads = new FullScreenAds();

    private InterstitialAd() {
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        ads.listener = listener;
    }

    public static void fetch(String tag) {
        ads.fetch(tag);
    }

    public static void display(Activity activity, String tag) {
        ads.display(activity, tag);
    }
}
