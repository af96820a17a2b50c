package com.welriren.impl.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welriren.impl.entity.TrackingEvent;

/**
 * Stand-in for the Batmobi SDK's click tracker (its click server, which follows the click url to
 * the store link, is not rebuilt): the click's target is the ad's package, handed to the callback
 * on the main looper.
 */
public final class ClickTracker {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onAdSelected(TrackingEvent tracker);
    }

    private ClickTracker() {
    }

    public static void start(Context context, final TrackingEvent event, final Callback callback, boolean background) {
        handler.post(() -> callback.onAdSelected(event));
    }
}
