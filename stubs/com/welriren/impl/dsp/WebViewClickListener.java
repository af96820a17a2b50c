package com.welriren.impl.dsp;

/**
 * Stand-in for the Batmobi SDK's listener of a link clicked in a DSP web ad.
 */
public interface WebViewClickListener {
    void onLinkClicked(String url);
}
