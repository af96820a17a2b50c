package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.AdLogger;

/**
 * Stand-in for the DU ad SDK's statistics (its server is not rebuilt): a report goes to the log.
 */
public final class AdStats {
    private AdStats() {
    }

    public static void reportShowFail(Context context, int pid) {
        AdLogger.debug("AdStats", "show failed, pid " + pid);
    }
}
