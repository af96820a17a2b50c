package com.fennora.sdk.model;

/**
 * The install-tracking setting: whether installs are reported, where to, and the token.
 */
public class CtitConfig {
    private final boolean ctitOpen;
    private final String ctitUrl;
    private final String token;

    public CtitConfig(boolean ctitOpen, String ctitUrl, String token) {
        this.ctitOpen = ctitOpen;
        this.ctitUrl = ctitUrl;
        this.token = token;
    }

    public boolean isCtitOpen() {
        return ctitOpen;
    }

    public String getCtitUrl() {
        return ctitUrl;
    }

    public String getToken() {
        return token;
    }
}
