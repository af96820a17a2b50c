/*
 * Maps Mobvista reward-video callbacks onto the shared callback using the owner's adRequest. Load
 * success sets ready, every other event clears it, and all of them clear loading. A load failure
 * is reported as no fill and a show failure as an error.
 */
package app.task;

import com.mobvista.msdk.out.RewardVideoListener;

class MobvistaRewardVideoListener implements RewardVideoListener{
	final MobvistaRewardVideoAd owner;
	MobvistaRewardVideoListener(MobvistaRewardVideoAd outer) {
		owner = outer;
	}

	@Override
	public void onVideoLoadSuccess(String s) {
		owner.ready = true;
		owner.loading = false;
		owner.callback.onAdLoadSucceeded(owner.adRequest,MobvistaRewardVideoAd.getInstance());
	}

	@Override
	public void onVideoLoadFail(String s) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdNoFound(owner.adRequest);
	}

	@Override
	public void onShowFail(String s) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdError(owner.adRequest,s,null);
	}

	@Override
	public void onAdShow() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdShow(owner.adRequest);
	}

	@Override
	public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
		owner.ready = false;
		owner.loading = false;
		// Close is reported first, then the reward, only when the video was watched to the end.
		owner.callback.onAdClosed(owner.adRequest);
		if (isCompleteView) {
			owner.callback.onRewarded(owner.adRequest);
		}
	}

	@Override
	public void onVideoAdClicked(String s) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdClicked(owner.adRequest);
	}

}
