package com.belbelix.androidsdk;

import android.content.Context;

/**
 * Stand-in for the Belbelix SDK's video loader: with no VAST server here, every video request
 * fails, so the ad falls back to its image.
 */
public class VideoManager {

    public VideoManager(Context context) {
    }

    public void requestVideo(BaseModel model, VastParseAndVideoDownloadTask.Listener listener, BaseListener baseListener) {
        if (listener != null) {
            listener.onFailure(new VastParseAndVideoDownloadTask.Exception(model, "no VAST server"));
        }
    }

    public void clear() {
    }
}
