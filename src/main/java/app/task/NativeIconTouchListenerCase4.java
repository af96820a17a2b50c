/*
 * Each touch sets the handler's clickConsumed flag; returning false lets the touched view go on
 * handling the event.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeIconTouchListenerCase4 implements View.OnTouchListener {
    final NativeAdHandler owner;

    NativeIconTouchListenerCase4(NativeAdHandler handler) {
        this.owner = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.clickConsumed = true;
        return false;
    }
}
