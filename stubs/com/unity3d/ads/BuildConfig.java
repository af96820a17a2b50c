package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's build info; the mediation checks VERSION_NAME.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "2.0.8";

    private BuildConfig() {
    }
}
