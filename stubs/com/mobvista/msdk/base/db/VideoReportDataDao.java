package com.mobvista.msdk.base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Mobvista SDK table, kept in memory: the play errors to report.
 */
public final class VideoReportDataDao {
    private static final VideoReportDataDao instance = new VideoReportDataDao();
    public final List<Object> records = new ArrayList<>();

    public static VideoReportDataDao getInstance(CommonSDKDBHelper helper) {
        return instance;
    }

    public synchronized void insertRewardData(com.mobvista.msdk.base.entity.VideoReportData data) {
        records.add(data);
    }
}
