/*
 * Forwards a click on the description view to the Heyzap NativeAd, passing that view.
 */
package app.task;

import android.view.View;

class NativeDescClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeDescClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
