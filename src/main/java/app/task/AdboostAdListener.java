package app.task;

import android.view.View;

import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.NativeAdView;

public class AdboostAdListener extends AdEventTarget {
    final NativeAdView adView;

    public AdboostAdListener(NativeAdView nativeAdView){
        this.adView=nativeAdView;
    }

    @Override
    public void onAdLoaded(AdObject adapter) {
        // The view is ready once its ad has rendered (onAdRendered).
    }

    /**
     * Reports the click to the view's listener; a view without a listener is skipped.
     */
    @Override
    public void onAdClicked(AdObject adapter) {
        if (adView.adListener!=null) {
            adView.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdRendered(AdObject adapter, View adView1) {
        // The rendered view is attached and isReady set before onAdLoaded fires, so the listener
        // sees a ready view.
        adView.addView(adView1);
        adView.isReady=true;
        if (adView.adListener!=null) {
            adView.adListener.onAdLoaded();
        }

    }

    @Override
    public void onAdFailed(AdObject adapter, AdError adError) {
        if (adView.adListener!=null){
            adView.adListener.onAdError(adError.getErrorMessage());
        }
    }
}
