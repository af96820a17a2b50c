/*
 * Click handler that passes every tap on its view to the owning AdScreen's onAdClicked.
 */
package app.task;

import android.view.View;

class PrimaryClickListener implements android.view.View.OnClickListener 
{
    final AdScreen owner;

    PrimaryClickListener(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void onClick(View v) {
        owner.onAdClicked();
    }
}
