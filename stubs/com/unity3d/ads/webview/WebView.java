package com.unity3d.ads.webview;

/**
 * Stand-in for the Unity Ads SDK's web view: the debugging switch goes to Android's web views.
 */
public class WebView {
    private WebView() {
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
