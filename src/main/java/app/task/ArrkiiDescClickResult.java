/*
 * Handles the SDK's click outcome for the description listener. Either outcome clears ready and
 * loading, so the campaign counts as used. It then reports the click or the error to the adapter's
 * listener.
 */
package app.task;

import com.arrkii.nativesdk.Campaign;
import com.arrkii.nativesdk.ClickListener;

class ArrkiiDescClickResult implements ClickListener {

    final ArrkiiDescClick owner;

    ArrkiiDescClickResult(ArrkiiDescClick self) {
        owner = self;
    }

    @Override
    public void onAdClicked(Campaign campaign, String link, int statusCode) {
        owner.owner.ready = false;
        owner.owner.loading = false;
        owner.owner.listener.onAdClicked(owner.owner.adRequest);
    }

    @Override
    public void onAdClickFailed(Campaign campaign, String error) {
        owner.owner.ready = false;
        owner.owner.loading = false;
        owner.owner.listener.onAdError(owner.owner.adRequest, error, null);
    }
}
