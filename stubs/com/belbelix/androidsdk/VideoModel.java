package com.belbelix.androidsdk;

/**
 * Stand-in for the video of a Belbelix ad: its VAST tag url.
 */
public class VideoModel {
    final String vastUrl;

    VideoModel(String vastUrl) {
        this.vastUrl = vastUrl;
    }

    /** Pauses the video's playback; the stand-in plays no videos. */
    public void needToPause() {
    }
}
