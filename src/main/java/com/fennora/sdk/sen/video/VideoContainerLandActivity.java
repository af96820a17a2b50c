package com.fennora.sdk.sen.video;

/**
 * The video player in landscape orientation (the manifest sets it).
 */
public class VideoContainerLandActivity extends VideoContainerPortActivity {
}
