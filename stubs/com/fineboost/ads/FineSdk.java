package com.fineboost.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the FineBoost ad SDK: init with an activity succeeds; once initialised, a load
 * caches one ad, which either format shows. An interstitial reports shown, end and closed; a
 * video reports shown, end, the award and closed. A load before init, or a show without an ad,
 * reports an error. Callbacks run on the main looper.
 */
public final class FineSdk {
    private static final FineSdk instance = new FineSdk();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean hasAd;
    private InterstitialAdListener interstitialListener;
    private RewardVideoAdListener videoListener;

    private FineSdk() {
    }

    public static FineSdk getInstance() {
        return instance;
    }

    /** appId null takes the app's own, as the SDK does. */
    public void init(final Activity activity, String appId, final AdInitResultListener listener) {
        handler.post(() -> {
            if (activity == null) {
                listener.onFailure(new AdError(1, "no activity"));
                return;
            }
            initialized = true;
            listener.onSuccess();
        });
    }

    /** The result is decided when the load runs, after an init asked for before it. */
    public void loadAd(final AdLoadListener listener) {
        handler.post(() -> {
            if (!initialized) {
                if (listener != null) {
                    listener.loadError(new AdError(2, "sdk not initialised"));
                }
                return;
            }
            hasAd = true;
            if (listener != null) {
                listener.loadSuccess();
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        videoListener = listener;
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void showInterstitial() {
        final InterstitialAdListener l = interstitialListener;
        show(() -> {
            l.onAdShowSuccess();
            l.onAdShowEnd();
            l.onAdColsed();
        }, () -> l.onAdShowFailed(new AdError(3, "no ad")));
    }

    public void showVideo() {
        final RewardVideoAdListener l = videoListener;
        show(() -> {
            l.onAdShowSuccess();
            l.onAdShowEnd();
            l.onAdAwardSuccess();
            l.onAdColsed();
        }, () -> l.onAdShowFailed(new AdError(3, "no ad")));
    }

    /** A show uses up the cached ad; without one it fails. */
    private void show(Runnable shown, Runnable failed) {
        boolean had = hasAd;
        hasAd = false;
        handler.post(had ? shown : failed);
    }
}
