package com.belbelix.androidsdk;

/**
 * No-op callbacks. The package-private constructor limits subclasses to this package.
 */
public class BaseListener {
    /* package */ BaseListener(){}
    /* package */ void onAdLoaded(){}
    /* package */ void onAdError(AdError error){}
    /* package */ void onAdClicked(){}
    /* package */ void onAdDisplayed(){}
    /* package */ void onAdDismissed(){}
    /* package */ void onAdImpression(){}
}
