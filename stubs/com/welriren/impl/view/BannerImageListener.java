package com.welriren.impl.view;

import android.graphics.Bitmap;

import com.welriren.AdError;
import com.welriren.impl.task.ImageLoadListener;

/**
 * Stand-in for the Batmobi SDK's listener of a BannerView's icon (an inner class of it): once the
 * icon has loaded the banner builds its layout, binds the ad and is loaded; a failed icon fails
 * it with NO_MATERIAL.
 */
final class BannerImageListener implements ImageLoadListener {
    private final BannerView view;

    BannerImageListener(BannerView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (!view.initialized) {
            view.initialized = true;
            BannerView.buildLayout(view);
            BannerView.bindAd(view);
            if (view.adListener != null) {
                view.adListener.onAdLoadFinish(view);
            }
        }
    }

    @Override
    public void onImageFailed(String url) {
        if (view.adListener != null) {
            view.adListener.onAdError(AdError.NO_MATERIAL);
        }
    }
}
