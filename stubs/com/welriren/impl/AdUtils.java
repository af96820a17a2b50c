package com.welriren.impl;

import android.content.Context;
import android.view.View;

import com.welriren.impl.dsp.DspAd;
import com.welriren.impl.dsp.DspHelper$BannerWebView;
import com.welriren.impl.dsp.WebViewClickListener;

/**
 * Stand-in for the Batmobi SDK's helpers: the web view of a DSP ad.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static View createWebView(Context context, DspAd ad, String slotId, WebViewClickListener listener) {
        DspHelper$BannerWebView view = new DspHelper$BannerWebView(context);
        view.dspAd = ad;
        if (listener != null) {
            view.setOnWebViewClickListener(listener);
        }
        return view;
    }
}
