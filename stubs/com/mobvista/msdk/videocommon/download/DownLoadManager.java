package com.mobvista.msdk.videocommon.download;

import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mobvista SDK's video downloads: the campaign task of each unit, which a load
 * puts here (there is nothing to download, so stopping and continuing change nothing).
 */
public final class DownLoadManager {
    private static final DownLoadManager instance = new DownLoadManager();
    private final Map<String, CampaignDownLoadTask> tasks = new HashMap<>();

    public static DownLoadManager getInstance() {
        return instance;
    }

    public void put(String unitId, CampaignDownLoadTask task) {
        tasks.put(unitId, task);
    }

    public CampaignDownLoadTask getCampaignDownLoadTask(String unitId) {
        return tasks.get(unitId);
    }

    public void remove(String unitId, CampaignEx campaign) {
        CampaignDownLoadTask task = tasks.get(unitId);
        if (task != null && task.getCampaign() == campaign) {
            tasks.remove(unitId);
        }
    }

    public void stopAllDownLoad(boolean all) {
    }

    public void continueDownLoadVideo(boolean all) {
    }
}
