package com.mobvista.msdk.reward.controller;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.reward.listener.RewardVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Mobvista SDK's rewarded video state: the listener of each unit (set by
 * MVRewardVideoHandler.show), the only-impression urls sent, the unit of each campaign shown, and
 * the campaigns excluded after a failed play.
 */
public final class RewardVideoController {
    public static Map<String, RewardVideoListener> unitListenerMap = new HashMap<>();
    public static Map<String, Long> onlyImpressionUrlMap = new HashMap<>();
    public static Map<String, String> campaignUnitMap = new HashMap<>();
    public static final Set<String> excludeIds = new HashSet<>();

    private RewardVideoController() {
    }

    public static void insertExcludeId(String unitId, CampaignEx campaign) {
        if (campaign != null) {
            excludeIds.add(unitId + "_" + campaign.getId());
        }
    }

    public static void insertUnitIdByCampaignId(String unitId, String campaignId) {
        campaignUnitMap.put(campaignId, unitId);
    }
}
