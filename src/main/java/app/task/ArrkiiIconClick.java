/*
 * Reports a tap to the native SDK as a click on the adapter's stored campaign;
 * ArrkiiIconClickResult handles the result.
 */
package app.task;

import android.view.View;

import com.arrkii.nativesdk.SDK;

class ArrkiiIconClick implements View.OnClickListener {

    final ArrkiiNativeAdapter owner;

    ArrkiiIconClick(ArrkiiNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        SDK.getInstance(UpdateManager.activity).clickAd(owner.campaign, true, new ArrkiiIconClickResult(this));
    }
}
