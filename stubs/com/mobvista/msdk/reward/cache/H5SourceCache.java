package com.mobvista.msdk.reward.cache;

/**
 * Stand-in for the Mobvista SDK's cache of H5 end screen pages: the stand-in caches none, so a
 * page loads from its url.
 */
public final class H5SourceCache {
    private static final H5SourceCache instance = new H5SourceCache();

    public static H5SourceCache getInstance() {
        return instance;
    }

    public String getSource(String url) {
        return null;
    }
}
