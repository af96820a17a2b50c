package com.fennora.sdk.sen.video;

import android.webkit.JavascriptInterface;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.sen.WebViewContainerActivity;

/**
 * The player page's bridge ("VideoJsInterface"): the page tells the player that it has loaded,
 * that its video plays, how far the play is (which drives the close ring's countdown), that the
 * play has finished, and that the ad was tapped.
 */
public class VideoJsInterface {
    protected final WebViewContainerActivity activity;
    protected final String campaignId;
    protected final String offerId;
    protected final String videoUrl;
    protected final String placementId;
    protected final String amount;
    protected final String unit;
    protected final String clickUrl;
    protected final String appstoreUrl;
    protected final String impressionUrl;
    protected final String sessionId;
    protected final String oldSessionId;
    protected final int showType;
    protected final long reportDuration;
    protected final Object abClickUrl;
    protected final String abClickTaskJson;
    protected final AdData adData;

    public VideoJsInterface(WebViewContainerActivity activity, String campaignId, String offerId, String videoUrl,
                            String placementId, String amount, String unit, String clickUrl, String appstoreUrl,
                            String impressionUrl, String sessionId, String oldSessionId, int showType,
                            long reportDuration, Object abClickUrl, String abClickTaskJson, AdData adData) {
        this.activity = activity;
        this.campaignId = campaignId;
        this.offerId = offerId;
        this.videoUrl = videoUrl;
        this.placementId = placementId;
        this.amount = amount;
        this.unit = unit;
        this.clickUrl = clickUrl;
        this.appstoreUrl = appstoreUrl;
        this.impressionUrl = impressionUrl;
        this.sessionId = sessionId;
        this.oldSessionId = oldSessionId;
        this.showType = showType;
        this.reportDuration = reportDuration;
        this.abClickUrl = abClickUrl;
        this.abClickTaskJson = abClickTaskJson;
        this.adData = adData;
    }

    /**
     * The page has loaded: the loading mask goes and the load timeout stops.
     */
    @JavascriptInterface
    public void onPageReady() {
        activity.hideLoadingViews();
    }

    @JavascriptInterface
    public void onVideoReady() {
        activity.onVideoReady();
    }

    /**
     * How long the play lasts and how much of it has played, in seconds.
     */
    @JavascriptInterface
    public void setupCountDownTicker(int totalPlayTime, int currentCost) {
        activity.setupCountDownTicker(totalPlayTime, currentCost);
    }

    @JavascriptInterface
    public void reportPlayFinished() {
        activity.reportPlayFinished();
    }

    @JavascriptInterface
    public void onAdClick() {
        SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, -1, "1",
                activity.getPageUrl(), "2", false, showType, sessionId, oldSessionId, false, abClickUrl,
                abClickTaskJson, activity.getCurrentCost() + "", activity.buildEventRecord(), adData);
    }
}
