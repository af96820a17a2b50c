package com.fineboost.ads;

/**
 * Stand-in for the FineBoost SDK's interstitial listener.
 */
public interface InterstitialAdListener {
    void onAdSkip();

    void onAdShowSuccess();

    void onAdShowFailed(AdError adError);

    void onAdShowEnd();

    void onAdColsed();

    void onAdClicked();
}
