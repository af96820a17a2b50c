/*
 * Receives Facebook interstitial events for one InterstitialWrapper, updating its loaded and
 * loading flags and forwarding each event to the shared adapter's callback with the wrapper's
 * adData.
 */
package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialListener2 implements InterstitialAdListener {
    final FacebookInterstitialAdapter.InterstitialWrapper wrapper;

    InterstitialListener2(FacebookInterstitialAdapter.InterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Clearing loaded first keeps isReady false while the next ad loads; loadAd starts it
        // because onAdLoaded already cleared loading.
        wrapper.loaded = false;
        wrapper.loadAd();
        FacebookInterstitialAdapter.getInstance().callback.onAdClosed(wrapper.adData);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        wrapper.loaded = false;
        // Clearing loading lets the next loadAd retry; the numeric error code becomes the message.
        wrapper.loading = false;
        FacebookInterstitialAdapter.getInstance().callback.onAdError(wrapper.adData, String.valueOf(adError.getErrorCode()), null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        wrapper.loaded = true;
        wrapper.loading = false;
        FacebookInterstitialAdapter.getInstance().callback.onAdLoadSucceeded(wrapper.adData, FacebookInterstitialAdapter.getInstance());
    }

    @Override
    public void onAdClicked(Ad ad) {
        FacebookInterstitialAdapter.getInstance().callback.onAdClicked(wrapper.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        FacebookInterstitialAdapter.getInstance().callback.onAdShow(wrapper.adData);
    }
}
