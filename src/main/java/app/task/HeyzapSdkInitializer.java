/*
 * Starts the Heyzap SDK at most once, using the publisher id from app settings and the current
 * activity, and reports the outcome to the shared error callbacks.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.os.Build;
import android.text.TextUtils;

import com.heyzap.sdk.ads.HeyzapAds;

public final class HeyzapSdkInitializer {
    static Object lock = new Object();

    public static void initHeyzap() {
        // The flag is set before any check, so a call below Honeycomb, with no activity, with a
        // missing id or with a failed start is never retried.
        if (!FillFilter.heyzapInitialized) {
            FillFilter.heyzapInitialized = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && UpdateManager.activity != null) {
                try {
                    String pubId = AppSettings.getString("heyzap.sdk.pubid");
                    // An empty or missing id is only logged; the SDK is not started.
                    if (TextUtils.isEmpty(pubId)) {
                        AdLogger.log("heyzap", "sdk_pubid",
                                null , "sdk pubid is not configed!");
                    } else {
                        // Init is reported with the id before start is called.
                        ErrorReporter.callbacks.onAdInit(new AdBase("heyzap", "sdk_pubid"), pubId);

                        HeyzapAds.setThirdPartyVerboseLogging(false);
                        HeyzapAds.start(pubId, UpdateManager.activity, 1);
                    }
                } catch (Exception e) {
                    // Any exception from reading the setting or starting the SDK goes to the
                    // shared error callback.
                    ErrorReporter.callbacks.onAdError(new AdBase("heyzap", "sdk_pubid"),
                            "heyzap sdk not found,if not use applovin, please ignore!", e);
                }

            }
        }
    }
}
