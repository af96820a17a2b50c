/*
 * Passes network events for the native provider into its ready and loading flags and its callback.
 * A native result is stored in nativeAd, which nextAd reads. A null result or an error clears
 * ready, so isReady turns false. Show and click events clear only loading and leave ready
 * unchanged.
 */
package app.task;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntNative;

class BatmobiNativeListener implements IAdListener {

    final BatmobiNativeAd outer;

    BatmobiNativeListener(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public void onAdLoadFinish(Object responseObject) {
        if (responseObject == null) {
            this.outer.ready = false;
            this.outer.loading = false;
            this.outer.callback.onAdNoFound(this.outer.adRequest);
        } else {
            // A non-null result of any other type changes no flag, so loading stays set.
            if (responseObject instanceof MntNative) {
                this.outer.ready = true;
                this.outer.loading = false;
                this.outer.nativeAd = (MntNative) responseObject;
                this.outer.callback.onAdLoadSucceeded(this.outer.adRequest, BatmobiNativeAd.getInstance());
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        this.outer.ready = false;
        this.outer.loading = false;
        this.outer.callback.onAdError(this.outer.adRequest, String.valueOf(adError.getErrorCode()), null);
    }

    @Override
    public void onAdClosed() {
        // A close clears both flags but sends no callback.
        this.outer.ready = false;
        this.outer.loading = false;
    }

    @Override
    public void onAdShowed() {
        this.outer.loading = false;
        this.outer.callback.onAdShow(this.outer.adRequest);
    }

    @Override
    public void onAdClicked() {
        this.outer.loading = false;
        this.outer.callback.onAdClicked(this.outer.adRequest);
    }
}
