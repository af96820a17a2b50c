package com.dorvalia.one.adboost;

import app.task.AdEventListener;
import app.task.AppBootstrap;
import app.task.InterstitialAd2;
import app.task.InterstitialAdListenerAdapter;

/**
 * The self interstitial: load prepares it (its listener hears loaded at once), show opens it on a
 * page; its screen's show, click and close reach the listener.
 */
public class InterstitialAd {
    public AdEventListener adListener;
    private InterstitialAd2 interstitial;

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (interstitial == null) {
            interstitial = new InterstitialAd2();
            interstitial.setListener(new InterstitialAdListenerAdapter(this));
        }
        interstitial.load(AppBootstrap.context);
    }

    public void show(String page) {
        if (interstitial != null) {
            interstitial.showPage(page);
        }
    }

    /** Whether the config has a self interstitial for the page. */
    public static boolean hasInterstitial(String page) {
        return InterstitialAd2.hasAd(page);
    }

    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
