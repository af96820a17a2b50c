/*
 * Touch filter on the native template. It consumes every touch unless an ACTION_DOWN arrives while
 * the renderer's touched flag is set.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchListener implements View.OnTouchListener {
	final NativeAdRenderer nativeAdRenderer;

	NativeTouchListener(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lets a single pending press through, consumes every other touch
		if (event.getAction() == MotionEvent.ACTION_DOWN && nativeAdRenderer.touched) {
			// The flag is cleared before the down event is let through, so only that one press
			// passes. Later events in the same gesture are consumed.
			nativeAdRenderer.touched = false;
			return false;
		}
		return true;
	}
}
