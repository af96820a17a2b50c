package com.fennora.sdk.model;

/**
 * The lead video that the player's loading mask plays for one orientation.
 */
public class LeadVideoConfig {
    private final String url;

    public LeadVideoConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
