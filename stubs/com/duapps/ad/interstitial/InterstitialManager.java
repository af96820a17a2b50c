package com.duapps.ad.interstitial;

import android.util.SparseArray;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Stand-in for the DU ad SDK's interstitial store: the ad prepared for a placement id, which its
 * activity shows.
 */
public final class InterstitialManager {
    private static final InterstitialManager instance = new InterstitialManager();
    private final SparseArray<NativeAd> ads = new SparseArray<>();

    public static InterstitialManager getInstance() {
        return instance;
    }

    public void prepare(int pid, NativeAd ad) {
        ads.put(pid, ad);
    }

    public NativeAd get(int pid) {
        return ads.get(pid);
    }

    public void clear() {
        ads.clear();
    }
}
