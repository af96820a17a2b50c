package com.dorvalia.one.adboost;

import android.content.Context;
import android.view.View;

import app.task.AdSize2;
import app.task.AdViewListener;
import app.task.BannerAd;

/**
 * The self-ad banner: each load renders a banner of a self ad into this view, 50 dp high and as
 * wide as its size says.
 */
public class BannerAdView extends AdView {
    private AdSize2 adSize = AdSize2.SMALL;
    private BannerAd bannerAd;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize2 adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        setLoaded(this, false);
        removeAllViews();
        bannerAd = new BannerAd();
        bannerAd.setListener(new AdViewListener(this));
        bannerAd.load(getContext());
    }

    @Override
    public void addView(View child) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.widthDp > 0 ? (int) (adSize.widthDp * density) : adSize.widthDp;
        super.addView(child, new LayoutParams(width, (int) (50 * density)));
    }

    public void showAd() {
        if (bannerAd != null) {
            bannerAd.onShow();
        }
    }
}
