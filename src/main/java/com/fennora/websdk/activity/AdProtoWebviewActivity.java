/*
 * Hosts a web page the same way as the Land and Port activities and also provides launch, the
 * entry point that picks between those two. launch passes the url and the caller's orientation as
 * extras; the started activity reads them back in onCreate and uses orientationFrom to restore the
 * screen orientation when it closes.
 */
package com.fennora.websdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennora.sdk.R;

public class AdProtoWebviewActivity extends BaseActivity {


    WebView webView;

    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // A missing url extra leaves the WebView blank rather than failing.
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
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        WebViewClient wvClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(wvClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once without walking the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            restoreRequestedOrientation();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Only the exact value SCREEN_ORIENTATION_PORTRAIT selects AdProtoPortActivity; any other
     * value, such as SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_SENSOR, opens
     * AdProtoLandActivity. This class itself is never the target of launch.
     */
    public static void launch(Context context, String url, int orientationFrom) {
        Intent intent = new Intent(context,
                orientationFrom == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                        AdProtoPortActivity.class : AdProtoLandActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orientationFrom", orientationFrom);
        // 指定intent.FLAG_ACTIVITY_NEW_TASK这个意图为FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context requires that flag.
        context.startActivity(intent);

    }
}
