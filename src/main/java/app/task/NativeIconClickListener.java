/*
 * Forwards a click on the icon view to the Heyzap NativeAd, passing that view.
 */
package app.task;

import android.view.View;

class NativeIconClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeIconClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
