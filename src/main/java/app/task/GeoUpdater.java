package app.task;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.common.utils.LocalUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads, caches and applies the app config and per-app audience stats into Config.
 */
public final class GeoUpdater {
    /**
     * Restores cached state at startup so the last config applies before any network reply. A
     * stored pubid is used only when non-empty.
     */
    public static void initialize() {
        Config.country = LocalUtils.getCty();
        Config.ip = AppBootstrap.prefs.getString("ip");
        Config.ipFeature = AppBootstrap.prefs.getString("ipfeature");
        Config.language = LocalUtils.getLanguage();
        String pubId = AppBootstrap.prefs.getString("pubid");
        if (!TextUtils.isEmpty(pubId)) {
            Config.pubId = pubId;
        }
        // This default is set before the cached config is replayed, so a geo_update_url in that
        // config replaces it.
        Config.parseWeights("geo.$DM$/g,g.$DM$/g");
        try {
            applyAppStats(AppBootstrap.prefs.getString("last_app_info"));
            String last_data = AppBootstrap.prefs.getString("last_app_data");
            if (!TextUtils.isEmpty(last_data)) {
                loadAppConfig(last_data);
            }
        } catch (Exception e) {
            AdLogger.logError("appData error", e);
        }
    }

    public static void refreshConfig() {
        // Does nothing while networkAvailable is false.
        if (Config.networkAvailable) {
            requestAppInfo();
            AdLogger.logInfo("init update data");
            HttpHelper.get(Config.buildApiUrl(Config.serverDomain, Config.appKey, Config.country, Config.language), new ConfigUpdateCallback());
        }
    }

    /**
     * Used for listed test devices. It loads from another host and skips the version check.
     */
    static void fetchFallbackConfig() {
        String url = Config.buildApiUrl("config-server.example", Config.appKey, Config.country, Config.language);
        HttpHelper.get(url, new ConfigFetchCallback());
    }

