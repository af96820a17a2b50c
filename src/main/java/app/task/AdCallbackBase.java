package app.task;

/**
 * Callback class for various ad object
 *
 */
public abstract class AdCallbackBase extends AdEventTarget {

    /**
     * Load and close events, each with the ad object that raised it.
     */
    public abstract void onAdLoaded2(AdObject ad);

    public abstract void onAdClosed2(AdObject ad);

}
