package com.welriren.impl.entity;

/**
 * Stand-in for the Batmobi SDK's click to follow: the ad's campaign, package, advertiser, id and
 * click url.
 */
public class TrackingEvent {
    public final String campId;
    public final String packageName;
    public final String advId;
    public final String adId;
    public final String clickUrl;

    public TrackingEvent(String campId, String packageName, String advId, String adId, String clickUrl) {
        this.campId = campId;
        this.packageName = packageName;
        this.advId = advId;
        this.adId = adId;
        this.clickUrl = clickUrl;
    }
}
