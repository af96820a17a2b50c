package com.appnext.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Appnext SDK's rewarded video: a load with a placement id succeeds, one with an
 * empty id reports an error; a loaded video shows once, reporting opened, video ended, then
 * closed. Each event goes to the callback set for it, on the main looper.
 */
public class RewardedVideo {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoEvents onLoaded;
    private RewardedVideoEvents onOpened;
    private RewardedVideoEvents onClicked;
    private RewardedVideoEvents onClosed;
    private RewardedVideoEvents onError;
    private RewardedVideoEvents onVideoEnded;
    private boolean loaded;

    public RewardedVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(RewardedVideoEvents callback) {
        onLoaded = callback;
    }

    public void setOnAdOpenedCallback(RewardedVideoEvents callback) {
        onOpened = callback;
    }

    public void setOnAdClickedCallback(RewardedVideoEvents callback) {
        onClicked = callback;
    }

    public void setOnAdClosedCallback(RewardedVideoEvents callback) {
        onClosed = callback;
    }

    public void setOnAdErrorCallback(RewardedVideoEvents callback) {
        onError = callback;
    }

    public void setOnVideoEndedCallback(RewardedVideoEvents callback) {
        onVideoEnded = callback;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (onError != null) {
                    onError.adError("no placement id");
                }
                return;
            }
            loaded = true;
            if (onLoaded != null) {
                onLoaded.adLoaded(placementId);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (onOpened != null) {
                onOpened.adOpened();
            }
            if (onVideoEnded != null) {
                onVideoEnded.videoEnded();
            }
            if (onClosed != null) {
                onClosed.onAdClosed();
            }
        });
    }

    public void destroy() {
        onLoaded = onOpened = onClicked = onClosed = onError = onVideoEnded = null;
        loaded = false;
    }
}
