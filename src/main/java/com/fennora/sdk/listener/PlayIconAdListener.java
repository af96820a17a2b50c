package com.fennora.sdk.listener;

import com.fennora.sdk.model.SENError;

/**
 * PlayIcon listener
 *
 */
public interface PlayIconAdListener {
    /**
     * When the playIcon is shown on screen.
     * @param placementId the unique ID of the placement
     */
    void onPlayIconAdDisplayed(String placementId);

    /**
     * When a PlayIcon Ad is not able to show on screen
     * @param error the info of the error when trying to display the playIcon ad
     */
    void onPlayIconAdDisplayFailed(String placementId, SENError error);

    /**
     * When the playIcon is hiden from the screen.
     * @param placementId the unique ID of the placement
     */
    void onPlayIconAdHided(String placementId);

    /**
     * When the PlayIcon is clicked.
     * @param placementId the unique ID of the placement
     */
    void onPlayIconAdClicked(String placementId, String clickUrl);

    /**
     * When the availability of the PlayIcon Ad changes
     * @param error reason of availability failure
     */
    void onPlayIconAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error);
}
