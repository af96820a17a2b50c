package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;

/**
 * Stand-in for one DU native ad: fixed texts, a cover image and no icon. A click on the registered view reports a
 * click to the ad's listener and to its loader's (loaderClick).
 */
public class NativeAd {
    private final int pid;
    private final Runnable loaderClick;
    private DuAdDataCallBack listener;

    public NativeAd(int pid, Runnable loaderClick) {
        this.pid = pid;
        this.loaderClick = loaderClick;
    }

    /** The ad of the network that filled it; the stand-in fills its ads itself. */
    public NativeAd getRealSource() {
        return this;
    }

    public void setMobulaAdListener(DuAdDataCallBack listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return "DU ad " + pid;
    }

    public String getAdBody() {
        return "Stand-in DU native ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdIconUrl() {
        return null;
    }

    /** The stand-in's cover image, which the stand-in server's folder holds. */
    public String getAdCoverImageUrl() {
        return "http://img.du.standin.invalid/res/1/icon.png";
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            loaderClick.run();
        });
    }
}
