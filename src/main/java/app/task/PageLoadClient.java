/*
 * WebView client that calls JSBridge.injectJs after every finished page load. Each reload of the
 * wall or detail page is injected again.
 */
package app.task;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalia.one.base.utils.jsbridge.JSBridge;

class PageLoadClient extends WebViewClient {
    final WebPage page;

    PageLoadClient(WebPage page_) {
        page=page_;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view,url);

        JSBridge.injectJs(view);
    }
}
