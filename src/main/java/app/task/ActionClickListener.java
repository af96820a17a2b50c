/*
 * Click handler that passes every tap on its view to the owning AdScreen's showMoreAd.
 */
package app.task;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener 
{
    final AdScreen owner;

    ActionClickListener(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void onClick(View view) {
        owner.showMoreAd();
    }
}
