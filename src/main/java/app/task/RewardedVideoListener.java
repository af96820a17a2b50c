/*
 * Updates the slot's flags, which VideoAdSlot's load, show and isReady read, and reports each
 * stage to the provider's callback. A video start is reported as onAdShow, a reward as onRewarded,
 * leaving the app as onAdClicked and closing as onAdClosed. Load results are reported as
 * onAdLoadSucceeded or onAdError with the numeric code as text. The opened event reports nothing.
 */
package app.task;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Maps rewarded-video callbacks for one slot onto the provider singleton's callback.
 */
class RewardedVideoListener implements RewardedVideoAdListener {

	final AdMobVideoProvider.VideoAdSlot videoAdSlot;

	RewardedVideoListener(final AdMobVideoProvider.VideoAdSlot videoAdSlot) {
		this.videoAdSlot = videoAdSlot;
	}

    @Override  
    public void onRewardedVideoAdClosed() {
    	// Clearing isLoaded on close means show will not replay the same video; a new loadAd is
    	// needed first.
    	videoAdSlot.isLoaded = false;
    	AdMobVideoProvider.getInstance().callback.onAdClosed(videoAdSlot.adInfo);
    }  
  
    @Override  
    public void onRewardedVideoAdLeftApplication() {
    	AdMobVideoProvider.getInstance().callback.onAdClicked(videoAdSlot.adInfo);
    }  
  
    @Override  
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    	videoAdSlot.isLoaded = false;
    	videoAdSlot.isLoading = false;
    	// Both flags are cleared, so isReady is false and the next load may send a new request.
    	AdMobVideoProvider.getInstance().callback.onAdError(videoAdSlot.adInfo, String.valueOf(errorCode), null);
    }  
  
    @Override  
    public void onRewardedVideoAdLoaded() {
    	videoAdSlot.isLoaded = true;
    	// Clearing isLoading here lets a later loadAd request the next video.
    	videoAdSlot.isLoading = false;
    	AdMobVideoProvider.getInstance().callback.onAdLoadSucceeded(videoAdSlot.adInfo, AdMobVideoProvider.getInstance());
    }  
  
    @Override  
    public void onRewardedVideoAdOpened() {  
    }  
  
    @Override  
    public void onRewarded(RewardItem rewardItem) {
    	AdMobVideoProvider.getInstance().callback.onRewarded(videoAdSlot.adInfo);
    }

    @Override  
    public void onRewardedVideoStarted() {
    	// Shown is reported when playback starts, not when show is called.
    	AdMobVideoProvider.getInstance().callback.onAdShow(videoAdSlot.adInfo);
    }  
}
