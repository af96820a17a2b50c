package app.task;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Updates one banner's flags and relays its events to the adapter callback. An error and a load
 * both clear loading; only a load sets loaded.
 */
class HeyzapBannerListener implements HeyzapAds.BannerListener {
    final HeyzapBannerAdapter.BannerState holder;

    HeyzapBannerListener(HeyzapBannerAdapter.BannerState holder) {
        this.holder = holder;
    }

    @Override
    public void onAdError(BannerAdView view, HeyzapAds.BannerError bannerError) {
        holder.loaded = false;
        holder.loading = false;
        // A null error is still reported, with a fixed message.
        if (bannerError != null) {
            holder.adapter.callback.onAdError(holder.placement,
                    bannerError.getErrorMessage(), null);
        } else {
            holder.adapter.callback.onAdError(holder.placement,
                    "banner ad error!", null);
        }
    }

    @Override
    public void onAdLoaded(BannerAdView view) {
        holder.loaded = true;
        holder.loading = false;
        holder.adapter.callback.onAdLoadSucceeded(holder.placement,
                HeyzapBannerAdapter.getInstance());
    }

    @Override
    public void onAdClicked(BannerAdView view) {
        holder.adapter.callback.onAdClicked(holder.placement);
    }
}
