package com.fennora.sdk.sen.videob.support;

/**
 * Whether the in-list video player is used; it plays with the platform's VideoView, which every
 * supported device has.
 */
public class VideoPlayerSupport {
    public static boolean isEnabled() {
        return true;
    }
}
