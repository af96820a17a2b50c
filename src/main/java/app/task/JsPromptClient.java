/*
 * WebChrome client that sends every JavaScript prompt() from a WebPage's WebView to
 * JSBridge.callJsPrompt.
 */
package app.task;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorvalia.one.base.utils.jsbridge.JSBridge;

class JsPromptClient extends WebChromeClient {

    final WebPage page;

    JsPromptClient(WebPage page_) {
        page=page_;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // Returning true marks the prompt as handled, so no dialog is shown. The bridge's string
        // becomes the value prompt() returns in the page.
        result.confirm(JSBridge.callJsPrompt(page.activity, view, page, message));
        return true;
    }
}
