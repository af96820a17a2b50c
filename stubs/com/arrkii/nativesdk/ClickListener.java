package com.arrkii.nativesdk;

/**
 * Stand-in for the Arrkii SDK's click result listener.
 */
public interface ClickListener {
    void onAdClicked(Campaign campaign, String link, int statusCode);

    void onAdClickFailed(Campaign campaign, String error);
}
