package com.welriren.impl.display;

import android.graphics.Bitmap;

import com.welriren.AdError;
import com.welriren.impl.task.ImageLoadListener;

/**
 * Stand-in for the Batmobi SDK's listener of an interstitial's images (an inner class of
 * AdLoader2): once every image of the ad has loaded the interstitial is loaded; an image that
 * fails fails the load with NO_MATERIAL.
 */
final class MaterialLoadListener implements ImageLoadListener {
    private final AdLoader2 loader;

    MaterialLoadListener(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        loader.slotCount++;
        if (loader.ad != null && loader.slotCount == loader.imageUrls.size()) {
            loader.state = 2;
            loader.loaded = true;
            loader.listener.onAdLoadFinish(loader.ad);
        }
    }

    @Override
    public void onImageFailed(String url) {
        if (loader.ad != null) {
            loader.onAdError(AdError.NO_MATERIAL);
        }
    }
}
