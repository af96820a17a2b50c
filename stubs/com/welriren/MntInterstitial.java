package com.welriren;

/**
 * Stand-in for a loaded Batmobi interstitial: show reports shown, then closed, once.
 */
public class MntInterstitial {
    private MntBuild build;

    MntInterstitial(MntBuild build) {
        this.build = build;
    }

    public void show() {
        final MntBuild shown = build;
        build = null;
        if (shown != null) {
            MntLib.handler.post(() -> {
                shown.mAdListener.onAdShowed();
                shown.mAdListener.onAdClosed();
            });
        }
    }

    public void onDestory() {
        build = null;
    }
}
