/*
 * Translates IronSource rewarded video events into the app's callback, each call passing the
 * provider's current adRequest. Availability changes act as load results: true reports a loaded ad
 * and false reports no fill. Open, start, end and reward each map to their own callback. A failed
 * show sends the error's message, or a fixed text when no error object is given.
 */
package app.task;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class IronSourceRewardedListener implements RewardedVideoListener {

    final IronSourceRewardedAd outer;

    IronSourceRewardedListener(IronSourceRewardedAd provider) {
        this.outer = provider;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        this.outer.callback.onAdShow(this.outer.adRequest);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.outer.callback.onAdClosed(this.outer.adRequest);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        if (b) {
            // The shared provider instance is reported as the loaded ad source.
            this.outer.callback.onAdLoadSucceeded(outer.adRequest, IronSourceRewardedAd.getInstance());
        } else {
            this.outer.callback.onAdNoFound(this.outer.adRequest);
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        this.outer.callback.onAdView(this.outer.adRequest);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        this.outer.callback.onAdViewEnd(this.outer.adRequest);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        this.outer.callback.onRewarded(this.outer.adRequest);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        if (ironSourceError != null) {
            this.outer.callback.onAdError(outer.adRequest, ironSourceError.getErrorMessage(),  null);
        } else {
            this.outer.callback.onAdError(outer.adRequest, "load ad error!", null);
        }
    }
}
