package app.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Global configuration and runtime state
 */
public final class Config {
    public static String serverDomain;
    public static List<String> extraHosts = new ArrayList<>();
    public static String apiHostA, apiHostB, apiHostC, apiHostD;
    public static String logHost, statHost, trackHost, adHost, imageHost, cdnHost;
    public static Map<String, ConfigEntry> domainConfigs = new HashMap<>();
    public static long lastStartTime = 0L;
    public static String appKey = "";
    public static String country = "";
    public static String language = "en";
    public static String storagePathDefault = "";
    public static String userId;
    public static String deviceId;
    public static String channel;
    public static String appVersion;
    public static String userIdDefault = "";
    public static int sessionCount;
    public static SessionState sessionState = new SessionState();
    public static int pollCount;
    /**
     * The player's level, set by the game (SDKAgent.setLevel) and read by the level_in/level_out
     * rules of FamilyPolicy.
     */
    public static int level;
    public static Map<String, Integer> hostWeights = new HashMap<>();
    public static List<PromoItem> promoItems = new ArrayList<>();
    // Filled from the config (GeoUpdater.loadAppConfig) and the geo reply (GeoUtils)
    public static String version;
    public static String category, serversUrl, pubAccount, appFeature, icon;
    public static String pubId = "";
    public static String ip, ipFeature;
    public static String adjustPurchaseToken;
    public static String topCategory;
    public static int pushInterval, geoInterval;
    public static int taskType;
    public static boolean configLoaded = false;
    public static int isEu;
    public static boolean showPolicy, agreePolicy, confirmGdpr;

    /**
     * 21600 s = 6 hours.
     */
    public static int geoUpdateInterval = 21600;   // seconds: minimum data age before refresh on resume
    public static int cacheExpiry = 259200;
    public static int updateCheckInterval = 300;  // seconds: minimum data age before refresh at init
    public static String storagePath = null;
    public static boolean debugEnabled = false;
    public static boolean networkAvailable = true;
    /**
     * Kept unless APP_TV is positive. Values below 23 route storage to external or internal files.
     */
    public static int targetSdk = 22;

    /** Build v3 API URL from a host (http://host/v3/1/...) */
    public static String buildApiUrl(String host, String a, String b, String c) {
        // The t parameter is the last four digits of the millisecond clock, for example 123456789
        // gives t=6789.
        return "http://" + host + "/v3/1/" + a + "/" + b + "/" + c + "?t=" + timestampNonce();
    }


    /** Build image URL from a host */
    public static String buildImageUrl(String imageHost, String path) {
        // The image host gets an "img." prefix.
        return "http://img." + imageHost + "/res/1/" + path;
    }



    public static void parseWeights(String weightsStr) {
        // Empty input keeps the previous map. Otherwise the map is replaced as a whole. Entries
        // without exactly one ":" are skipped, and a non-numeric weight makes Integer.valueOf
        // throw.
        if (TextUtils.isEmpty(weightsStr)) return;
        hostWeights = new HashMap<>();
        String[] entries = weightsStr.split(",");
        if (entries != null && entries.length > 0) {
            for (String entry : entries) {
                String[] parts = entry.split(":");
                if (parts != null && parts.length == 2) {
                    hostWeights.put(parts[0], Integer.valueOf(parts[1]));
                }
            }
        }
    }

    public static String pickWeightedHost() {
        return pickWeightedHost(new ArrayList<String>());
    }

    /**
     * Hosts listed in failed are skipped; null when the pick has already failed.
     */
    public static String pickWeightedHost(List<String> failed) {
        if (hostWeights != null && hostWeights.size() > 0) {
            // calculate total weight
            int totalWeight = 0;
            for (Map.Entry<String, Integer> entry : hostWeights.entrySet()) {
                // Only positive weights with non-empty keys count. The second loop applies the
                // same filter, so the running total matches.
                if (entry.getValue() > 0 && !TextUtils.isEmpty(entry.getKey()) && !failed.contains(entry.getKey())) {
                    totalWeight += entry.getValue();
                }
            }

            // every host has failed (or none has a weight)
            if (totalWeight == 0) return null;
            // pick host with probability
            int random = new Random().nextInt(totalWeight);
            int total = 0;
            for (Map.Entry<String, Integer> entry : hostWeights.entrySet()) {
                String key = entry.getKey();
                int weight = entry.getValue();
                if (weight > 0 && !TextUtils.isEmpty(key) && !failed.contains(key)) {
                    total += weight;
                    if (random < total) {
                        return key;
                    }
                }
            }
        }
        // An empty or null map gives a template still holding "$DM$", which buildGeoUrl replaces.
        return failed.contains("geo.$DM$/g") ? null : "geo.$DM$/g";
    }

    /** Build geo config URL from a host template (with $DM$ replaced) */
    public static String buildGeoUrl(String hostTemplate, String domain) {
        // Every "$DM$" occurrence is replaced.
        String host = hostTemplate.replace("$DM$", domain);
        return "http://" + host + "?t=" + timestampNonce();
    }

    public static String buildUrl(String host, String path) {
        return "http://" + host + "/" + path;
    }

    /** Build geo synseed URL (/v3/synseed/code/1/a/b) */
    public static String buildSynseedUrl(String domain, String code,
                                          String a, String b) {
        return "http://" + domain + "/v3/synseed/" + code
                + "/1/" + a + "/" + b;
    }

    public static long timestampNonce() {
        // Always within 0–9999.
        return System.currentTimeMillis() % 10000L;
    }
}
