package com.adxmi.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Adxmi SDK's native ad of one slot id: a slot id loads a stand-in ad, an empty
 * one fails with NO_FILL. The registered action view reports the impression once it is on screen
 * and a click when clicked. Events run on the main looper.
 */
public class AdxmiNativeAd {
    static final Handler handler = new Handler(Looper.getMainLooper());
    static final int MEDIA_COLOR = Color.rgb(0, 150, 136);

    private final String slotId;
    private AdxmiNativeAdListener listener;

    public AdxmiNativeAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void setNativeListener(AdxmiNativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = !TextUtils.isEmpty(slotId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onLoadSuccess(this);
            } else {
                listener.onLoadError(this, AdError.NO_FILL);
            }
        });
    }

    public String getTitle() {
        return "Adxmi ad " + slotId;
    }

    public String getDescription() {
        return "Stand-in Adxmi native ad";
    }

    public String getActionName() {
        return "Get";
    }

    public void displayIcon(ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(0, 105, 92)));
    }

    public void registerActionView(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        if (view.isAttachedToWindow()) {
            impress();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    impress();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress() {
        handler.post(() -> {
            if (listener != null) {
                listener.onImpress(this);
            }
        });
    }
}
