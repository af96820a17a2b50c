package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Stand-in for the InMobi interstitial: a load fills when the SDK is initialised and the
 * placement id is above 0 (received, then load succeeded); a show reports will display, displayed,
 * then dismissed, or display failed without a loaded ad. Callbacks run on the main looper.
 */
public class InMobiInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Activity activity, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            InMobiAdRequestStatus failure = InMobiAdRequestStatus.check(placementId);
            ready = failure == null;
            if (ready) {
                listener.onAdReceived(this);
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, failure);
            }
        });
    }

    public void show() {
        final boolean shown = ready;
        ready = false;
        handler.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onAdDismissed(this);
        });
    }
}
