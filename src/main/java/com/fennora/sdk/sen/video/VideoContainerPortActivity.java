package com.fennora.sdk.sen.video;

import com.fennora.sdk.sen.WebViewContainerActivity;

/**
 * The video player in portrait orientation: the H5 video player page plays the offer's video.
 */
public class VideoContainerPortActivity extends WebViewContainerActivity {
    @Override
    public VideoJsInterface createVideoJsInterface() {
        return new VideoJsInterface(this, campaignId, offerId, videoUrl, placementId, amount, unit, clickUrl,
                appstoreUrl, impressionUrl, sessionId, oldSessionId, showType, reportDuration, abClickUrl,
                abClickTaskJson, currentAd);
    }

    @Override
    public String getJsInterfaceName() {
        return "VideoJsInterface";
    }

    @Override
    public int getContainerType() {
        return 2;
    }
}
