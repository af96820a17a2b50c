package com.mobvista.msdk.base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Mobvista SDK table, kept in memory: the impressions of each campaign.
 */
public final class FrequenceDao {
    private static final FrequenceDao instance = new FrequenceDao();
    public final List<Object> records = new ArrayList<>();

    public static FrequenceDao getInstance(CommonSDKDBHelper helper) {
        return instance;
    }

    public synchronized void increaseImpressionCount(String campaignId) {
        records.add(campaignId);
    }
}
