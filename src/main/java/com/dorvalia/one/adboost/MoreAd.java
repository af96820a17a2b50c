package com.dorvalia.one.adboost;

import app.task.AppBootstrap;
import app.task.MoreAd2;

/**
 * The "more games" wall, one for the app (as AdStateHolder holds the exit ad).
 */
public final class MoreAd {
    private static MoreAd instance;
    private final MoreAd2 moreAd = new MoreAd2();

    private MoreAd() {
        moreAd.load(AppBootstrap.context);
    }

    public static synchronized MoreAd getInstance() {
        if (instance == null) {
            instance = new MoreAd();
        }
        return instance;
    }

    /** Whether the config has self ads for the wall and its page is in. */
    public boolean hasMore() {
        return MoreAd2.hasAd();
    }

    public void show() {
        if (hasMore()) {
            moreAd.show();
        }
    }
}
