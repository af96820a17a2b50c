package com.fennora.sdk.sen;

import com.fennora.sdk.model.CtitConfig;
import com.fennora.sdk.model.LeadVideoConfig;
import com.fennora.sdk.model.PlacementTiming;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sen SDK's settings. They hold their defaults until the "config" part of the ad server's
 * cached answer has been read; from then on {@link #isReady()} is true.
 */
public class ConfigManager {
    private final Config config = new Config();
    private boolean ready;

    public Config getConfig() {
        return config;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reads the "config" part of the cached answer; a value that it leaves out keeps its default.
     */
    public void load(JSONObject json) {
        JSONObject settings = json.optJSONObject("settings");
        if (settings != null) {
            config.settings.load(settings);
        }
        JSONObject ctit = json.optJSONObject("ctit");
        if (ctit != null) {
            config.ctitConfig = new CtitConfig(ctit.optBoolean("open"), ctit.optString("url"), ctit.optString("token"));
        }
        JSONObject placements = json.optJSONObject("placements");
        if (placements != null) {
            for (Iterator<String> it = placements.keys(); it.hasNext(); ) {
                String pid = it.next();
                config.placementTimings.put(pid, new PlacementTiming(placements.optJSONObject(pid).optInt("closeDelay")));
            }
        }
        JSONObject leadVideos = json.optJSONObject("leadVideos");
        if (leadVideos != null) {
            for (Iterator<String> it = leadVideos.keys(); it.hasNext(); ) {
                String orientation = it.next();
                config.leadVideoMap.put(Integer.parseInt(orientation), new LeadVideoConfig(leadVideos.optString(orientation)));
            }
        }
        config.videoH5Url = json.optString("videoH5Url", config.videoH5Url);
        config.abAdvertAgeTime = json.optInt("abAdvertAgeTime", config.abAdvertAgeTime);
        config.htmlCacheSize = json.optString("htmlCacheSize", config.htmlCacheSize);
        config.extraCacheSize = json.optString("extraCacheSize", config.extraCacheSize);
        config.videoCacheSize = json.optString("videoCacheSize", config.videoCacheSize);
        config.playIconCacheSize = json.optString("playIconCacheSize", config.playIconCacheSize);
        config.cacheExpireTime = json.optString("cacheExpireTime", config.cacheExpireTime);
        ready = true;
    }

    /**
     * The settings: the player's (see {@link Settings}), the lead videos per orientation (1
     * portrait, 2 landscape), the install tracking, the placements' close delays, the H5 video
     * player page, and the cache limits (sizes in MB, expiry in seconds).
     */
    public static class Config {
        private final Settings settings = new Settings();
        private final HashMap<Integer, LeadVideoConfig> leadVideoMap = new HashMap<>();
        private final Map<String, PlacementTiming> placementTimings = new HashMap<>();
        private CtitConfig ctitConfig;
        private String videoH5Url = "";
        private int abAdvertAgeTime = 1800000;
        private String htmlCacheSize = "30";
        private String extraCacheSize = "0";
        private String videoCacheSize = "10";
        private String playIconCacheSize = "10";
        private String cacheExpireTime = "604800";

        public Settings getSettings() {
            return settings;
        }

        public HashMap<Integer, LeadVideoConfig> getLeadVideoMap() {
            return leadVideoMap;
        }

        public CtitConfig getCtitConfig() {
            return ctitConfig;
        }

        public PlacementTiming getPlacementTiming(String placementId) {
            return placementTimings.get(placementId);
        }

        public String getVideoH5Url() {
            return videoH5Url;
        }

        public int getAbAdvertAgeTime() {
            return abAdvertAgeTime;
        }

        public String getHtmlCacheSize() {
            return htmlCacheSize;
        }

        public String getExtraCacheSize() {
            return extraCacheSize;
        }

        public String getVideoCacheSize() {
            return videoCacheSize;
        }

        public String getPlayIconCacheSize() {
            return playIconCacheSize;
        }

        public String getCacheExpireTime() {
            return cacheExpireTime;
        }
    }

    /**
     * The player's settings: the privacy page, the progress points that are reported, the load
     * timeout (s), the loading mask's type and colours, and the close delays (s).
     */
    public static class Settings {
        private String privacyUrl = "http://cdn.example/sdk/policy.html";
        private final ArrayList<Double> progressPoints = new ArrayList<>();
        private int loadTimeout = 15;
        private int transType = 0;
        private String transBgColor = "#FFCD00";
        private String transProgColor = "#FA0460";
        private String loadTextColor = "#FFFFFF";
        private String loadFrameColor = "#FFFFFF";
        private int recoverCloseDelay = 1;
        private int endcardCloseDelay = 1;

        void load(JSONObject json) {
            privacyUrl = json.optString("privacyUrl", privacyUrl);
            JSONArray points = json.optJSONArray("progressPoints");
            for (int i = 0; points != null && i < points.length(); i++) {
                progressPoints.add(points.optDouble(i));
            }
            loadTimeout = json.optInt("loadTimeout", loadTimeout);
            transType = json.optInt("transType", transType);
            transBgColor = json.optString("transBgColor", transBgColor);
            transProgColor = json.optString("transProgColor", transProgColor);
            loadTextColor = json.optString("loadTextColor", loadTextColor);
            loadFrameColor = json.optString("loadFrameColor", loadFrameColor);
            recoverCloseDelay = json.optInt("recoverCloseDelay", recoverCloseDelay);
            endcardCloseDelay = json.optInt("endcardCloseDelay", endcardCloseDelay);
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public Collection<Double> getProgressPoints() {
            return progressPoints;
        }

        public int getLoadTimeout() {
            return loadTimeout;
        }

        public int getTransType() {
            return transType;
        }

        public String getTransBgColor() {
            return transBgColor;
        }

        public String getTransProgColor() {
            return transProgColor;
        }

        public String getLoadTextColor() {
            return loadTextColor;
        }

        public String getLoadFrameColor() {
            return loadFrameColor;
        }

        public int getRecoverCloseDelay() {
            return recoverCloseDelay;
        }

        public int getEndcardCloseDelay() {
            return endcardCloseDelay;
        }
    }
}
