/*
 * Forwards Tapjoy video playback events for TapjoyRewardVideoAd. Start is ignored, an error is
 * forwarded as an ad error, and completion reports view end followed by the reward.
 */
package app.task;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

class TapjoyVideoListener implements TJPlacementVideoListener{
	final TapjoyRewardVideoAd owner;

	TapjoyVideoListener(TapjoyRewardVideoAd outer) {
		owner = outer;
	}

	@Override
	public void onVideoStart(TJPlacement placement) {
		
	}

	
	@Override
	public void onVideoError(TJPlacement placement,String errorMessage) {
		owner.callback.onAdError(owner.adRequest,errorMessage,null);
	}

	@Override
	public void onVideoComplete(TJPlacement placement) {
		// Only a video played to its end is rewarded; dismiss then reports close.
		owner.callback.onAdViewEnd(owner.adRequest);
		owner.callback.onRewarded(owner.adRequest);
	}
}
