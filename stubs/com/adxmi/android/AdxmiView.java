package com.adxmi.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Adxmi SDK's media view: shows the loaded ad's media, a solid colour.
 */
public class AdxmiView extends View {

    public AdxmiView(Context context) {
        super(context);
    }

    public void load(AdxmiNativeAd ad) {
        setBackgroundColor(AdxmiNativeAd.MEDIA_COLOR);
    }
}
