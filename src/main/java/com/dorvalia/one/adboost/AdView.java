package com.dorvalia.one.adboost;

import android.content.Context;
import android.widget.FrameLayout;

import app.task.AdEventListener;

/**
 * A view that shows a self ad (banner, icon): it holds the rendered ad once loaded and tells its
 * listener (AdViewListener bridges the ad's events here).
 */
public class AdView extends FrameLayout {
    private AdEventListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public boolean isReady() {
        return loaded;
    }

    public static AdEventListener getAdListener(AdView view) {
        return view.adListener;
    }

    public static void setLoaded(AdView view, boolean loaded) {
        view.loaded = loaded;
    }
}
