package com.mobvista.msdk.base.common.report;

import android.content.Context;

import com.mobvista.msdk.base.utils.CommonLogUtil;

/**
 * Stand-in for the Mobvista SDK's tracking reports (its servers are not rebuilt): a report goes
 * to the log.
 */
public class ReportController {
    public ReportController(Context context) {
    }

    public void report(String url) {
        CommonLogUtil.i("ReportController", "report " + url);
    }
}
