package com.welriren;

/**
 * Stand-in for the Batmobi SDK's ad listener. onAdLoadFinish gets the loaded MntNative,
 * MntInterstitial or MntBanner.
 */
public interface IAdListener {
    void onAdLoadFinish(Object ad);

    void onAdError(AdError error);

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();
}
