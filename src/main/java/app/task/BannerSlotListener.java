/*
 * Relays AdColony native-ad-view events for one BannerSlot to that slot and to its provider's
 * callback. A fill stores the view, sets the provider-wide ready flag and clears loading; a
 * no-fill clears both. A close requests the next banner before it reports onAdClosed.
 */
package app.task;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class BannerSlotListener extends AdColonyNativeAdViewListener {

    final AdColonyBannerProvider.BannerSlot holder;

    @Override
    public void onRequestFilled(AdColonyNativeAdView bannerView) {
        holder.bannerView = bannerView;
        holder.provider.ready = true;
        holder.loading = false;
        holder.provider.callback.onAdLoadSucceeded(holder.request, AdColonyBannerProvider.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.provider.ready = false;
        holder.loading = false;
        holder.provider.callback.onAdNoFound(holder.request);
    }

    @Override
    public void onClicked(AdColonyNativeAdView ad) {
        super.onClicked(ad);
        holder.provider.callback.onAdClicked(holder.request);
    }

    @Override
    public void onClosed(AdColonyNativeAdView ad) {
        super.onClosed(ad);
        // Reloads before reporting the close, so onAdStartLoad reaches the callback before
        // onAdClosed.
        holder.load();
        holder.provider.callback.onAdClosed(holder.request);
    }

    BannerSlotListener(AdColonyBannerProvider.BannerSlot holder) {
        this.holder = holder;
    }
}
