package com.mobvista.msdk.base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Mobvista SDK table, kept in memory: the reports that failed, to send again.
 */
public final class ReportErrorDao {
    private static final ReportErrorDao instance = new ReportErrorDao();
    public final List<Object> records = new ArrayList<>();

    public static ReportErrorDao getInstance(CommonSDKDBHelper helper) {
        return instance;
    }

    public synchronized void insertData(com.mobvista.msdk.base.entity.ReportData data) {
        records.add(data);
    }
}
