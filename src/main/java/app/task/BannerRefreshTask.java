package app.task;

import com.dorvalia.one.ads.view.AdView;

public class BannerRefreshTask implements Runnable {
    final AdView adView;

    public BannerRefreshTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // Until a load has finished, the view is cleared and the check retries every 5000 ms.
        if (!AdView.isAdLoaded(this.adView)) {
            this.adView.removeAllViews();
            this.adView.handler.postDelayed(this, 5000);
        } else {
            this.adView.loadNextAd();
            // The banner setting is in seconds, so 30 becomes 30000 ms. The task keeps reposting
            // itself after each run.
            AdView.setRefreshInterval(this.adView, SettingsProvider.getInstance().getInt("banner") * 1000);
            this.adView.handler.postDelayed(this, AdView.getRefreshInterval(this.adView));
        }
    }
}
