package com.inmobi.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

/**
 * Stand-in for the InMobi banner: a plain coloured view. A load fills when the SDK is initialised
 * and the placement id is above 0; once on screen it reports displayed, and a click reports
 * clicked. Callbacks run on the main looper.
 */
public class InMobiBanner extends TextView {
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean loaded;

    public enum AnimationType {
        ANIMATION_OFF
    }

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
        setText("InMobi ad " + placementId);
        setBackgroundColor(Color.rgb(63, 81, 181));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> listener.onAdClicked(this, null));
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean enable) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InMobiAdRequestStatus failure = InMobiAdRequestStatus.check(placementId);
            loaded = failure == null;
            if (loaded) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, failure);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onAdDisplayed(this);
        }
    }
}
