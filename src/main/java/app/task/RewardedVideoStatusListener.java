/*
 * Relays Heyzap incentivized-video status events tagged "video" to the rewarded adapter's callback
 * and clears its loading flag when a fetch ends; other tags are ignored.
 */
package app.task;

import com.heyzap.sdk.ads.HeyzapAds;

class RewardedVideoStatusListener implements HeyzapAds.OnStatusListener {
    final HeyzapRewardedVideoAdapter holder;
    RewardedVideoStatusListener(HeyzapRewardedVideoAdapter holder) {
        this.holder = holder;
    }

    /**
     * Audio events are left empty; the adapter uses neither.
     */
    @Override
    public  void onAudioStarted() {}

    @Override
    public  void onAudioFinished() {}


    @Override
    public  void onAvailable(String tag) {
        if ("video".equals(tag)) {
            // Only loading changes here; the adapter asks the SDK directly for readiness.
            holder.loading = false;
            holder.callback.onAdLoadSucceeded(holder.adRequest,
                    HeyzapRewardedVideoAdapter.getInstance());
        }
    }

    @Override
    public  void onShow(String tag) {
        if ("video".equals(tag)) {
            holder.callback.onAdShow(holder.adRequest);
        }
    }

    @Override
    public  void onClick(String tag) {
        if ("video".equals(tag)) {
            holder.callback.onAdClicked(holder.adRequest);
        }
    }

    @Override
    public  void onHide(String tag) {
        if ("video".equals(tag)) {
            // Every hide of a "video" ad reports onRewarded first, then onAdClosed.
            holder.callback.onRewarded(holder.adRequest);
            holder.callback.onAdClosed(holder.adRequest);
        }
    }

    @Override
    public  void onFailedToFetch(String tag) {
        if ("video".equals(tag)) {
            // Clearing loading lets the next loadAd fetch again.
            holder.loading = false;
            holder.callback.onAdError(holder.adRequest,
                    "fetch ad fail!", null);
        }
    }

    @Override
    public  void onFailedToShow(String tag) {
        if ("video".equals(tag)) {
            // A failed show leaves loading unchanged.
            holder.callback.onAdError(holder.adRequest,
                    "show ad failed!", null);
        }
    }
}
