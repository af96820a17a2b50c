/*
 * Hosts the WebView container with an IveJsInterface bridge. createVideoJsInterface passes the
 * container's inherited campaign, session, reward and click state to the new bridge.
 * getJsInterfaceName supplies the name page scripts call it by, and getContainerType reports type
 * 1. onCreate adds nothing beyond the parent.
 */
package com.fennora.sdk.sen.ive;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fennora.sdk.sen.WebViewContainerActivity;
import com.fennora.sdk.sen.video.VideoJsInterface;

public class IVEContainerLandActivity extends WebViewContainerActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public VideoJsInterface createVideoJsInterface() {
        return new IveJsInterface(IVEContainerLandActivity.this,
                campaignId, offerId, videoUrl, placementId, amount, unit,
                clickUrl, appstoreUrl, impressionUrl, sessionId, oldSessionId,
                isIveRewardedByLastState, showType, reportDuration, abClickUrl, abClickTaskJson, currentAd, rewarded);
    }

    @Override
    public String getJsInterfaceName() {
        return "VideoJsInterface";
    }

    @Override
    public int getContainerType() {
        return 1;
    }
}
