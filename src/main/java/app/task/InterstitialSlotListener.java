/*
 * Relays AdColony interstitial events for one InterstitialSlot to that slot and to its provider's
 * callback. A fill stores the ad, clears loading and sets the provider-wide ready flag; a no-fill
 * clears both flags. Opening reports onAdShow. Closing clears ready without starting a new
 * request, so the next ad needs another loadAd.
 */
package app.task;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class InterstitialSlotListener extends AdColonyInterstitialListener {

    final AdColonyInterstitialProvider.InterstitialSlot holder;

    @Override
    public void onRequestFilled(AdColonyInterstitial interstitial) {
        // The slot keeps this object after the ad closes; isReady reports false until the next
        // fill.
        holder.interstitial = interstitial;
        holder.loading = false;
        holder.provider.ready = true;
        holder.provider.callback.onAdLoadSucceeded(holder.request, AdColonyInterstitialProvider.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.loading = false;
        holder.provider.ready = false;
        holder.provider.callback.onAdNoFound(holder.request);
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        holder.provider.callback.onAdShow(holder.request);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        holder.provider.callback.onAdClicked(holder.request);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        holder.provider.ready = false;
        holder.provider.callback.onAdClosed(holder.request);
    }

    InterstitialSlotListener(AdColonyInterstitialProvider.InterstitialSlot holder) {
        this.holder = holder;
    }
}
