package com.dorvalia.one.nads.ad.inmobi;

import android.text.TextUtils;

import com.dorvalia.one.ads.model.AdBase;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.sdk.InMobiSdk;

import java.util.List;

import app.task.AdConfigManager;
import app.task.AdLogger;
import app.task.AppBootstrap;

/**
 * Shared init state for both InMobi adapters. The SDK starts with the account id that the config
 * gives before the placement id in the inmobi ad id ("account_placement").
 */
public class InMoBiAdSdk {
    public static boolean init = false;

    public static void initAd() {
        String accountId = null;
        for (List<AdBase> ads : AdConfigManager.getInstance().adsWeightsByType.values()) {
            for (AdBase ad : ads) {
                if ("inmobi".equals(ad.name) && ad.adId != null && ad.adId.contains("_")) {
                    accountId = ad.adId.split("_")[0];
                }
            }
        }
        if (TextUtils.isEmpty(accountId)) {
            AdLogger.d("InMoBiAdSdk no account id in the config");
            return;
        }
        InMobiSdk.init(AppBootstrap.context, accountId);
        init = true;
    }

    public static String getErrorMsg(InMobiAdRequestStatus status) {
        return status == null ? null : status.getMessage();
    }
}
