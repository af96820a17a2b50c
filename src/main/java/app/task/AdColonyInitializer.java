/*
 * Configures the AdColony SDK once, from the stored app id and a comma-separated list of zone ids,
 * and records success in a flag that the holder classes check.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;

public class AdColonyInitializer {

    public static void configureSdk() {

        String appId = AppBootstrap.prefs.getString("adcolonyAppId");

        String zoneIds = AppBootstrap.prefs.getString("adcolonyZoneId");

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(zoneIds)) {
            AdLogger.log("adcolony", "all", null, "adcolonyAppId or adcolonyZoneId is null");
            return;
        }

        // A value such as "z1,z2" gives the zones ["z1", "z2"]; entries are not trimmed, so any
        // spaces stay part of the ids.
        String[] zones = zoneIds.split(",");
        try {
            // The flag becomes true only when configure returns true, so a failed configure is
            // tried again on the next call.
            if (!AdSettings3.configured) {
                AdSettings3.configured = AdColony.configure(UpdateManager.activity, appId, zones);
            }
        } catch (Exception e) {
            ErrorReporter.callbacks.onAdError(new AdBase("adcolony", "app_id"), "adcolony sdk not found,if not use adcolony, please ignore!", e);
        }
    }
}
