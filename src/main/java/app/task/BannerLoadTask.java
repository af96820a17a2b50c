package app.task;

import android.view.View;

import com.dorvalia.one.ads.view.AdView;

public class BannerLoadTask implements Runnable {
    final AdView adView;

    public BannerLoadTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // Any exception is logged and swallowed, and markLoaded is then skipped.
        try {
            AdView.setAd(this.adView, AdConfigManager.getInstance().getAd("banner", null));
            if (AdView.getAd(this.adView) != null) {
                AdView.setAd(this.adView, SdkState.getStateAd(AdView.getAd(this.adView).name, null));
                if (AdView.getAdLoader(this.adView) != null && AdView.getAdLoader(this.adView).isReady()) {
                    View view = AdView.getAdLoader(this.adView).getBannerView();
                    // A ready loader with no view still marks the banner slot loaded, but fires
                    // neither the loaded nor the show callback.
                    if (view == null) {
                        SdkState.markLoaded("banner");
                        return;
                    }
                    AdView.getAd(this.adView).name = AdView.getAdLoader(this.adView).getAdName();
                    ErrorReporter.callbacks.onAdLoaded(AdView.getAd(this.adView));
                    this.adView.removeAllViews();
                    this.adView.addView(view);
                    ErrorReporter.callbacks.onAdShow(AdView.getAd(this.adView));
                }
            }
            // Also reached when no banner ad is configured or the loader is not ready.
            SdkState.markLoaded("banner");
        } catch (Exception e) {
            AdLogger.logError("AdView loadNextAd e", e);
        }
    }
}
