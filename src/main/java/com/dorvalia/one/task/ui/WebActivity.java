package com.dorvalia.one.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalia.one.R;
import com.dorvalia.one.base.utils.jsbridge.JSBridge;
import com.dorvalia.one.task.jsmodule.OfferModule;
import com.dorvalia.one.task.ui.webview.TaskWebView;

import app.task.OfferModuleManager;

/**
 * The task pages: the list template (the tasks of one type), a task's detail page, or a web
 * task's own page ("ad_url"). The templates' script reaches OfferModule ("offer") through the
 * JS bridge, as {@code TaskBridge.call('offer', method, arg)}.
 */
public class WebActivity extends Activity {
    /** The task type the list shows (extra "adTypeKey"); none shows every type. */
    public static String adType;

    private TaskWebView webView;
    private String enterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameone_activity_web);
        Intent intent = getIntent();
        adType = intent.getStringExtra("adTypeKey");
        enterType = intent.getStringExtra("enterType");
        webView = (TaskWebView) findViewById(R.id.gameone_task_webView);
        JSBridge.getConfig().clear().setProtocol("TaskBridge").registerModule(OfferModule.class);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                JSBridge.injectJs(view);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                result.confirm(JSBridge.callJsPrompt(WebActivity.this, view, null, message));
                return true;
            }
        });
        String url = intent.getStringExtra("ad_url");
        String id = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (intent.getBooleanExtra("taskPushKey", false) && !TextUtils.isEmpty(id)) {
            OfferModuleManager.getInstance().openTaskDetail(this, id);
        } else {
            OfferModuleManager.getInstance().loadDefaultPage(this);
        }
    }

    /** The code of the way the player came (TaskStatistics.enterTypeToCode), "0" when unknown. */
    public String getEnterType() {
        return TextUtils.isEmpty(enterType) ? "0" : enterType;
    }

    public TaskWebView getWebView() {
        return webView;
    }
}
