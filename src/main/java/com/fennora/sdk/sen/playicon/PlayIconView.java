/*
 * Shows a play icon ad as a local HTML page inside an embedded WebView. loadH5Controller stores
 * the placement, uuid and offer, hides and styles the view, installs a JavaScript bridge and loads
 * the offer's local HTML file. Once that page finishes loading, initPlayIconH5Params hands its
 * init function the offer's play icon settings, app name and local video path. The page then calls
 * back through PlayIconJsInterface to reveal the view and any outer container, report auto play
 * and clicks, and forward events. The public control methods call page functions through
 * javascript: URLs, and onDestroy releases the WebView.
 */
package com.fennora.sdk.sen.playicon;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fennora.sdk.R;
import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.SenLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayIconView extends FrameLayout {
    private static final String TAG = "PlayIconView";
    /**
     * Rotation in degrees. setParams seeds it from the rotation attribute (default 20), but the
     * view is rotated only when display is called.
     */
    private int spicalRotation = 0;
    private int rotate;
    private Context mContext;
    private WebView mWebView;
    /**
     * Optional outer container, set only by the four-argument loadH5Controller. It is hidden after
     * the page is initialized and shown again when the page reports auto play.
     */
    private FrameLayout frameLayout;

    private String placementId;
    private String uuid;
    private AdOffer offerSmash;
    /**
     * The AdData of offerSmash, kept so the bridge callbacks can report the offer directly.
     */
    private AdData offerBean;
    private boolean isStartPlayIconView = false;

    /**
     * Every constructor inflates the layout and configures the WebView before reading attributes,
     * so mWebView is non-null once construction ends.
     */
    public PlayIconView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        init(mContext);
        setParams(null);
    }

    public PlayIconView(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        init(mContext);
        setParams(attrs);
    }

    public PlayIconView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        init(mContext);
        setParams(attrs);
    }

    private void init(Context context) {
        // Inflates into this view itself, so findViewById in initWebView finds the WebView from
        // view_play_icon.
        inflate(context, R.layout.view_play_icon, PlayIconView.this);
        initWebView(context);
    }

    private void initWebView(Context context) {
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Uses any cached copy, even a stale one, and goes to the network only when none exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start its video without a tap, which the page's auto play callback
            // relies on.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        WebViewClient mWebViewClient = new WebViewClient() {
            /**URL链接 shouldOverrideUrlLoading 在加载的时候，会打开浏览器。干扰用户体验**/
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView webView, String url) {
                // Keeps every navigated link inside this WebView instead of handing it to another
                // app. loadH5Controller later replaces this client.
                webView.loadUrl(url);
                return true;
            }
        };
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉 webview 上下滑之后的阴影
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }
        });
    }

    /**
     * Like videoPlay, resize and startAnimate, this calls a same-named function in the loaded
     * page. It does nothing once onDestroy has cleared mWebView.
     */
    public void videoPause() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:videoPause()");
        }
    }


    public void videoPlay() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:videoPlay()");
        }

    }

    public void resize(int width) {
        if (mWebView != null) {
            // The width is passed as a quoted string with a trailing space; for example, 320
            // becomes resize('320 ').
            mWebView.loadUrl("javascript:resize('" + width + " ')");
            SenLogger.d("PlayIconView", " loadurl resize() ");
        }
    }

    public void startAnimate() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:startAnimate()");
            SenLogger.d("PlayIconView", " loadurl startAnimate() ");
        }
    }

    /**
     * Stores the angle and rotates the whole view about its pivot; for example, display(20) tilts
     * it 20 degrees clockwise.
     */
    public void display(int rotate) {
        this.spicalRotation = rotate;
        this.setRotation(this.spicalRotation);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    /**
     * mContext must be an Activity, because setup is posted through runOnUiThread.
     * offerSmash.getAdData() is read before posting and must not be null. The view stays GONE
     * until the page calls onVideoAutoPlay.
     */
    public void loadH5Controller(String placementId, String uuid, final AdOffer offerSmash) {
        this.placementId = placementId;
        this.uuid = uuid;
        this.offerSmash = offerSmash;
        offerBean = offerSmash.getAdData();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayIconView.this.setVisibility(GONE);
                // A white 2dp border, white fill, 2dp corners and 5px padding frame the WebView as
                // a card.
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(DpUtils.dpToPx(2), mContext.getResources().getColor(android.R.color.white));// 边框颜色
                gd.setColor(mContext.getResources().getColor(android.R.color.white));
                gd.setCornerRadius(DpUtils.dpToPx(2));

                PlayIconView.this.setBackground(gd);
                PlayIconView.this.setPadding(5, 5, 5, 5);

                PlayIconJsInterface playIconJsInterface = new PlayIconJsInterface();

                mWebView.addJavascriptInterface(playIconJsInterface, "PlayIconJsInterface");

                // Replaces the client from initWebView: links go through loadInWebView, and a
                // local page is initialized once it finishes loading.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        loadInWebView(webView, s);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (!isStartPlayIconView && isLocalPage(url)) {
                            initPlayIconH5Params(offerSmash);
                        }
                    }

                });

                String baseURL = "file://" + offerSmash.getAdData().getPlayicon_h5_localPath();
                mWebView.loadUrl(baseURL);
            }
        });
    }

    /**
     * Works like the three-argument loadH5Controller, but also keeps frameLayout so it can be
     * hidden after init and shown again on auto play.
     */
    public void loadH5Controller(String placementId, String uuid, final FrameLayout frameLayout, final AdOffer offerSmash) {
        this.placementId = placementId;
        this.uuid = uuid;
        this.offerSmash = offerSmash;
        offerBean = offerSmash.getAdData();
        this.frameLayout = frameLayout;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayIconView.this.setVisibility(GONE);
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(DpUtils.dpToPx(2), mContext.getResources().getColor(android.R.color.white));// 边框颜色
                gd.setColor(mContext.getResources().getColor(android.R.color.white));
                gd.setCornerRadius(DpUtils.dpToPx(2));

                PlayIconView.this.setBackground(gd);
                PlayIconView.this.setPadding(5, 5, 5, 5);

                PlayIconJsInterface playIconJsInterface = new PlayIconJsInterface();

                mWebView.addJavascriptInterface(playIconJsInterface, "PlayIconJsInterface");

                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        loadInWebView(webView, s);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (!isStartPlayIconView && isLocalPage(url)) {
                            initPlayIconH5Params(offerSmash);
                        }
                    }

                });

                String baseURL = "file://" + offerSmash.getAdData().getPlayicon_h5_localPath();
                mWebView.loadUrl(baseURL);
            }
        });
    }

    private boolean isLocalPage(String url) {
        // A null URL counts as not local.
        return url != null && url.startsWith("file://");
    }

    /**
     * The bridge is added for local pages and removed for any other URL before loading, so only
     * pages loaded from local files can reach the Java callbacks.
     */
    private void loadInWebView(WebView webView, String url) {
        if (isLocalPage(url)) {
            webView.addJavascriptInterface(new PlayIconJsInterface(), "PlayIconJsInterface");
        } else {
            webView.removeJavascriptInterface("PlayIconJsInterface");
        }
        webView.loadUrl(url);
    }

    private void initPlayIconH5Params(AdOffer offerSmash) {
        if (mWebView != null) {
            try {
                JSONObject playiconObject = new JSONObject(offerSmash.getAdData().getPlayiconObj());
                playiconObject.put("appname", offerBean.getAppname());
                playiconObject.put("video", "file://" + offerSmash.getAdData().getPlayicon_video_localPath());
                // A single quote would end the quoted JavaScript argument, so each one is replaced
                // with s%0; for example, a value it's becomes its%0s.
                final String playiconStr = "javascript:init('" + playiconObject.toString().replaceAll("'", "s%0") + "')";
                if (mWebView != null) {
                    mWebView.loadUrl(playiconStr);
                }
                if (frameLayout != null) {
                    // INVISIBLE rather than GONE, so the container keeps its layout space until
                    // onVideoAutoPlay shows it.
                    frameLayout.setVisibility(INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears only the in-memory cache (false keeps disk files), then destroys the WebView.
     * mWebView ends up null even if destroy throws, so later calls to the control methods do
     * nothing.
     */
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.clearCache(false);
            try {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }

    }

    /**
     * Methods the local page calls from JavaScript. They run on a WebView background thread, which
     * is why onVideoAutoPlay moves its view changes to the UI thread.
     */
    private class PlayIconJsInterface {
        @JavascriptInterface
        public void onVideoAutoPlay() {
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (frameLayout != null && PlayIconView.this != null) {
                            frameLayout.setVisibility(VISIBLE);
                            PlayIconView.this.setVisibility(VISIBLE);
                        }

                        // Auto play is reported only when placement, uuid and offer are all set.
                        // loadH5Controller sets all three, provided its placement and uuid are
                        // non-empty.
                        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(placementId) && offerBean != null) {
                            SdkCore.getInstance().playIconCallback.onAutoPlay((Activity) mContext, placementId, uuid, offerBean);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void onClickPlay() {
            // Reports the click with the offer's play icon type; uuid is not required here.
            if (!TextUtils.isEmpty(placementId) && offerBean != null) {
                SdkCore.getInstance().onPlayIconClick(placementId, offerBean.getPlayicon_type());
            }
        }

        /**
         * Merges the page's event JSON into the SDK common parameters and sends the result as
         * common_event_data. Invalid JSON is printed and nothing is sent.
         */
        @JavascriptInterface
        public void doCommonEventData(String event_obj) {

            try {
                JSONObject event_json_obj = new JSONObject(event_obj);

                JSONObject commonEventData = SdkConfig.getInstance().getCommonParams();
                Iterator it = event_json_obj.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Each value is copied as a string, so {"step":3} adds step as "3". A key
                    // already in the common parameters is overwritten.
                    commonEventData.put(key, event_json_obj.optString((String) key));
                }

                SdkCore.getInstance().sendEvent("common_event_data", 22, commonEventData);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the rotation attribute, defaulting to 20 when attrs is null or lacks it. The view's
     * rotation itself is set only by display.
     */
    private void setParams(AttributeSet attrs) {
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.playiconview);
        spicalRotation = mTypedArray.getInt(R.styleable.playiconview_rotation, 20);
    }
}
