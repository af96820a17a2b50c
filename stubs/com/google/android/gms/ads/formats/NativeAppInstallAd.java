package com.google.android.gms.ads.formats;

import android.graphics.Color;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the AdMob SDK's app-install native ad.
 */
public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public Image getIcon() {
        return new Image(Color.rgb(66, 133, 244));
    }
}
