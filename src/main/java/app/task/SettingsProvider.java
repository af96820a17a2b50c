package app.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The self ads' settings, the "settings" of the config's "adboost" block (keys are the field
 * names): the interstitial's close delay in seconds (0 random, below 0 back never closes it), the
 * home page's layout mode, refresh seconds of the icon and banner ("refresh"), the offer page's
 * counts ("count") and each screen's look ("layouts").
 */
public final class SettingsProvider {
    private static SettingsProvider instance = new SettingsProvider();

    public int closeDelaySeconds;
    public int homeLayoutMode;
    Map<String, Integer> refresh = new HashMap<String, Integer>();
    Map<String, Integer> count = new HashMap<String, Integer>();
    Map<String, AdConfig> layouts = new HashMap<String, AdConfig>();

    public static SettingsProvider getInstance() {
        return instance;
    }

    /**
     * Takes the settings JSON; none (or a bad one) gives the defaults.
     */
    public static void load(String json) {
        SettingsProvider settings = json == null ? null : JsonHelper.fromJson(json, SettingsProvider.class);
        instance = settings == null ? new SettingsProvider() : settings;
    }

    public AdConfig getConfig(String name) {
        return layouts == null ? null : layouts.get(name);
    }

    /**
     * Refresh seconds of a format; 30 unless the config gives more than 0.
     */
    public int getInt(String name) {
        Integer seconds = refresh == null ? null : refresh.get(name);
        return seconds == null || seconds <= 0 ? 30 : seconds;
    }

    public int getCount(String name) {
        Integer n = count == null ? null : count.get(name);
        return n == null ? 0 : n;
    }
}
