/*
 * Forwards a click on the title view to the Heyzap NativeAd, passing that view.
 */
package app.task;

import android.view.View;

class NativeTitleClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeTitleClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
