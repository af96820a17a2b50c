package com.welriren;

import android.view.View;

import java.util.List;

/**
 * Stand-in for a loaded batch of Batmobi native ads.
 */
public class MntNative {
    private final MntBuild build;
    private final List<Ad> ads;

    MntNative(MntBuild build, List<Ad> ads) {
        this.build = build;
        this.ads = ads;
    }

    public List getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        MntLib.track(view, build.mAdListener);
    }
}
