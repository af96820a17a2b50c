package com.arrkii.nativesdk;

/**
 * Stand-in for one Arrkii ad: fixed texts, no images, and the store link a click opens.
 */
public class Campaign {
    final String placementId;

    Campaign(String placementId) {
        this.placementId = placementId;
    }

    public String getAppName() {
        return "Arrkii ad " + placementId;
    }

    public String getAppDesc() {
        return "Stand-in Arrkii native ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    String getLink() {
        return "market://details?id=standin.arrkii." + placementId;
    }
}
