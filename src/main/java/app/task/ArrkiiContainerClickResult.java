/*
 * Handles the SDK's click outcome for the container listener. Success and failure both clear the
 * adapter's ready and loading flags, so the shown campaign counts as used. It then notifies the
 * adapter's listener of the click or the error.
 */
package app.task;

import com.arrkii.nativesdk.Campaign;
import com.arrkii.nativesdk.ClickListener;

class ArrkiiContainerClickResult implements ClickListener {

    final ArrkiiContainerClick owner;

    ArrkiiContainerClickResult(ArrkiiContainerClick self) {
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
