package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's server-driven settings: the defaults, the same for every
 * placement.
 */
public class DynamicConfiguration {

    public enum Settings {
        maxClicks(3), minClickTrigger(1), bufferMin(0), preloadVast(0), visibilityPercentage(50),
        visibilityMinTime(0), slotsMax(3), slotsMin(1), slotsDecrease(1), positionStart(null), positionFreq(null);

        /** The general value, or null where only the caller's default applies. */
        final Integer value;

        Settings(Integer value) {
            this.value = value;
        }
    }

    public static int getIntFallbackToDefault(String scope, Settings setting) {
        return setting.value;
    }

    /** The setting's value, else the given default. */
    public static Integer getInt(String scope, Settings setting, Integer defaultValue) {
        return setting.value != null ? setting.value : defaultValue;
    }

    public static boolean getBoolean(String scope, Settings setting) {
        return setting.value != 0;
    }
}
