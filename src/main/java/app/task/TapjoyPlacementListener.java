/*
 * Handles Tapjoy placement events for TapjoyRewardVideoAd. A request success only logs, and
 * loading ends either at onContentReady, which reports the load, or at onRequestFailure, which
 * reports no fill. Show and dismiss are forwarded, while purchase and reward requests are ignored.
 */
package app.task;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementListener implements TJPlacementListener{
	final TapjoyRewardVideoAd owner;
	TapjoyPlacementListener(TapjoyRewardVideoAd outer) {
		owner = outer;
	}
	@Override
	public void onRequestSuccess(TJPlacement placement) {
		AdLogger.debug("TapjoyVideo onRequestSuccess!");
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		// No ready flag is touched here, because TapjoyRewardVideoAd.isReady asks the placement
		// directly.
		owner.callback.onAdNoFound(owner.adRequest);
		if(error!=null){
			AdLogger.debug("TapjoyVideo Code = "+error.code);
			AdLogger.debug("TapjoyVideo msg = "+error.message);
		}
		// Cleared after the callback, so a requestPlacement call made from inside onAdNoFound
		// still sees loading and returns early.
		owner.loading = false;
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		owner.callback.onAdLoadSucceeded(owner.adRequest,TapjoyRewardVideoAd.getInstance());
		// Same ordering as the failure path: loading is still true while onAdLoadSucceeded runs.
		owner.loading = false;
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		owner.callback.onAdShow(owner.adRequest);
	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		// The reward comes with the video's completion (TapjoyVideoListener), not with dismiss.
		owner.callback.onAdClosed(owner.adRequest);
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	}
}
