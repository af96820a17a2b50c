package com.tapjoy;

import android.text.TextUtils;

/**
 * Stand-in for a Tapjoy placement: a request gets content when connected and named; showing the
 * content reports show, video start and complete, then dismiss.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        Tapjoy.handler.post(() -> {
            if (!Tapjoy.isConnected() || TextUtils.isEmpty(name)) {
                listener.onRequestFailure(this, new TJError(204, "no content for placement " + name));
                return;
            }
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        Tapjoy.handler.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
