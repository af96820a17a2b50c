package com.mobvista.msdk.videocommon.download;

import com.mobvista.msdk.base.entity.CampaignEx;

/**
 * Stand-in for the Mobvista SDK's video download of a campaign: the stand-in downloads nothing,
 * so its state is never 5 (done) and the player streams the video's url.
 */
public class CampaignDownLoadTask {
    private final CampaignEx campaign;
    public boolean playEnd;
    public boolean displayed;

    public CampaignDownLoadTask(CampaignEx campaign) {
        this.campaign = campaign;
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public int getState() {
        return 0;
    }

    public String getVideoLocalPath() {
        return null;
    }

    public void setPlayEnd(boolean playEnd) {
        this.playEnd = playEnd;
    }

    public void setDisPlay(boolean displayed) {
        this.displayed = displayed;
    }
}
