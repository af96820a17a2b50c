package com.welriren.impl.dsp;

/**
 * Stand-in for an ad of the Batmobi SDK's DSP (a web ad): its display options and tracking.
 */
public class DspAd {
    public final Meta meta = new Meta();
    public final Tracking tracking = new Tracking();

    public static class Meta {
        /** 1 shows the AdChoices mark. */
        public int adChoices;
        /** 5 opens targetUrl in the store. */
        public int actionType;
        public String targetUrl;
    }

    public static class Tracking {
        public String impressionUrl;
    }
}
