package com.dorvalia.one.adboost;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.AdViewListener;
import app.task.IconAd;
import app.task.IconAdRefresher;

/**
 * The self-ad icon: while on screen it loads an icon ad and loads again every refreshTime
 * milliseconds (the "icon" refresh setting, IconAdRefresher).
 */
public class IconAdView extends AdView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int refreshTime;
    private final IconAdRefresher refresher = new IconAdRefresher(this);

    public IconAdView(Context context) {
        super(context);
    }

    public void loadAd() {
        removeAllViews();
        IconAd iconAd = new IconAd();
        iconAd.setListener(new AdViewListener(this));
        iconAd.load(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(refresher);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(refresher);
        super.onDetachedFromWindow();
    }
}
