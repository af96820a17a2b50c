/*
 * Click handler that closes the owning AdScreen on any tap, with no logging or broadcast.
 */
package app.task;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{
    final AdScreen owner;

    RefreshClickListener(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void onClick(View view) {
        owner.close();
    }
}
