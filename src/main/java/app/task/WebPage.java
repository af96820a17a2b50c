/*
 * Base page that makes a WebView the whole content of an activity. onCreate enables JavaScript and
 * DOM storage and wires JsPromptClient and PageLoadClient, so prompts and page loads go through
 * JSBridge. Subclasses call super.onCreate first to get webView and then load their own page. The
 * other lifecycle callbacks do nothing here.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebPage implements AdLifecycleCallbacks {
    protected Activity activity;
    protected WebView webView;
    private String url;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        if(activity!=null && activity.getIntent()!=null){
            url = activity.getIntent().getStringExtra("url");
        }

        // The activity is used as the WebView's context and below as the content host, so onCreate
        // needs a non-null activity.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new JsPromptClient(this));
        webView.setWebViewClient(new PageLoadClient(WebPage.this));

        activity.setContentView(webView);
        // The "url" extra is optional. When a subclass also loads its own page, that later loadUrl
        // is the one that shows.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public String getPageId(){
        // Subclasses return their AdType tag here to label click events.
        return null;
    }

}
