package com.belbelix.androidsdk;

/**
 * Stand-in for the AdChoices data of a Belbelix ad: the page its badge opens.
 */
public class AdChoices {
    final String url;

    AdChoices(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
