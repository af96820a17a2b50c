package com.welriren.impl.dsp;

/**
 * Stand-in for the Batmobi SDK's DSP request of a banner view; the views only hold it, and the
 * stand-in DSP has no web ads.
 */
public class DspClient {
}
