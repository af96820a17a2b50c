package app.task;

import android.view.MotionEvent;
import android.view.View;

// Consumes touches on the root unless an allowed view flagged the touch first
class TouchSwallowListener implements View.OnTouchListener {

	final DuNativeInterstitial nativeInterstitial;

	TouchSwallowListener(DuNativeInterstitial nativeInterstitial) {
		super();
		this.nativeInterstitial = nativeInterstitial;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		if (nativeInterstitial.touchFlag) {
			nativeInterstitial.touchFlag = false;
		} else {
			consumed = true;
		}
		return consumed;
	}

}
