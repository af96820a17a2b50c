/*
 * Receives the native SDK's preload results for ArrkiiNativeAdapter. A preloaded campaign is
 * reported as a successful load. A failure clears ready and loading and reports the error.
 * onLoadFinish is empty, so only the preload path updates the adapter.
 */
package app.task;

import com.arrkii.nativesdk.AdListener;
import com.arrkii.nativesdk.Campaign;

import java.util.List;

class ArrkiiLoadListener implements AdListener {

    final ArrkiiNativeAdapter owner;

    ArrkiiLoadListener(ArrkiiNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onLoadFinish(List<Campaign> campaigns) {

    }

    @Override
    public void onPreLoadFinish(Campaign campaign) {
        // Stores the campaign for bindView and marks the adapter ready.
        owner.campaign = campaign;
        owner.ready = true;
        owner.loading = false;
        owner.callback.onAdLoadSucceeded(owner.adRequest, owner);
    }

    @Override
    public void onLoadFailed(String error) {
        owner.ready = false;
        owner.loading = false;
        owner.callback.onAdError(owner.adRequest, error, null);
    }
}
