package com.mobvista.msdk.videocommon.cache;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.videocommon.download.DownLoadManager;

/**
 * Stand-in for the Mobvista SDK's cache of loaded campaigns: the campaigns of the download tasks;
 * a deleted campaign's task goes.
 */
public final class VideoCampaignCache {
    private static final VideoCampaignCache instance = new VideoCampaignCache();

    public static VideoCampaignCache getInstance() {
        return instance;
    }

    public void delRewardCampaginById(CampaignEx campaign, String unitId) {
        DownLoadManager.getInstance().remove(unitId, campaign);
    }
}
