/*
 * Maps network events for one interstitial slot onto the slot's flags and the adapter's callback.
 * Show, close, click, error and an empty result all clear both ready and loading, so isReady turns
 * false and a new load may run. A successful load stores the interstitial so showAd can display
 * it.
 */
package app.task;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntInterstitial;

class BatmobiInterstitialListener implements IAdListener {

    final BatmobiInterstitialAd.InterstitialSlot outer;

    BatmobiInterstitialListener(BatmobiInterstitialAd.InterstitialSlot provider) {
        this.outer = provider;
    }

    @Override
    public void onAdLoadFinish(Object responseObject) {
        // Cleared first, so even a result of an unexpected type frees the slot for the next load.
        this.outer.loading = false;
        if (responseObject == null) {
            this.outer.ready = false;
            this.outer.outer.callback.onAdNoFound(this.outer.request);
        } else {
            if (responseObject instanceof MntInterstitial) {
                this.outer.ready = true;
                this.outer.loading = false;
                this.outer.interstitial = (MntInterstitial) responseObject;
                this.outer.outer.callback.onAdLoadSucceeded(outer.request, BatmobiInterstitialAd.getInstance());
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        this.outer.ready = false;
        this.outer.loading = false;
        // Only the error code, as a string, is forwarded, with no exception attached.
        this.outer.outer.callback.onAdError(this.outer.request, String.valueOf(adError.getErrorCode()), null);
    }

    @Override
    public void onAdClosed() {
        this.outer.ready = false;
        this.outer.loading = false;
        this.outer.outer.callback.onAdClosed(this.outer.request);
    }

    @Override
    public void onAdShowed() {
        this.outer.ready = false;
        this.outer.loading = false;
        this.outer.outer.callback.onAdShow(this.outer.request);
    }

    @Override
    public void onAdClicked() {
        this.outer.ready = false;
        this.outer.loading = false;
        this.outer.outer.callback.onAdClicked(this.outer.request);
    }
}
