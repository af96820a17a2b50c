/*
 * Relays Heyzap interstitial status events to the interstitial adapter, ignoring every event whose
 * tag is not "interstitial". Availability sets ready and clears loading, hiding clears ready, and
 * a failed fetch clears loading; show, click and failed-show events only reach the callback.
 */
package app.task;

import com.heyzap.sdk.ads.HeyzapAds;

class InterstitialStatusListener implements HeyzapAds.OnStatusListener {
    final HeyzapInterstitialAdapter holder;
    InterstitialStatusListener(HeyzapInterstitialAdapter holder) {
        this.holder = holder;
    }

    /**
     * Audio events are left empty; the adapter uses neither.
     */
    @Override
    public void onAudioStarted() {}

    @Override
    public void onAudioFinished() {}

    @Override
    public void onAvailable(String tag) {
        if ("interstitial".equals(tag)) {
            // Ready is set before the success callback, so a receiver checking isReady at once
            // sees true.
            holder.ready = true;
            holder.loading = false;
            holder.callback.onAdLoadSucceeded(holder.adRequest,
                    HeyzapInterstitialAdapter.getInstance());
        }
    }

    @Override
    public void onShow(String tag) {
        if ("interstitial".equals(tag)) {
            holder.callback.onAdShow(holder.adRequest);
        }
    }

    @Override
    public void onClick(String tag) {
        if ("interstitial".equals(tag)) {
            holder.callback.onAdClicked(holder.adRequest);
        }
    }

    @Override
    public void onHide(String tag) {
        if ("interstitial".equals(tag)) {
            // After hiding, isReady stays false until another fetch becomes available.
            holder.ready = false;
            holder.callback.onAdClosed(holder.adRequest);
        }
    }

    @Override
    public void onFailedToFetch(String tag) {
        if ("interstitial".equals(tag)) {
            // Only loading is cleared; ready keeps its earlier value.
            holder.loading = false;
            holder.callback.onAdError(holder.adRequest,
                    "fetch ad fail!", null);
        }
    }

    @Override
    public void onFailedToShow(String tag) {
        // A failed show leaves ready unchanged.
        if ("interstitial".equals(tag)) {
            holder.callback.onAdError(holder.adRequest,
                    "show ad failed!", null);
        }
    }
}
