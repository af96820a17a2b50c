package app.task;

import android.view.View;

import com.arrkii.nativesdk.SDK;

/**
 * Reports a tap to the native SDK as a click on the adapter's stored campaign;
 * ArrkiiTitleClickResult handles the result.
 */
class ArrkiiTitleClick implements View.OnClickListener {

    final ArrkiiNativeAdapter owner;

    ArrkiiTitleClick(ArrkiiNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        SDK.getInstance(UpdateManager.activity).clickAd(owner.campaign, true, new ArrkiiTitleClickResult(this));
    }
}
