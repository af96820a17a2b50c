/*
 * Relays rewarded-video events from the Facebook Audience Network SDK to the callback of the
 * adapter that owns the given wrapper, always passing that adapter's current adRequest. Every
 * event first clears the wrapper's loading flag, so whichever event arrives, a later load is no
 * longer held back by it.
 */
package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

class FacebookRewardedListener implements RewardedVideoAdListener {
    final FacebookRewardedAdapter.RewardedWrapper holder;

    FacebookRewardedListener(FacebookRewardedAdapter.RewardedWrapper holder) { this.holder = holder; }

    @Override
    public void onRewardedVideoCompleted() {
        holder.loading = false;
        // Completion reports the end of viewing before the reward, so receivers see onAdViewEnd
        // and then onRewarded for the same request.
        this.holder.adapter.callback.onAdViewEnd(this.holder.adapter.adRequest);
        this.holder.adapter.callback.onRewarded(this.holder.adapter.adRequest);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        holder.loading = false;
        this.holder.adapter.callback.onAdShow(this.holder.adapter.adRequest);
    }

    @Override
    public void onRewardedVideoClosed() {
        holder.loading = false;
        this.holder.adapter.callback.onAdClosed(this.holder.adapter.adRequest);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        holder.loading = false;
        // The numeric error code is sent as text, with no exception object.
        this.holder.adapter.callback.onAdError(this.holder.adapter.adRequest,
                String.valueOf(error.getErrorCode()), null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        holder.loading = false;
        // The singleton adapter is passed as the provider that loaded.
        this.holder.adapter.callback.onAdLoadSucceeded(this.holder.adapter.adRequest,
                FacebookRewardedAdapter.getInstance());
    }

    @Override
    public void onAdClicked(Ad ad) {
        holder.loading = false;
        this.holder.adapter.callback.onAdClicked(this.holder.adapter.adRequest);
    }
}
