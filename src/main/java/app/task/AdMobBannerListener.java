/*
 * Maps AdMob banner events for one holder onto the owning manager's callback, keeping the holder's
 * loaded and loading flags in step with each load result.
 */
package app.task;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {

    final AdMobBannerManager.BannerHolder holder;

    AdMobBannerListener(AdMobBannerManager.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdOpened() {
        // An opened banner is reported as a click.
        holder.owner.callback.onAdClicked(holder.adData);
    }

    @Override
    public void onAdLoaded() {
        holder.loaded = true;
        holder.loading = false;
        holder.owner.callback.onAdLoadSucceeded(holder.adData, AdMobBannerManager.getInstance());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.loaded = false;
        holder.loading = false;
        // The numeric error code becomes the message, and no exception is passed.
        holder.owner.callback.onAdError(holder.adData, String.valueOf(errorCode), null);
    }

    @Override
    public void onAdClosed() {
        holder.owner.callback.onAdClosed(holder.adData);
    }


}
