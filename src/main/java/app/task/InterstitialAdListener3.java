/*
 * Relays an Adxmi interstitial's load, show, click and close events to the owning
 * InterstitialAdapter slot. It keeps the slot's loaded and loading flags current and forwards each
 * event, tagged with the slot's placement, to the adapter's listener.
 */
package app.task;

import com.adxmi.android.AdError;
import com.adxmi.android.AdxmiInterstitial;
import com.adxmi.android.AdxmiInterstitialListener;

class InterstitialAdListener3 implements AdxmiInterstitialListener {
    final InterstitialAdapter.InterstitialSlot owner;

    InterstitialAdListener3(InterstitialAdapter.InterstitialSlot slot) {
        this.owner = slot;
    }

    @Override
    public void onLoadSuccess(AdxmiInterstitial adxmiInterstitial) {
        owner.loaded = true;
        owner.loading = false;
        owner.adapter.listener.onAdLoadSucceeded(owner.placement, owner.adapter);
    }

    @Override
    public void onLoadFail(AdxmiInterstitial adxmiInterstitial, AdError adError) {
        owner.loaded = false;
        owner.loading = false;
        // Only the numeric error code is passed on, as a string, and no exception is attached.
        owner.adapter.listener.onAdError(owner.placement, String.valueOf(adError.getCode()), null);
    }

    @Override
    public void onShowSuccess(AdxmiInterstitial adxmiInterstitial) {
        // A shown ad counts as used, so loaded is cleared as soon as it shows, not only on close.
        owner.loaded = false;
        owner.loading = false;
        owner.adapter.listener.onAdShow(owner.placement);
    }

    @Override
    public void onClick(AdxmiInterstitial adxmiInterstitial) {
        owner.adapter.listener.onAdClicked(owner.placement);
    }

    @Override
    public void onClose(AdxmiInterstitial adxmiInterstitial) {
        owner.loaded = false;
        // The slot is reset before the close is reported to the listener.
        owner.reset();
        owner.adapter.listener.onAdClosed(owner.placement);
    }
}
