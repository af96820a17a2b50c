package com.dorvalia.one.nads.ad.sen;

import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.sen.SEN;

import app.task.AdLogger;
import app.task.FillFilter;
import app.task.UpdateManager;

/**
 * Shared init state for the sen adapters. The config's sen ad id is "appKey_placementId": SEN
 * starts with the app key when the SDKs start, and the adapters ask for the placement.
 */
public class SenSDK {
    /** True once SEN has started; the adapters load only then. */
    public static boolean isInitAd = false;

    public static void initAd() {
        String adId = FillFilter.configuredId("sen");
        if (adId == null || UpdateManager.activity == null) {
            return;
        }
        SEN.init(UpdateManager.activity, adId.split("_")[0], new ConfigInitializerListener() {
            @Override
            public void onInitSuccess(boolean isFresh) {
                isInitAd = true;
            }

            @Override
            public void onInitFailed(String reason) {
                AdLogger.d("SenSDK init failed: " + reason);
            }

            @Override
            public void onStillInProgressAfter15Secs() {
                AdLogger.d("SenSDK init still in progress");
            }
        });
    }

    /** The placement after the app key; null when the id has none. */
    public static String getSenPlacementId(String adId) {
        int split = adId == null ? -1 : adId.indexOf('_');
        return split < 0 ? null : adId.substring(split + 1);
    }
}
