package app.task;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {

    final AdMobInterstitialManager manager;

    AdMobInterstitialListener(AdMobInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // On close, ready is cleared and the next load starts with the same request. This happens
        // before onAdClosed is reported, so onAdStartLoad reaches listeners first.
        manager.ready = false;
        manager.loadAd(manager.currentRequest);
        manager.adListener.onAdClosed(manager.currentRequest);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        manager.ready = false;
        // Clearing loading lets the next loadAd retry after a failure.
        manager.loading = false;
        // The SDK error code is passed as text, with no exception.
        manager.adListener.onAdError(manager.currentRequest, String.valueOf(i), null);
    }


    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the application is reported as a click.
        manager.adListener.onAdClicked(manager.currentRequest);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.ready = true;
        // Clearing loading here is what allows the reload that starts on close.
        manager.loading = false;
        manager.adListener.onAdLoadSucceeded(manager.currentRequest, AdMobInterstitialManager.getInstance());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        manager.adListener.onAdShow(manager.currentRequest);
    }
}
