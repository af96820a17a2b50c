/*
 * Receives the result of Tapjoy.connect for TapjoyRewardVideoAd. On success it requests placement
 * content right away; a failure is reported to ErrorReporter under a fixed descriptor and nothing
 * retries.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener{
	final TapjoyRewardVideoAd owner;
	TapjoyConnectListener(TapjoyRewardVideoAd outer) {
		owner = outer;
	}
	@Override
	public void onConnectSuccess() {
		AdLogger.debug("TapjoySDK video onConnectSuccess --");
		owner.requestPlacement();
	}
	
	@Override
	public void onConnectFailure() {
		ErrorReporter.callbacks.onAdError(new AdBase("tapjoy", "APP_KEY"),
				"tapjoy sdk connect fail!", null);
	}
}
