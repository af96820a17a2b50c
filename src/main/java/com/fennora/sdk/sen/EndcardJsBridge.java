package com.fennora.sdk.sen;

import android.webkit.JavascriptInterface;

import com.fennora.sdk.data.AdData;

/**
 * The endcard page's bridge ("EndcardJsInterface"): a tap on the page's button is the ad's
 * click, once the player has enabled clicks.
 */
public class EndcardJsBridge {
    private final WebViewContainerActivity activity;
    private final String clickUrl;
    private final String appstoreUrl;
    private final String placementId;
    private final String campaignId;
    private final String offerId;
    private final String pageUrl;
    private final String offerType;
    private final boolean preload;
    private final int showType;
    private final int videoType;
    private final String sessionId;
    private final String oldSessionId;
    private final Object abClickUrl;
    private final String abClickTaskJson;
    private final AdData adData;
    private boolean clickEnabled;

    public EndcardJsBridge(WebViewContainerActivity activity, String clickUrl, String appstoreUrl, String placementId,
                           String campaignId, String offerId, String pageUrl, String offerType, boolean preload,
                           int showType, int videoType, String sessionId, String oldSessionId, boolean clickEnabled,
                           Object abClickUrl, String abClickTaskJson, AdData adData) {
        this.activity = activity;
        this.clickUrl = clickUrl;
        this.appstoreUrl = appstoreUrl;
        this.placementId = placementId;
        this.campaignId = campaignId;
        this.offerId = offerId;
        this.pageUrl = pageUrl;
        this.offerType = offerType;
        this.preload = preload;
        this.showType = showType;
        this.videoType = videoType;
        this.sessionId = sessionId;
        this.oldSessionId = oldSessionId;
        this.clickEnabled = clickEnabled;
        this.abClickUrl = abClickUrl;
        this.abClickTaskJson = abClickTaskJson;
        this.adData = adData;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @JavascriptInterface
    public void onAdClick() {
        if (!clickEnabled) {
            return;
        }
        SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, videoType, "4",
                pageUrl, offerType, preload, showType, sessionId, oldSessionId, clickEnabled, abClickUrl,
                abClickTaskJson, activity.getCurrentCost() + "", activity.buildEventRecord(), adData);
    }
}
