package com.fennora.sdk.sen.videob.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fennora.sdk.sen.videob.model.VideoSource;

import java.lang.ref.WeakReference;

/**
 * The one video that plays in a list (the offer wall's rows): a VideoView in the container it
 * is given, which pauses and resumes with the list's scrolling.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();

    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private ViewGroup container;
    private VideoView videoView;
    private boolean paused;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    /**
     * Takes the context that the video view is made in; mode is the caller's list kind.
     */
    public void init(Context context, int mode) {
        contextRef = new WeakReference<>(context);
    }

    public void attach(Activity activity) {
        contextRef = new WeakReference<Context>(activity);
    }

    /**
     * The container that the next play shows in; the playing video moves out of the old one.
     */
    public void setVideoContainer(ViewGroup container) {
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        this.container = container;
    }

    public void play(VideoSource source) {
        Context context = contextRef.get();
        if (context == null || container == null) {
            return;
        }
        if (videoView == null || videoView.getContext() != context) {
            videoView = new VideoView(context);
        }
        if (videoView.getParent() == null) {
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoView.setVideoURI(Uri.parse(source.getUrl()));
        videoView.start();
        paused = false;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
            paused = true;
        }
    }

    public void resume() {
        if (videoView != null && paused) {
            videoView.start();
            paused = false;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Stops the video and lets go of its view.
     */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
        container = null;
        paused = false;
    }
}
