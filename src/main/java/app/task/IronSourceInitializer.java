/*
 * Initializes the ironSource SDK once for the interstitial and rewarded-video units and forwards
 * activity resume and pause to it, swallowing their exceptions.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceInitializer {
    static Object lock = new Object();

    public static void initSdk(String ironSourceKey) {
        // Double-checked: the outer test skips the lock once done, and the inner one stops a
        // thread that waited on the lock from initializing again.
        if (!FillFilter.ironSourceInitialized) {
            synchronized(lock) {
                if (!FillFilter.ironSourceInitialized) {
                    // Set before init, so a failed init is not retried.
                    FillFilter.ironSourceInitialized = true;
                    try {
                        IronSource.init(UpdateManager.activity, ironSourceKey, new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO});
                    } catch (Exception e) {
                        ErrorReporter.callbacks.onAdError(new AdBase("ironsource", "SDK"), "init failed!", e);
                    }

                    // Sits after the try, so init is reported even when init threw.
                    ErrorReporter.callbacks.onAdInit(new AdBase("ironsource", "SDK"), ironSourceKey);
                }
            }
        }

    }
    public static void onResume(Activity activity) {
        try {
            // Exceptions are ignored so lifecycle calls never throw to the caller.
            IronSource.onResume(activity);
        } catch (Exception e) {
        }
    }
    public static void onPause(Activity activity) {
        try {
            IronSource.onPause(activity);
        } catch (Exception e) {
        }
    }
}
