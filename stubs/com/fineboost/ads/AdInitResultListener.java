package com.fineboost.ads;

/**
 * Stand-in for the FineBoost SDK's init result listener.
 */
public interface AdInitResultListener {
    void onSuccess();

    void onFailure(AdError adError);
}
