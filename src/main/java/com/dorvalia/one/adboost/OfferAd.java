package com.dorvalia.one.adboost;

import app.task.AdEventListener;
import app.task.AppBootstrap;
import app.task.OfferAdListener;

/**
 * The offer list: load finds the config's offers (the listener hears loaded or no fill), show opens
 * the list of a task type (0 all, 1 install, 2 follow); once shown it reports closed.
 */
public class OfferAd {
    public AdEventListener adListener;
    private app.task.OfferAd offerAd;

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (offerAd == null) {
            offerAd = new app.task.OfferAd();
            offerAd.setListener(new OfferAdListener(this));
        }
        offerAd.load(AppBootstrap.context);
    }

    public void show(int taskType) {
        if (offerAd != null) {
            offerAd.showOffers(taskType);
        }
    }

    public void destroy() {
        if (offerAd != null) {
            offerAd.destroy();
        }
    }
}
