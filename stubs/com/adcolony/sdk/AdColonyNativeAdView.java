package com.adcolony.sdk;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdColony SDK's native ad view: a plain coloured view of the requested size; a
 * click reports clicked.
 */
public class AdColonyNativeAdView extends TextView {
    private AdColonyNativeAdViewListener listener;

    AdColonyNativeAdView(String zoneId, AdColonyNativeAdViewListener listener, AdColonyAdSize size) {
        super(AdColony.context);
        this.listener = listener;
        setText("AdColony ad " + zoneId);
        setBackgroundColor(Color.rgb(0, 150, 136));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth(Math.max(size.width, 0));
        setMinHeight(Math.max(size.height, 0));
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClicked(this);
            }
        });
    }

    public boolean pause() {
        return true;
    }

    public boolean resume() {
        return true;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
