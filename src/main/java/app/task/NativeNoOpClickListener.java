/*
 * Ignores clicks; set on the native container so clicks outside chosen targets are consumed.
 */
package app.task;

import android.view.View;

class NativeNoOpClickListener implements View.OnClickListener {
    final HeyzapNativeAdapter holder;

    NativeNoOpClickListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
