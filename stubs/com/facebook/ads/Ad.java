package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad interface.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
