package com.dorvalia.one;

import com.dorvalia.one.ads.model.AdBase;

/**
 * The game's ad callbacks. Loaded, not found, error, closed and rewarded must be implemented;
 * the other callbacks do nothing by default.
 */
public abstract class AdListener {

    public void onAdInit(AdBase ad, String message) {}

    public void onAdStartLoad(AdBase ad) {}

    public abstract void onAdLoadSucceeded(AdBase ad);

    public abstract void onAdNoFound(AdBase ad);

    public abstract void onAdError(AdBase ad, String message, Exception e);

    public void onAdShow(AdBase ad) {}

    public void onAdClicked(AdBase ad) {}

    public abstract void onAdClosed(AdBase ad);

    public void onAdView(AdBase ad) {}

    public void onAdViewEnd(AdBase ad) {}

    public abstract void onRewarded(AdBase ad);
}
