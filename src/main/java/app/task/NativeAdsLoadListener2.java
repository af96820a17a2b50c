/*
 * Updates FacebookNativeAdsLoader's state when a batch load finishes or fails and reports the
 * result through the loader's stored callback.
 */
package app.task;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

class NativeAdsLoadListener2 implements NativeAdsManager.Listener {
    final FacebookNativeAdsLoader holder;

    NativeAdsLoadListener2(FacebookNativeAdsLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onAdsLoaded() {
        holder.loaded = true;
        holder.loading = false;
        // Refills the count nextAd decrements; 5 equals the loader's batch size.
        holder.remainingAds = 5;
        // Timestamps the native adapter, not the loader.
        FacebookNativeAdapter.getInstance().lastLoadTime = System.currentTimeMillis();
        holder.callback.onAdLoadSucceeded(holder.adData);
    }

    @Override
    public void onAdError(AdError adError) {
        holder.loaded = false;
        holder.loading = false;
        holder.callback.onAdError(holder.adData, String.valueOf(adError.getErrorCode()), null);
    }
}
