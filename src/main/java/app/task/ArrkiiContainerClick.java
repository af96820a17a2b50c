/*
 * Reports a tap to the native SDK as a click on the adapter's stored campaign;
 * ArrkiiContainerClickResult handles the outcome.
 */
package app.task;

import android.view.View;

import com.arrkii.nativesdk.SDK;

class ArrkiiContainerClick implements View.OnClickListener {

    final ArrkiiNativeAdapter owner;

    ArrkiiContainerClick(ArrkiiNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        SDK.getInstance(UpdateManager.activity).clickAd(owner.campaign, true, new ArrkiiContainerClickResult(this));
    }
}
