package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener: the ad objects of the stand-in call these.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
