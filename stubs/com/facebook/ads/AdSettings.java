package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's settings: the stand-in serves every device alike, so a
 * test device changes nothing.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
