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
		// Completion only reports view end; the reward is sent on dismiss by the placement
		// listener.
		owner.callback.onAdViewEnd(owner.adRequest);
	}
}
