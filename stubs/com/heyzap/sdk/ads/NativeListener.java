package com.heyzap.sdk.ads;

/**
 * Stand-in for the Heyzap SDK's native ad listener.
 */
public interface NativeListener {
    void onAdLoaded(NativeAd ad);

    void onError(HeyzapAds.NativeError error);

    void onAdShown(NativeAd ad);

    void onAdClicked(NativeAd ad);
}
