package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's server-driven settings: the defaults, the same for every
 * placement.
 */
public class DynamicConfiguration {

    public enum Settings {
        maxClicks(3), minClickTrigger(1), bufferMin(0), preloadVast(0), visibilityPercentage(50),
        visibilityMinTime(0);

        final int value;

        Settings(int value) {
            this.value = value;
        }
    }

    public static int getIntFallbackToDefault(String scope, Settings setting) {
        return setting.value;
    }

    public static boolean getBoolean(String scope, Settings setting) {
        return setting.value != 0;
    }
}
