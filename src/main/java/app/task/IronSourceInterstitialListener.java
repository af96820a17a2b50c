/*
 * Maps ironSource interstitial events onto the adapter's ready and loading flags and its callback,
 * always reporting against the adapter's current adRequest.
 */
package app.task;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

class IronSourceInterstitialListener implements InterstitialListener{
    final IronSourceInterstitialAdapter holder;

    IronSourceInterstitialListener(IronSourceInterstitialAdapter holder) {
        this.holder = holder;
    }


    @Override
    public void onInterstitialAdReady() {
        // Ready is set before the success callback, so a receiver checking isReady at once sees
        // true.
        holder.ready = true;
        holder.loading = false;
        holder.callback.onAdLoadSucceeded(holder.adRequest, IronSourceInterstitialAdapter.getInstance());

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        holder.ready = false;
        holder.loading = false;
        // A null error still reports a failure, with a fixed message.
        if (ironSourceError != null) {
            holder.callback.onAdError(holder.adRequest, ironSourceError.getErrorMessage(), null);
        } else {
            holder.callback.onAdError(holder.adRequest, "ironSource load error!", null);
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        // Opening is reported as onAdView; the show itself is reported on show success.
        holder.callback.onAdView(holder.adRequest);

    }

    @Override
    public void onInterstitialAdClosed() {
        holder.callback.onAdClosed(holder.adRequest);

    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        // A successful show uses up the ad, so ready stays false until the next load succeeds.
        holder.ready = false;
        holder.callback.onAdShow(holder.adRequest);

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failed show also clears ready, so a new load is needed.
        holder.ready = false;
        if (ironSourceError != null) {
            holder.callback.onAdError(holder.adRequest, ironSourceError.getErrorMessage(), null);
        } else {
            holder.callback.onAdError(holder.adRequest, "ironSource interstitial show error!", null);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        holder.callback.onAdClicked(holder.adRequest);
    }
}
