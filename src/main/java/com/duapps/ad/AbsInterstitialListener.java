/*
 * Gives the present, dismissed and clicked callbacks of InterstitialListener default bodies that
 * only write a debug log, so a subclass overrides just the callbacks it needs.
 */
package com.duapps.ad;

import com.duapps.ad.base.AdLogger;

/**
 * 插屏广告监听的抽象实现
 */
public abstract class AbsInterstitialListener implements InterstitialListener {

    private static final String TAG = AbsInterstitialListener.class.getSimpleName();

    @Override
    public void onAdDismissed() {
        AdLogger.debug(TAG, "onAdDismissed method is called!");
    }

    @Override
    public void onAdPresent() {
        AdLogger.debug(TAG, "onAdPresent method is called!");
    }

    @Override
    public void onAdClicked() {
        AdLogger.debug(TAG, "onAdClicked method is called!");
    }
}
