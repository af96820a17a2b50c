package app.task;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ad settings taken from the app config: the "id" and "strategy" blocks go to AdConfigManager;
 * cfg "ad_delay" (seconds after start without ads), "banner_style" (0 = fixed 320x50 dp banner)
 * and "ad_expire" (seconds a loaded ad stays valid, per ad type) stay here.
 */
public final class AdConfig3 {
    private static final AdConfig3 instance = new AdConfig3();

    public int delaySeconds = 0;
    public int bannerSize = 0;
    public Map<String, String> configValues = new HashMap<String, String>();

    private AdConfig3() {
    }

    public static AdConfig3 getInstance() {
        return instance;
    }

    /**
     * Reads the config GeoUpdater last stored, so a config that arrives later is applied by the
     * next call (SdkInitializer calls this on each config load, through ErrorReporter.initAds).
     */
    public static void loadConfig() {
        try {
            String json = AppBootstrap.prefs.getString("last_app_data");
            if (TextUtils.isEmpty(json)) {
                AdLogger.info("ad config is empty");
                return;
            }
            JSONObject data = new JSONObject(json);
            JSONObject cfg = data.optJSONObject("cfg");
            if (cfg != null) {
                instance.delaySeconds = cfg.optInt("ad_delay", instance.delaySeconds);
                instance.bannerSize = cfg.optInt("banner_style", instance.bannerSize);
                JSONObject expire = cfg.optJSONObject("ad_expire");
                if (expire != null) {
                    Iterator<String> keys = expire.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        instance.configValues.put(key, expire.optString(key));
                    }
                }
            }
            if (data.optJSONObject("strategy") != null) {
                AdConfigManager.getInstance().load(data);
                // The "switch" of the interstitial rule for the "switchin" page turns the
                // switch-in ad on.
                List<PromoItem> rules = AdConfigManager.getInstance().adsByType.get("interstitial");
                PromoItem rule = rules == null ? null : FamilyPolicy.selectRuleForPage(rules, "switchin");
                AdSettings3.switchEnabled = rule != null && rule.priority == 1;
            }
        } catch (Exception e) {
            AdLogger.error("load ad config error", e);
        }
    }

    /**
     * False when the config's rules control this page for this ad type.
     */
    public boolean isAdEnabled(String type, String page) {
        return !FamilyPolicy.isPageControlled(type, page, null);
    }

    /**
     * Self ads take the slot when the config's "ad_family" flag is on.
     */
    public boolean isSelfAdEnabled(String type, String page) {
        return isAdEnabled(type, page) && FamilyPolicy.isAdFamilyEnabled();
    }
}
