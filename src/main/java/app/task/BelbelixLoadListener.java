package app.task;

import com.belbelix.androidsdk.AdError;
import com.belbelix.androidsdk.BelbelixCustomListener;
import com.belbelix.androidsdk.CustomModel;

import java.util.List;

class BelbelixLoadListener extends BelbelixCustomListener {

    final BelbelixNativeAdapter owner;

    BelbelixLoadListener(BelbelixNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onAdLoaded(List<CustomModel> ads) {
        // A new batch is shown from its first model; created stays set until the batch is used.
        owner.models = ads;
        owner.modelIndex = 0;
        owner.ready = true;
        owner.callback.onAdLoadSucceeded(owner.adRequest, owner);
    }

    @Override
    public void onAdError(AdError error) {
        owner.ready = false;
        owner.created = false;
        owner.callback.onAdError(owner.adRequest, String.valueOf(error), null);
    }

    @Override
    public void onAdClicked() {
        owner.callback.onAdClicked(owner.adRequest);
    }
}
