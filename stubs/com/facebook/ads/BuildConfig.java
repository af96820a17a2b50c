package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's build info; the mediation checks VERSION_NAME.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "4.23.0";

    private BuildConfig() {
    }
}
