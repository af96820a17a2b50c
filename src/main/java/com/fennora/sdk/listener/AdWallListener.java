package com.fennora.sdk.listener;

import com.fennora.sdk.model.SENError;

/**
 * AdWall(OfferWall) listener
 *
 */
public interface AdWallListener {
	/**
	 * When the Ad Wall Ad is shown to the user
	 * @param placementId the unique ID of the placement
	 */
	void onAdWallOpened(String placementId);

	/**
	 * When an Ad Wall Ad is show to the user but an error occurs
	 * @param error the reason of the error when trying to show the AdWall ad
	 */
	void onAdWallShowFailed(String placementId, SENError error);

	/**
	 * When the availability of the AdWall Ad changes
	 * @param error reason of availability failure
	 */
	void onAdWallAvailabilityChanged(String placementId, boolean isAvailable, SENError error);

	/**
	 * When the user is rewarded by the Ad Wall
	 * @param placementId the unique ID of the placement
	 * @param amount amount of reward to be added
     * @param currencyId currency ID of the reward
	 */
	void onAdWallRewarded(String placementId, String amount, String currencyId);

	/**
	 * When the AdWall ad is closed to the user.
	 * @param placementId the unique ID of the placement
	 */
	void onAdWallClosed(String placementId);

	/**
	 * Please use "onAdWallRewarded()" method instead.
	 */
	@Deprecated
	boolean onAdWallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

	/**
	 * Please use "onAdWallAvailabilityChanged()" method instead.
	 */
	@Deprecated
	void onGetAdWallAdCreditsFailed(SENError error);
}
