package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's banner sizes; the stand-in's views take the size the code lays
 * them out at.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
