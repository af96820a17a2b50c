/*
 * Click handler with the same effect as PrimaryClickListener: each tap calls the owning AdScreen's
 * onAdClicked.
 */
package app.task;

import android.view.View;

class SecondaryClickListener implements android.view.View.OnClickListener 
{
    final AdScreen owner;

    SecondaryClickListener(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void onClick(View v) {
        owner.onAdClicked();
    }
}
