package com.fennora.sdk.listener;

import com.fennora.sdk.model.SENError;

/**
 * B game listener
 *
 */
public interface BgameAdListener {
	/**
	 * When the B game Ad is shown to the user
	 * @param placementId the unique ID of the placement
	 */
	void onAdOpened(String placementId);
	
	/**
	 * When the Bgame Ad is closed to the user.
	 * @param placementId the unique ID of the placement
	 */
	void onAdClosed(String placementId);
	
	/**
	 * When an Ad fail to show
	 * @param error reason of the failure 
	 * @param placementId the unique ID of the placement
	 */
	void onAdFailed(SENError error, String placementId);
	
	/**
	 * When the user is rewarded by the B game
	 * @param placementId the unique ID of the placement
	 * @param amount amount of reward to be added
     * @param currencyId currency ID of the reward
     * @param currencyIconUrl currency icon URL of the reward
	 */
	void onGetRewarded(String placementId, String amount, String currencyId, String currencyIconUrl);
	
}
