package com.google.android.gms.ads.formats;

import android.graphics.Color;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the AdMob SDK's content native ad.
 */
public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public Image getLogo() {
        return new Image(Color.rgb(219, 68, 55));
    }
}
