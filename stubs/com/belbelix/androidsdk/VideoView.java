package com.belbelix.androidsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Belbelix SDK's video player view; no video reaches it here (see VideoManager).
 */
public class VideoView extends View {
    private BelbelixVideoListener listener;

    public VideoView(Context context) {
        super(context);
    }

    public void setListener(BelbelixVideoListener listener) {
        this.listener = listener;
    }

    public void playVideo(VideoModel video) {
    }
}
