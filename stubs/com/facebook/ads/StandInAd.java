package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in helper (not an SDK class): base of the stand-in ads. A load with a placement id
 * succeeds and one with an empty id fails with NO_FILL, reported on the main looper.
 */
abstract class StandInAd implements Ad {
    static final Handler handler = new Handler(Looper.getMainLooper());

    final String placementId;
    AdListener listener;
    boolean loaded;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
        final boolean ok = !TextUtils.isEmpty(placementId);
        handler.post(() -> {
            loaded = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Shows a loaded ad once: its events run on the main looper. Nothing happens when no ad is
     * loaded.
     */
    void play(Runnable events) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                events.run();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