    /**
     * Returns true only for an entry with switch 1 and an id equal to this device's test id. A
     * null or empty array gives false.
     */
    static boolean isTestDevice(JSONArray testArray) {
        // The test id is derived from the device serial (or a random UUID when absent)
        String serial = Build.SERIAL;
        // With no serial the id is random on every call, so it cannot match a listed id.
        byte[] bytes = serial == null ? UUID.randomUUID().toString().getBytes() : serial.getBytes();
        String testid = UUID.nameUUIDFromBytes(bytes).toString();
        Log.i("SDK_3102", "app testid = " + testid);
        if (testArray != null) {
            if (testArray.length() == 0) {
                return false;
            }
            for (int i = 0; i < testArray.length(); i++) {
                JSONObject jsonTest = testArray.optJSONObject(i);
                if (jsonTest.optInt("switch") == 1 && testid.equals(jsonTest.optString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entries are keyed by name, so a later duplicate name replaces an earlier one. The keys
     * pkgname, uri and weburl fill url, key and hash. A JSONException is logged, and the entries
     * parsed so far are returned.
     */
    private static Map<String, ConfigEntry> parseAppInfoMap(JSONArray apps) {
        Map<String, ConfigEntry> result = new HashMap<>();
        if (apps != null) {
            if (apps.length() == 0) {
                return result;
            }
            try {
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject item = (JSONObject) apps.get(i);
                    ConfigEntry entry = new ConfigEntry();
                    entry.name = item.optString("name");
                    entry.url = item.optString("pkgname");
                    entry.key = item.optString("uri");
                    entry.hash = item.optString("weburl");
                    result.put(entry.name, entry);
                }
            } catch (JSONException e) {
                AdLogger.logError(e);
            }
            return result;
        }
        return result;
    }

    /**
     * A missing priority defaults to 1 and a missing switch defaults to 0. A JSONException returns
     * the rules parsed so far. Keys map to PromoItem fields as in AdConfigManager.parseAdItems.
     */
    private static List<PromoItem> parseControlRules(JSONArray ctrlArr) {
        List<PromoItem> list = new ArrayList<>();
        if (ctrlArr != null) {
            try {
                for (int i = 0; i < ctrlArr.length(); i++) {
                    JSONObject obj = (JSONObject) ctrlArr.get(i);
                    PromoItem it = new PromoItem();
                    it.title = obj.optString("condition");
                    it.type = obj.optInt("priority", 1);
                    it.iconUrl = obj.optString("order");
                    it.description = obj.optString("weight");
                    it.packageName = obj.optString("ecpmlevel");
                    it.clickUrl = obj.optString("video");
                    it.imageUrl = obj.optString("before");
                    it.priority = obj.optInt("switch");
                    list.add(it);
                }
            } catch (JSONException e) {
                AdLogger.logError(e);
            }
        }
        return list;
    }

    /**
     * An exception part way through is only logged. Fields set before it stay applied, but the
     * json is not cached, configLoaded is not set and the listener is not told.
     */
    static void loadAppConfig(String json) {
        try {
            AdLogger.logInfo("init app cfg");
            JSONObject data = new JSONObject(json);
            Config.version = data.optString("version");
            JSONObject cfg = data.optJSONObject("cfg");
            Config.category = cfg.optString("category");
            Config.serversUrl = cfg.optString("servers_url");
            Config.pubAccount = cfg.optString("pubaccount");
            Config.appFeature = cfg.optString("appfeature");
            Config.icon = cfg.optString("icon");
            Config.promoItems = parseControlRules(cfg.optJSONArray("ctrl"));
            // The icon is expanded to a full url and preloaded only when it is non-empty.
            if (!TextUtils.isEmpty(Config.icon)) {
                Config.icon = Config.buildImageUrl(Config.serverDomain, Config.icon);
                ImageLoader.getInstance().load(Config.icon);
            }
            // Debug logging is only switched on here, never off.
            if (cfg.optInt("debug") == 1) {
                AdLogger.setDebug(true);
            }
            // Unlike initialize, an empty pubid here clears the current value.
            String pubid = cfg.optString("pubid");
            if (!TextUtils.isEmpty(pubid)) {
                Config.pubId = pubid;
            } else {
                Config.pubId = "";
            }
            // A non-empty appid also persists as _pid. An empty one clears userId but leaves the
            // stored _pid.
            String appid = cfg.optString("appid");
            if (!TextUtils.isEmpty(appid)) {
                Config.userId = appid;
                if (AppBootstrap.prefs != null) {
                    AppBootstrap.prefs.put("_pid", (Object) appid);
                }
            } else {
                Config.userId = "";
            }
            // The holder is reused, so a key missing from a new block becomes an empty string
            // instead of keeping its old value.
            JSONObject sessionState = cfg.optJSONObject("aliyun_log_service");
            if (sessionState != null) {
                if (Config.sessionState == null) {
                    Config.sessionState = new SessionState();
                }
                Config.sessionState.accessKeyId = sessionState.optString("access_key_id");
                Config.sessionState.accessKeySecret = sessionState.optString("access_key_secret");
                Config.sessionState.endpoint = sessionState.optString("endpoint");
                Config.sessionState.logTopic = sessionState.optString("log_topic");
                Config.sessionState.logSource = sessionState.optString("log_source");
                Config.sessionState.projectName = sessionState.optString("project_name");
            }
            JSONObject updateCfg = cfg.optJSONObject("update");
            if (updateCfg != null) {
                // A zero, negative or missing interval keeps the current value.
                int push = updateCfg.optInt("push");
                if (push > 0) {
                    Config.pushInterval = push;
                }
                int start = updateCfg.optInt("start");
                if (start > 0) {
                    Config.updateCheckInterval = start;
                }
                int geo = updateCfg.optInt("geo");
                if (geo > 0) {
                    Config.geoInterval = geo;
                }
                int resume = updateCfg.optInt("onresume");
                if (resume > 0) {
                    Config.geoUpdateInterval = resume;
                }
            }
            JSONObject adtype = cfg.optJSONObject("adtype_ctrl");
            if (adtype != null) {
                // The url changes only when the key is present. The purchase token is always
                // overwritten and becomes empty if absent.
                if (adtype.has("geo_update_url")) {
                    Config.parseWeights(adtype.optString("geo_update_url"));
                }
                Config.adjustPurchaseToken = adtype.optString("adjust_purchase_token");
                // Any positive task_type becomes 1 and anything else becomes 0. A missing key
                // keeps the current value.
                if (adtype.has("task_type")) {
                    if (adtype.optInt("task_type") > 0) {
                        Config.taskType = 1;
                    } else {
                        Config.taskType = 0;
                    }
                }
            }
            Config.domainConfigs = parseAppInfoMap(cfg.optJSONArray("appinfo"));
            // Cached only after everything above succeeds, so initialize can replay it on the next
            // start.
            AppBootstrap.prefs.put("last_app_data", (Object) json);
            Config.configLoaded = true;
            if (UpdateManager.listener != null) {
                UpdateManager.listener.onGeoReady();
            }
        } catch (Exception e) {
            AdLogger.logError("loadAppInfo error", e);
        }
    }

    public static void requestAppInfo() {
        String url = Config.buildSynseedUrl(Config.serverDomain, Config.appKey, Config.country, Config.language);
        HttpHelper.get(url, new AppInfoCallback());
    }

    /**
     * Empty json, or json without infos, leaves the previous stats in place. An infos array resets
     * them even when no package is in extraHosts.
     */
    public static void applyAppStats(String json) {
        boolean isEmpty = TextUtils.isEmpty(json);
        try {
            if (!isEmpty) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.optJSONArray("infos");
                if (jsonArray != null) {
                    List<AppUserInfo> list = new ArrayList<>();
                    int i = 0;
                    while (i < jsonArray.length()) {
                        AppUserInfo appUserInfo = new AppUserInfo();
                        JSONObject info = (JSONObject) jsonArray.get(i);
                        appUserInfo.packageName = info.optString("pkgname");
                        appUserInfo.category = info.optString("category");
                        appUserInfo.tags = info.optString("tags");
                        appUserInfo.ages = info.optString("ages");
                        appUserInfo.sex = info.optString("sex");
                        list.add(appUserInfo);
                        i++;
                    }
                    List<AppUserInfo> filteredList = new ArrayList<>();
                    for (AppUserInfo info2 : list) {
                        if (Config.extraHosts.contains(info2.packageName)) {
                            filteredList.add(info2);
                        }
                    }
                    Map<String, Integer> sexCounts = new HashMap<>();
                    resetStats();
                    for (AppUserInfo info2 : filteredList) {
                        // The reset leaves these fields null, so each string starts with "null".
                        // One app with category game and tags x gives apiHostB "null,game,x".
                        Config.apiHostB = Config.apiHostB + "," + info2.category;
                        Config.apiHostB = Config.apiHostB + "," + info2.tags;
                        Config.apiHostA = Config.apiHostA + "," + info2.ages;
                        Config.apiHostC = Config.apiHostC + "," + info2.tags;
                        Config.apiHostD = Config.apiHostD + "," + info2.category;
                        // A null sex is counted under its own null key.
                        Integer count = sexCounts.get(info2.sex);
                        if (count == null) {
                            count = 1;
                        } else {
                            count = count + 1;
                        }
                        sexCounts.put(info2.sex, count);
                    }
                    // Keep the most frequent value only when it is unique
                    if (sexCounts.size() > 0) {
                        Object[] values = sexCounts.values().toArray();
                        Arrays.sort(values);
                        // Values sort ascending, so the last one is the highest count. Counts
                        // {m:2, f:2} tie, which leaves topCategory null after the reset.
                        int maxCount = (Integer) values[values.length - 1];
                        List<String> topSexes = new ArrayList<>();
                        for (String key : sexCounts.keySet()) {
                            if (maxCount == sexCounts.get(key)) {
                                topSexes.add(key);
                            }
                        }
                        if (topSexes.size() == 1) {
                            Config.topCategory = (String) topSexes.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    private static void resetStats() {
        Config.apiHostB = null;
        Config.apiHostA = null;
        Config.topCategory = null;
        Config.apiHostC = null;
        Config.apiHostD = null;
    }
}
