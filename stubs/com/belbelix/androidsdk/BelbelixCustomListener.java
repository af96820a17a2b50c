package com.belbelix.androidsdk;

import java.util.List;

/**
 * Stand-in for the Belbelix SDK's listener of BelbelixCustom.
 */
public abstract class BelbelixCustomListener extends BaseListener {

    public BelbelixCustomListener() {
    }

    public abstract void onAdLoaded(List<CustomModel> ads);

    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }
}
