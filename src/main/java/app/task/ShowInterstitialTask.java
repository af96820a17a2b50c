package app.task;

/**
 * Posted by InterstitialAdManager2.show for a delayed interstitial.
 */
final class ShowInterstitialTask implements Runnable {
    final BaseInterstitialAd adapter;
    final String page;

    ShowInterstitialTask(BaseInterstitialAd adapter, String page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            InterstitialAdManager2.showAdapter(adapter, page);
        } catch (Exception e) {
            AdLogger.error("AdsAgent showInterstitial error", e);
        }
    }
}
