package com.dorvalia.one.nads.ad.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.sdk.InMobiSdk;

import app.task.AdLogger;
import app.task.AppBootstrap;
import app.task.FillFilter;

/**
 * Shared init state for both InMobi adapters. The SDK starts with the account id that the config
 * gives before the placement id in the inmobi ad id ("account_placement").
 */
public class InMoBiAdSdk {
    public static boolean init = false;

    public static void initAd() {
        String adId = FillFilter.configuredId("inmobi");
        if (adId == null) {
            AdLogger.d("InMoBiAdSdk no inmobi id in the config");
            return;
        }
        InMobiSdk.init(AppBootstrap.context, adId.split("_")[0]);
        init = true;
    }

    public static String getErrorMsg(InMobiAdRequestStatus status) {
        return status == null ? null : status.getMessage();
    }
}
