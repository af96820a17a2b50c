package com.mobvista.msdk.mvjscommon.windvane;

import android.webkit.WebView;

/**
 * Stand-in for the Mobvista SDK's calls into its H5 pages: an event runs the page's
 * window.WindVane.fireEvent(name, params).
 */
public final class WindVaneCallJs {
    private static final WindVaneCallJs instance = new WindVaneCallJs();

    public static WindVaneCallJs getInstance() {
        return instance;
    }

    public void fireEvent(WebView webView, String event, String params) {
        if (webView != null) {
            webView.loadUrl("javascript:window.WindVane&&window.WindVane.fireEvent('" + event + "','" + params + "');");
        }
    }
}
