package com.mobvista.msdk.reward.report;

import android.content.Context;

import com.mobvista.msdk.base.utils.CommonLogUtil;

/**
 * Stand-in for the Mobvista SDK's video reports (its servers are not rebuilt): a report goes to
 * the log.
 */
public final class RewardReporter {
    private RewardReporter() {
    }

    public static void report(Context context, String data, String unitId) {
        CommonLogUtil.i("RewardReporter", unitId + " " + data);
    }
}
