/*
 * Opens the held ad's destination URL with a view intent from the shared activity when clicked,
 * then reports the click to the holder's listener with its current request.
 */
package app.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdUrlClickListener implements View.OnClickListener {

    final AdHolder owner;

    AdUrlClickListener(AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // With no ad object set, a click does nothing at all: no URL is opened and no click is
        // reported.
        if (owner.adObject != null) {
            Uri uri = Uri.parse(owner.adObject.getDestinationUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            UpdateManager.activity.startActivity(intent);
            owner.listener.onAdClicked(owner.request);
        }

    }

}
