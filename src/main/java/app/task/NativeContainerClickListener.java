/*
 * Forwards a click on the native container to the Heyzap NativeAd, passing the clicked view.
 */
package app.task;

import android.view.View;

class NativeContainerClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeContainerClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
