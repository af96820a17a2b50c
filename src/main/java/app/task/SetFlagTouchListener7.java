package app.task;

import android.view.MotionEvent;
import android.view.View;

class SetFlagTouchListener7 implements View.OnTouchListener {

	final DuNativeInterstitial nativeInterstitial;

	SetFlagTouchListener7(DuNativeInterstitial nativeInterstitial) {
		super();
		this.nativeInterstitial = nativeInterstitial;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		nativeInterstitial.touchFlag = true;
		return false;
	}

}
