package com.heyzap.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Heyzap SDK's banner view: a plain coloured view that loads once the SDK is
 * started; a click reports clicked.
 */
public class BannerAdView extends TextView {
    private HeyzapAds.BannerListener listener;

    public BannerAdView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(230, 81, 0));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setBannerListener(HeyzapAds.BannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        HeyzapAds.handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (HeyzapAds.started) {
                setText("Heyzap banner");
                listener.onAdLoaded(this);
            } else {
                listener.onAdError(this, new HeyzapAds.BannerError("Heyzap is not started"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
