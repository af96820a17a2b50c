/*
 * Forwards native ad load, error and click events to FacebookNativeAdapter's callback, clearing
 * created on load or error so another ad can be requested.
 */
package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdListener2 implements AdListener {
    final FacebookNativeAdapter holder;

    NativeAdListener2(FacebookNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        holder.created = false;
        holder.ready = false;
        holder.callback.onAdError(holder.adRequest, String.valueOf(adError.getErrorCode()), null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        holder.created = false;
        // Makes isReady true until bindView or getView clears it.
        holder.ready = true;
        holder.callback.onAdLoadSucceeded(holder.adRequest, holder);
    }

    @Override
    public void onAdClicked(Ad ad) {
        holder.callback.onAdClicked(holder.adRequest);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
