package com.mobvista.msdk.mvjscommon.windvane;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Mobvista SDK's web view of an H5 end screen: its page events go to the
 * listener.
 */
public class WindVaneWebView extends WebView {
    public WindVaneWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewListener(final IWebViewListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }
        });
    }
}
