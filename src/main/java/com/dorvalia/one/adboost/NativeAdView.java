package com.dorvalia.one.adboost;

import android.content.Context;
import android.widget.FrameLayout;

import app.task.AdEventListener;
import app.task.AdboostAdListener;
import app.task.NativeAd2;

/**
 * The self-ad native view: a load renders a native self ad into it (AdboostAdListener).
 */
public class NativeAdView extends FrameLayout {
    public AdEventListener adListener;
    public boolean isReady;
    private NativeAd2 nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        isReady = false;
        nativeAd = new NativeAd2();
        nativeAd.setListener(new AdboostAdListener(this));
        nativeAd.load(getContext());
    }

    public void showAd() {
        if (nativeAd != null) {
            nativeAd.onShow();
        }
    }
}
