/*
 * Consumes every touch on the view it is set on, the native ad's tag label, by returning true.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {
    final FacebookNativeAdapter adapter;

    BlockTouchListener(FacebookNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
