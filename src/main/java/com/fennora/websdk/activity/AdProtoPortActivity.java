/*
 * Same page viewer as AdProtoLandActivity, line for line; AdProtoWebviewActivity.launch starts
 * this class when the caller's orientation is exactly portrait. The url and orientationFrom extras
 * are read in onCreate, the WebView is configured before the page loads, and closing by button or
 * back key restores orientationFrom first.
 */
package com.fennora.websdk.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennora.sdk.R;

public class AdProtoPortActivity extends BaseActivity {

    WebView webView;

    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to portrait when the extra is absent.
        orientationFrom = getIntent().getIntExtra("orientationFrom",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.sdk_layout_proto_webview);

        findViewById(R.id.coundown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreRequestedOrientation();
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv);
        url = getIntent().getStringExtra("url");
        initErrorHandler();
        if (url != null)
            webView.loadUrl(url);
    }

    private void initErrorHandler() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//打开本地缓存
        ws.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media play without a tap; the setter exists only from API 17, hence the
            // version check.
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        WebViewClient wvClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(wvClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of going back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            restoreRequestedOrientation();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
