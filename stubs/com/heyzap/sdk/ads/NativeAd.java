package com.heyzap.sdk.ads;

import android.view.View;

/**
 * Stand-in for the Heyzap SDK's native ad: it loads once the SDK is started, with fixed texts and
 * no images. A registered view reports the ad shown once it is on screen; doClick reports a click.
 */
public class NativeAd {
    private NativeListener listener;

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load() {
        HeyzapAds.handler.post(() -> {
            if (HeyzapAds.started) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(new HeyzapAds.NativeError(1, "Heyzap is not started"));
            }
        });
    }

    public String getTitle() {
        return "Heyzap native ad";
    }

    public String getBody() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Play";
    }

    public Image getIcon() {
        return new Image();
    }

    public Image getCoverImage() {
        return new Image();
    }

    public void registerView(View view) {
        if (view.isAttachedToWindow()) {
            HeyzapAds.handler.post(() -> listener.onAdShown(this));
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShown(NativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void doClick(View view) {
        listener.onAdClicked(this);
    }

    /** The stand-in counts no impressions. */
    public void doImpression() {
    }

    /** An ad image; the stand-in's have no url. */
    public static class Image {
        public String getUrl() {
            return null;
        }
    }
}
