/*
 * Maps interstitial SDK events onto the holder's ready and loading flags and forwards each to its
 * listener with the holder's request; a received ad is reported with the InterstitialAdHolder
 * singleton as provider.
 */
package app.task;

import com.duapps.ad.InterstitialListener;

class InterstitialAdListener4 implements InterstitialListener {

    final InterstitialAdHolder owner;

    InterstitialAdListener4(InterstitialAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFail(int reason) {

        owner.ready = false;
        owner.loading = false;

        owner.listener.onAdNoFound(owner.request);

    }

    @Override
    public void onAdReceive() {

        owner.ready = true;
        owner.loading = false;

        owner.listener.onAdLoadSucceeded(owner.request, InterstitialAdHolder.getInstance());

    }

    @Override
    public void onAdDismissed() {
        owner.listener.onAdClosed(owner.request);
    }

    @Override
    public void onAdPresent() {

        // Presenting the ad uses it up, so ready drops while loading is left unchanged.
        owner.ready = false;

        owner.listener.onAdShow(owner.request);

    }

    @Override
    public void onAdClicked() {
        owner.listener.onAdClicked(owner.request);
    }

}
