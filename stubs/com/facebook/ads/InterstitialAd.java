package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's interstitial: show reports displayed, impression, then
 * dismissed.
 */
public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        play(() -> {
            InterstitialAdListener l = (InterstitialAdListener) listener;
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            l.onInterstitialDismissed(this);
        });
    }
}
