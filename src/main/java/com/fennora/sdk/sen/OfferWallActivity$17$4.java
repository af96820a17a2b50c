package com.fennora.sdk.sen;

import com.fennora.sdk.sen.videob.model.VideoSource;
import com.fennora.sdk.sen.videob.player.VideoPlayerManager;

class OfferWallActivity$17$4 implements Runnable {
    final OfferWallActivity$17 scrollListener;
    final OfferAdapter.OfferHolder val$holder;

    final String val$cachePath;

    OfferWallActivity$17$4(OfferWallActivity$17 listener, OfferAdapter.OfferHolder holder, String cachePath) {
        scrollListener = listener;
        this.val$holder = holder;
        this.val$cachePath = cachePath;
    }

    @Override
    public void run() {
        VideoPlayerManager.getInstance().init(scrollListener.activity, 2);
        VideoPlayerManager.getInstance().setVideoContainer(this.val$holder.videoContainer);
        VideoPlayerManager.getInstance().play(new VideoSource("file:///" + this.val$cachePath));
    }
}
