/*
 * Consumes root-layout touches except when a child listener has just set clickConsumed. It then
 * clears the flag, so one flag admits one touch.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeRootTouchGuard implements View.OnTouchListener {
    final NativeAdHandler owner;

    NativeRootTouchGuard(NativeAdHandler handler) {
        this.owner = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.clickConsumed) {
            owner.clickConsumed = false;
            return false;
        }
        return true;
    }
}
