package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK's interstitial listener.
 */
public interface InterstitialListener {
    void onAdFail(int errorCode);

    void onAdReceive();

    void onAdClicked();

    void onAdPresent();

    void onAdDismissed();
}
