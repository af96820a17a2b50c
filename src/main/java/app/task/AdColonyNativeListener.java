/*
 * Relays AdColony native ad view events for one holder to the owning manager's callback, swapping
 * in the newly filled view and resetting the manager's ready and created flags.
 */
package app.task;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyNativeListener extends AdColonyNativeAdViewListener {

    final AdColonyNativeManager.NativeAdHolder holder;

    AdColonyNativeListener(AdColonyNativeManager.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyNativeAdView ad) {
        // A different earlier view is destroyed before it is replaced, so each holder keeps only
        // one live view.
        if (holder.adView != null && holder.adView != ad) {
            holder.adView.destroy();
        }
        holder.adView = ad;
        holder.owner.ready = true;
        // Clearing created lets the next loadAd send a new request; the not-filled path clears it
        // too.
        holder.owner.created = false;

        holder.owner.callback.onAdLoadSucceeded(holder.adData, AdColonyNativeManager.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.owner.ready = false;
        holder.owner.created = false;

        holder.owner.callback.onAdNoFound(holder.adData);
    }

    @Override
    public void onClicked(AdColonyNativeAdView ad) {
        super.onClicked(ad);

        holder.owner.callback.onAdClicked(holder.adData);
    }
}
