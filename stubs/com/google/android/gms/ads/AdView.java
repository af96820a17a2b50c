package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdMob SDK's banner view: a plain coloured view that "loads" for a set ad unit
 * id and fails for an empty one; a click reports opened and left-application.
 */
public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 133, 244));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean ok = StandInAd.canLoad(adUnitId);
        StandInAd.post(() -> {
            if (ok) {
                setText("Ad " + adUnitId);
            }
            StandInAd.report(adListener, ok);
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
