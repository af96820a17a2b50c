package com.duapps.ad.interstitial;

/**
 * Stand-in for the DU ad SDK's interstitial broadcasts (local to the app), one action per
 * placement id.
 */
public enum InterstitialAction {
    INTERSTITIAL_AD_PRESENT, INTERSTITIAL_AD_DISMISSED;

    public String toAction(int pid) {
        return "com.duapps.ad.interstitial." + name() + "." + pid;
    }
}
