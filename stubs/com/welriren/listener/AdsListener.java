package com.welriren.listener;

import com.welriren.Ad;
import com.welriren.AdError;

import java.util.List;

/**
 * Stand-in for the Batmobi SDK's listener of an ad request (com.welriren.impl.AdPresenter.load):
 * the ads loaded or the error, then the ads' closes, clicks and impressions.
 */
public interface AdsListener {
    void onAdError(AdError error);

    void onAdsLoaded(List<Ad> ads);

    void onAdClosed();

    default void onAdClicked() {
    }

    default void onAdImpression() {
    }
}
