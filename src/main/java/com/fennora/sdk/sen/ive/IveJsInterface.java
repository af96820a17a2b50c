package com.fennora.sdk.sen.ive;

import android.webkit.JavascriptInterface;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.sen.WebViewContainerActivity;
import com.fennora.sdk.sen.video.VideoJsInterface;

/**
 * The playable (IVE) page's bridge: as the video page's, and the page learns whether this play
 * rewards, and whether the reward goes by the page's last state; a tap is an IVE click.
 */
public class IveJsInterface extends VideoJsInterface {
    private final boolean rewardedByLastState;
    private final boolean rewarded;

    public IveJsInterface(WebViewContainerActivity activity, String campaignId, String offerId, String videoUrl,
                          String placementId, String amount, String unit, String clickUrl, String appstoreUrl,
                          String impressionUrl, String sessionId, String oldSessionId, boolean rewardedByLastState,
                          int showType, long reportDuration, Object abClickUrl, String abClickTaskJson, AdData adData,
                          boolean rewarded) {
        super(activity, campaignId, offerId, videoUrl, placementId, amount, unit, clickUrl, appstoreUrl, impressionUrl,
                sessionId, oldSessionId, showType, reportDuration, abClickUrl, abClickTaskJson, adData);
        this.rewardedByLastState = rewardedByLastState;
        this.rewarded = rewarded;
    }

    @JavascriptInterface
    public boolean isRewarded() {
        return rewarded;
    }

    @JavascriptInterface
    public boolean isRewardedByLastState() {
        return rewardedByLastState;
    }

    @Override
    @JavascriptInterface
    public void onAdClick() {
        SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, -1, "1",
                activity.getPageUrl(), "1", false, showType, sessionId, oldSessionId, false, abClickUrl,
                abClickTaskJson, activity.getCurrentCost() + "", activity.buildEventRecord(), adData);
    }
}
