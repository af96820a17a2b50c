package com.fennora.sdk.sen;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.sen.videob.model.VideoSource;
import com.fennora.sdk.sen.videob.player.VideoPlayerManager;

class OfferWallActivity$17$5 implements Runnable {
    final OfferWallActivity$17 scrollListener;
    final OfferAdapter.OfferHolder val$holder;
    final AdData val$adData;

    OfferWallActivity$17$5(OfferWallActivity$17 listener, OfferAdapter.OfferHolder holder, AdData adData) {
        scrollListener = listener;
        this.val$holder = holder;
        this.val$adData = adData;
    }

    @Override
    public void run() {
        VideoPlayerManager.getInstance().init(scrollListener.activity, 2);
        VideoPlayerManager.getInstance().setVideoContainer(this.val$holder.videoContainer);
        VideoPlayerManager.getInstance().
                play(new VideoSource(val$adData.getIgeOfflineUrl()));
    }
}
