/*
 * Forwards a click on the media view to the Heyzap NativeAd, passing that view.
 */
package app.task;

import android.view.View;

class NativeMediaClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeMediaClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
