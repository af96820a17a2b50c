package com.heyzap.sdk.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in helper (not an SDK class): the fetched ads of one full-screen format, by tag. A fetch
 * after start makes the tag available; a display of an available tag reports show, then hide.
 */
final class FullScreenAds {
    private final Set<String> available = new HashSet<String>();
    HeyzapAds.OnStatusListener listener;

    void fetch(final String tag) {
        HeyzapAds.handler.post(() -> {
            if (HeyzapAds.started) {
                available.add(tag);
                listener.onAvailable(tag);
            } else {
                listener.onFailedToFetch(tag);
            }
        });
    }

    void display(Activity activity, final String tag) {
        final boolean shown = available.remove(tag);
        HeyzapAds.handler.post(() -> {
            if (shown) {
                listener.onShow(tag);
                listener.onHide(tag);
            } else {
                listener.onFailedToShow(tag);
            }
        });
    }

    boolean isAvailable() {
        return !available.isEmpty();
    }
}
