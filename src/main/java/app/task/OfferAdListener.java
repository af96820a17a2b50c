/*
 * Forwards task events to the listener of the given OfferAd, skipping any event while that
 * listener is null.
 */
package app.task;

import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.OfferAd;

public  class OfferAdListener extends AdEventTarget{
    final OfferAd offerAd;

    public OfferAdListener(OfferAd offerAd) {
        this.offerAd = offerAd;
    }

    @Override
    public void onAdClicked(AdObject task) {
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(AdObject task) {
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(AdObject task, AdError error) {
        // Errors pass on only when the error object is non-null, as its message.
        if (this.offerAd.adListener != null && error != null) {
            this.offerAd.adListener.onAdError(error.getErrorMessage());
        }
    }

    @Override
    public void onAdShown(AdObject task) {
        // Being shown destroys the offer first, then reports it to its listener as closed.
        this.offerAd.destroy();
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdClosed();
        }
    }
}
