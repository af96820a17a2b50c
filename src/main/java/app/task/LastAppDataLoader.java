/*
 * When location data becomes ready, restores the campaign and push settings saved as JSON under
 * last_app_data. A missing or empty value does nothing. A parse error or a missing cfg object is
 * logged, and in the second case the campaign has already been set by then.
 */
package app.task;

import android.text.TextUtils;

import com.dorvalia.one.adboost.PushAd;

import org.json.JSONObject;

public final class LastAppDataLoader implements GeoListener {
    @Override
    public void onGeoReady() {
        try {
            final String last = AppBootstrap.prefs.getString("last_app_data");
            if (!TextUtils.isEmpty(last)) {
                JSONObject record = new JSONObject(last);
                final String campaign = record.optString("campaign");
                final JSONObject cfg = record.optJSONObject("cfg");
                CampaignStore.setCampaign(campaign);
                PushAd.getInstance().setConfig(cfg.optString("push"));
            }
        } catch (Exception e) {
            AdLogger.log(e);
        }
    }
}
