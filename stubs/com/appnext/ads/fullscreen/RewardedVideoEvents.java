package com.appnext.ads.fullscreen;

/**
 * Stand-in for the Appnext SDK's rewarded video callbacks, one method per event.
 */
public interface RewardedVideoEvents {
    void adLoaded(String placementId);

    void adOpened();

    void adClicked();

    void onAdClosed();

    void adError(String error);

    void videoEnded();
}
