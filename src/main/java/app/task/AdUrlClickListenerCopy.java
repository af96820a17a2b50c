/*
 * On click, parses the holder's ad destination into a URI and starts a view intent from the shared
 * activity, then passes the holder's request to the listener's click callback.
 */
package app.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdUrlClickListenerCopy implements View.OnClickListener {

    final AdHolder adHolder;

    AdUrlClickListenerCopy(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {

        // A click with no ad object set is dropped entirely, including the click report.
        if (adHolder.adObject != null) {
            Uri uri = Uri.parse(adHolder.adObject.getDestinationUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            UpdateManager.activity.startActivity(intent);
            adHolder.listener.onAdClicked(adHolder.request);
        }

    }

}
