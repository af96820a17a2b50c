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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads, caches and applies the app config and per-app audience stats into AppConfig2.
 */
public final class GeoUpdater {
    /**
     * Restores cached state at startup so the last config applies before any network reply. A
     * stored pubid is used only when non-empty.
     */
    public static void initialize() {
        AppConfig2.country = CountryUtils.getCountryCode();
        AppConfig2.ip = AppContext.prefs.getString("ip");
        AppConfig2.ipFeature = AppContext.prefs.getString("ipfeature");
        AppConfig2.language = CountryUtils.getLanguage();
        String pubId = AppContext.prefs.getString("pubid");
        if (!TextUtils.isEmpty(pubId)) {
            AppConfig2.pubId = pubId;
        }
        // This default is set before the cached config is replayed, so a geo_update_url in that
        // config replaces it.
        AppConfig2.setGeoUpdateUrl("geo.$DM$/g,g.$DM$/g");
        try {
            applyAppStats(AppContext.prefs.getString("last_app_info"));
            String last_data = AppContext.prefs.getString("last_app_data");
            if (!TextUtils.isEmpty(last_data)) {
                loadAppConfig(last_data);
            }
        } catch (Exception e) {
            AdLogger.logError("appData error", e);
        }
    }

    public static void refreshConfig() {
        // Does nothing while networkAvailable is false.
        if (AppConfig2.networkAvailable) {
            requestAppInfo();
            AdLogger.logInfo("init update data");
            HttpHelper.get(AppConfig2.buildApiUrl(AppConfig2.serverDomain, AppConfig2.appKey, AppConfig2.country, AppConfig2.language), new ConfigUpdateCallback());
        }
    }

