package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's interstitial: loads for a set ad unit id, fails for an empty one;
 * show reports opened, then closed.
 */
public final class InterstitialAd extends StandInAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load(adUnitId);
    }

    public void show() {
        play();
    }

    @Override
    protected void reportLoad(boolean ok) {
        report(adListener, ok);
    }

    @Override
    protected void reportShow() {
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
