package com.fennora.sdk.sen.videob.model;

/**
 * A video to play: a file or an online url.
 */
public class VideoSource {
    private final String url;

    public VideoSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
