package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's listener of a list with ads (BelbelixInstream and
 * BelbelixInstreamRecyclerView): told when ads have loaded.
 */
public class BelbelixInstreamListener extends BaseListener {

    public BelbelixInstreamListener() {
    }

    @Override
    public void onAdLoaded() {
    }
}