    /**
     * Used for listed test devices. It loads from another host and skips the version check.
     */
    static void fetchFallbackConfig() {
        String url = AppConfig2.buildApiUrl("config-server.example", AppConfig2.appKey, AppConfig2.country, AppConfig2.language);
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
     * the rules parsed so far.
     */
    private static List<PromoItem> parseControlRules(JSONArray ctrlArr) {
        List<PromoItem> list = new ArrayList<>();
        if (ctrlArr != null) {
            try {
                for (int i = 0; i < ctrlArr.length(); i++) {
                    JSONObject obj = (JSONObject) ctrlArr.get(i);
                    PromoItem it = new PromoItem();
                    it.condition = obj.optString("condition");
                    it.priority = obj.optInt("priority", 1);
                    it.order = obj.optString("order");
                    it.weight = obj.optString("weight");
                    it.ecpmLevel = obj.optString("ecpmlevel");
                    it.video = obj.optString("video");
                    it.before = obj.optString("before");
                    it.enabled = obj.optInt("switch");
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
            AppConfig2.version = data.optString("version");
            JSONObject cfg = data.optJSONObject("cfg");
            AppConfig2.category = cfg.optString("category");
            AppConfig2.serversUrl = cfg.optString("servers_url");
            AppConfig2.pubAccount = cfg.optString("pubaccount");
            AppConfig2.appFeature = cfg.optString("appfeature");
            AppConfig2.icon = cfg.optString("icon");
            AppConfig2.promoItems = parseControlRules(cfg.optJSONArray("ctrl"));
            // The icon is expanded to a full url and preloaded only when it is non-empty.
            if (!TextUtils.isEmpty(AppConfig2.icon)) {
                AppConfig2.icon = AppConfig2.buildImageUrl(AppConfig2.serverDomain, AppConfig2.icon);
                ImageLoader.getInstance().load(AppConfig2.icon);
            }
            // Debug logging is only switched on here, never off.
            if (cfg.optInt("debug") == 1) {
                AdLogger.setDebug(true);
            }
            // Unlike initialize, an empty pubid here clears the current value.
            String pubid = cfg.optString("pubid");
            if (!TextUtils.isEmpty(pubid)) {
                AppConfig2.pubId = pubid;
            } else {
                AppConfig2.pubId = "";
            }
            // A non-empty appid also persists as _pid. An empty one clears userId but leaves the
            // stored _pid.
            String appid = cfg.optString("appid");
            if (!TextUtils.isEmpty(appid)) {
                AppConfig2.userId = appid;
                if (AppContext.prefs != null) {
                    AppContext.prefs.put("_pid", (Object) appid);
                }
            } else {
                AppConfig2.userId = "";
            }
            // The holder is reused, so a key missing from a new block becomes an empty string
            // instead of keeping its old value.
            JSONObject sessionState = cfg.optJSONObject("aliyun_log_service");
            if (sessionState != null) {
                if (AppConfig2.sessionState == null) {
                    AppConfig2.sessionState = new SessionState();
                }
                AppConfig2.sessionState.accessKeyId = sessionState.optString("access_key_id");
                AppConfig2.sessionState.accessKeySecret = sessionState.optString("access_key_secret");
                AppConfig2.sessionState.endpoint = sessionState.optString("endpoint");
                AppConfig2.sessionState.logTopic = sessionState.optString("log_topic");
                AppConfig2.sessionState.logSource = sessionState.optString("log_source");
                AppConfig2.sessionState.projectName = sessionState.optString("project_name");
            }
            JSONObject updateCfg = cfg.optJSONObject("update");
            if (updateCfg != null) {
                // A zero, negative or missing interval keeps the current value.
                int push = updateCfg.optInt("push");
                if (push > 0) {
                    AppConfig2.pushInterval = push;
                }
                int start = updateCfg.optInt("start");
                if (start > 0) {
                    AppConfig2.startInterval = start;
                }
                int geo = updateCfg.optInt("geo");
                if (geo > 0) {
                    AppConfig2.geoInterval = geo;
                }
                int resume = updateCfg.optInt("onresume");
                if (resume > 0) {
                    AppConfig2.onResumeInterval = resume;
                }
            }
            JSONObject adtype = cfg.optJSONObject("adtype_ctrl");
            if (adtype != null) {
                // The url changes only when the key is present. The purchase token is always
                // overwritten and becomes empty if absent.
                if (adtype.has("geo_update_url")) {
                    AppConfig2.setGeoUpdateUrl(adtype.optString("geo_update_url"));
                }
                AppConfig2.adjustPurchaseToken = adtype.optString("adjust_purchase_token");
                // Any positive task_type becomes 1 and anything else becomes 0. A missing key
                // keeps the current value.
                if (adtype.has("task_type")) {
                    if (adtype.optInt("task_type") > 0) {
                        AppConfig2.taskType = 1;
                    } else {
                        AppConfig2.taskType = 0;
                    }
                }
            }
            AppConfig2.appInfoMap = parseAppInfoMap(cfg.optJSONArray("appinfo"));
            // Cached only after everything above succeeds, so initialize can replay it on the next
            // start.
            AppContext.prefs.put("last_app_data", (Object) json);
            AppConfig2.configLoaded = true;
            if (ActivityHolder.listener != null) {
                ActivityHolder.listener.onDataUpdated();
            }
        } catch (Exception e) {
            AdLogger.logError("loadAppInfo error", e);
        }
    }

    public static void requestAppInfo() {
        String url = AppConfig2.buildAppInfoUrl(AppConfig2.serverDomain, AppConfig2.appKey, AppConfig2.country, AppConfig2.language);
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
                        if (AppConfig2.extraHosts.contains(info2.packageName)) {
                            filteredList.add(info2);
                        }
                    }
                    Map<String, Integer> sexCounts = new HashMap<>();
                    resetStats();
                    for (AppUserInfo info2 : filteredList) {
                        // The reset leaves these fields null, so each string starts with "null".
                        // One app with category game and tags x gives apiHostB "null,game,x".
                        AppConfig2.apiHostB = AppConfig2.apiHostB + "," + info2.category;
                        AppConfig2.apiHostB = AppConfig2.apiHostB + "," + info2.tags;
                        AppConfig2.apiHostA = AppConfig2.apiHostA + "," + info2.ages;
                        AppConfig2.apiHostC = AppConfig2.apiHostC + "," + info2.tags;
                        AppConfig2.apiHostD = AppConfig2.apiHostD + "," + info2.category;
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
                            AppConfig2.topCategory = (String) topSexes.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    private static void resetStats() {
        AppConfig2.apiHostB = null;
        AppConfig2.apiHostA = null;
        AppConfig2.topCategory = null;
        AppConfig2.apiHostC = null;
        AppConfig2.apiHostD = null;
    }
}
