package com.welriren.impl.dsp;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Batmobi SDK's web view of a DSP ad (the decompiled name of
 * DspHelper.BannerWebView): a link the page opens goes to the click listener.
 */
public class DspHelper$BannerWebView extends WebView {
    public DspAd dspAd;

    public DspHelper$BannerWebView(Context context) {
        super(context);
    }

    public void setOnWebViewClickListener(final WebViewClickListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                listener.onLinkClicked(request.getUrl().toString());
                return true;
            }
        });
    }
}
