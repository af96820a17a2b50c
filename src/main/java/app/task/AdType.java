/*
 * String tags naming ad kinds and sources. Other classes pass them to AdLogger and AdStatsReporter
 * as labels. They are public and non-final, so any code can reassign them.
 */
package app.task;

public class AdType {
    public static String installType = "install";
    public static String followType = "follow";
    public static String adboostType = "adboost";
    public static String bannerType = "banner";
    public static String iconType = "icon";
    public static String nativeType = "native";
    public static String interstitialType = "interstitial";
    public static String videoType = "video";
    public static String moreType = "more";
    public static String offerType = "offer";
    public static String pushType = "push";
    public static String selfnativeType = "selfnative";
}
