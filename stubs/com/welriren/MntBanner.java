package com.welriren;

import com.welriren.impl.view.BannerView;

/**
 * Stand-in for a loaded Batmobi 320x50 banner: the SDK's BannerView, which loads its ad and icon
 * itself; the banner reports onAdLoadFinish with this object once its layout is built, the
 * impression once on screen, and its clicks.
 */
public class MntBanner {
    private BannerView view;

    MntBanner(final MntBuild build) {
        view = new BannerView(build.getContext());
        view.build = build;
        view.setPlacementId(build.mPlacementId);
        view.setAdListener(MntLib.forward(build, this));
        MntLib.trackImpression(view, build.mAdListener);
    }

    public BannerView getView() {
        return view;
    }

    public void clean() {
        view = null;
    }
}
