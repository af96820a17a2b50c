package com.google.android.gms.ads.formats;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's view of an app-install native ad.
 */
public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
