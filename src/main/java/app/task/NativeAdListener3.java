/*
 * Feeds the Adxmi native ad's load, impression and click events back into NativeAdHandler. Each
 * load result or impression clears created, so loadAd() can run again, and updates ready. Each
 * event is forwarded to the handler's callback with the request being served.
 */
package app.task;

import com.adxmi.android.AdError;
import com.adxmi.android.AdxmiNativeAd;
import com.adxmi.android.AdxmiNativeAdListener;

class NativeAdListener3 implements AdxmiNativeAdListener {
    final NativeAdHandler owner;

    NativeAdListener3(NativeAdHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onLoadSuccess(AdxmiNativeAd adxmiNativeAd) {
        owner.ready = true;
        owner.created = false;
        owner.callback.onAdLoadSucceeded(owner.adRequest, owner);
    }

    @Override
    public void onLoadError(AdxmiNativeAd adxmiNativeAd, AdError adError) {
        owner.ready = false;
        owner.created = false;
        // Code and message are joined by a comma; for example, code 3 with message "no fill"
        // becomes "3,no fill".
        owner.callback.onAdError(owner.adRequest, adError.getCode() + "," + adError.getMessage(), null);
    }

    @Override
    public void onImpress(AdxmiNativeAd adxmiNativeAd) {
        // An impression uses up the ad, so ready drops and a new load is allowed.
        owner.ready = false;
        owner.created = false;
        owner.callback.onAdShow(owner.adRequest);
    }

    @Override
    public void onClick(AdxmiNativeAd adxmiNativeAd) {
        owner.callback.onAdClicked(owner.adRequest);
    }
}
