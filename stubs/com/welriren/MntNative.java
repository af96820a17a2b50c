package com.welriren;

import android.view.View;

import com.welriren.impl.AdPresenter;
import com.welriren.listener.AdsListener;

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

    static void load(final MntBuild build) {
        AdPresenter presenter = new AdPresenter(build.getContext());
        presenter.adsListener = new AdsListener() {
            @Override
            public void onAdError(AdError error) {
                build.mAdListener.onAdError(error);
            }

            @Override
            public void onAdsLoaded(List<Ad> ads) {
                build.mAdListener.onAdLoadFinish(new MntNative(build, ads));
            }

            @Override
            public void onAdClosed() {
            }
        };
        presenter.load(build);
    }

    public List getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        MntLib.track(view, build.mAdListener);
    }
}
