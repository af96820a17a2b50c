package com.google.android.gms.ads.formats;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's view of a content native ad.
 */
public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }
}
