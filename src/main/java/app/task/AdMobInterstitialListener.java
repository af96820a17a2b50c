/*
 * Translates AdMob interstitial events into the manager's callbacks and updates the manager's
 * ready and loading flags. It always reports against the manager's last adRequest.
 */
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
        manager.ready = false;
        // Closing starts the next load with the last request data before onAdClosed is reported;
        // loading was cleared when the ad loaded, so this reload is not skipped.
        manager.loadAd(manager.adRequest);
        manager.callback.onAdClosed(manager.adRequest);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        manager.ready = false;
        // Clearing loading lets a later loadAd retry.
        manager.loading = false;
        manager.callback.onAdError(manager.adRequest, String.valueOf(i), null);
    }


    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the application is reported as a click.
        manager.callback.onAdClicked(manager.adRequest);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.ready = true;
        manager.loading = false;
        manager.callback.onAdLoadSucceeded(manager.adRequest, AdMobInterstitialManager.getInstance());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        manager.callback.onAdShow(manager.adRequest);
    }
}
