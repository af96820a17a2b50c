/*
 * Handles the SDK's click outcome for the CTA listener. Either outcome clears ready and loading,
 * so the campaign counts as used. It then reports the click or the error through the adapter's
 * callback.
 */
package app.task;

import com.arrkii.nativesdk.Campaign;
import com.arrkii.nativesdk.ClickListener;

class ArrkiiCtaClickResult implements ClickListener {

    final ArrkiiCtaClick owner;

    ArrkiiCtaClickResult(ArrkiiCtaClick self) {
        owner = self;
    }

    @Override
    public void onAdClicked(Campaign campaign, String link, int statusCode) {
        owner.owner.ready = false;
        owner.owner.loading = false;
        owner.owner.callback.onAdClicked(owner.owner.adRequest);
    }

    @Override
    public void onAdClickFailed(Campaign campaign, String error) {
        owner.owner.ready = false;
        owner.owner.loading = false;
        owner.owner.callback.onAdError(owner.owner.adRequest, error, null);
    }
}
