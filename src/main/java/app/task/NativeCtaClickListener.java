/*
 * Forwards a click on the call-to-action view to the Heyzap NativeAd, passing that view.
 */
package app.task;

import android.view.View;

class NativeCtaClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeCtaClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nativeAd.doClick(v);
    }
}
