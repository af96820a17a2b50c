package com.adcolony.sdk;

/**
 * Stand-in for a filled AdColony interstitial: it shows once, reporting opened, then closed.
 */
public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        final AdColonyInterstitialListener l = listener;
        if (l == null) {
            return false;
        }
        listener = null;
        AdColony.handler.post(() -> {
            l.onOpened(this);
            l.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
