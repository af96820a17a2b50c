package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Audience Network SDK's native ad: fixed texts and placeholder images. A
 * registered view reports the impression once it is attached to a window, and a click on a
 * registered view reports a click.
 */
public class NativeAd extends StandInAd {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdTitle() {
        return "Native ad " + placementId;
    }

    public String getAdSubtitle() {
        return "Stand-in native ad";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(66, 103, 178));
    }

    public Image getAdCoverImage() {
        return new Image(Color.rgb(120, 144, 200));
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(c -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        if (view.isAttachedToWindow()) {
            logImpression();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    logImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void logImpression() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        });
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            imageView.setImageDrawable(new android.graphics.drawable.ColorDrawable(image.color));
        }
    }

    /** An ad image; the stand-in's images are solid colours. */
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
