package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AdMob SDK's native ad base: fixed texts and solid-colour images. A click on
 * the ad's call-to-action view reports opened and left-application to the loader's listener.
 */
public abstract class NativeAd {
    final String adUnitId;
    final AdListener adListener;

    NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public CharSequence getHeadline() {
        return "Native ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Stand-in native ad";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(Color.rgb(120, 144, 200)));
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    /** An ad image; the stand-in's images are solid colours. */
    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
