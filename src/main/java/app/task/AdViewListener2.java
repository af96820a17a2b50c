/*
 * Forwards ad-task callbacks to the listener registered on a wrapped AdView. Each event is passed
 * on only when that listener is non-null. A rendered ad view is also attached to the AdView, which
 * is then flagged as loaded.
 */
package app.task;

import android.view.View;

import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.AdView;

public class AdViewListener2 extends AdListener2 {
    final AdView adView;

    public AdViewListener2(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded3(TaskCallback adCallback) {
        if (AdView.getAdListener(this.adView) != null) {
            AdView.getAdListener(this.adView).onAdClicked();
        }
    }

    @Override
    public void onAdRendered(TaskCallback task, View adView) {
        // The view is attached and the loaded flag is set before the listener hears onAdLoaded, so
        // the listener always finds a populated, loaded AdView.
        this.adView.addView(adView);
        AdView.setAdLoaded(this.adView, true);
        if (AdView.getAdListener(this.adView) != null) {
            AdView.getAdListener(this.adView).onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(TaskCallback adCallback, AdError adError) {
        if (AdView.getAdListener(this.adView) != null) {
            // Only the error's message text reaches the listener, not the AdError object.
            AdView.getAdListener(this.adView).onAdError(adError.getErrorMessage());
        }
    }
}
