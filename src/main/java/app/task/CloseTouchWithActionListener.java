package app.task;

import android.view.MotionEvent;
import android.view.View;

class CloseTouchWithActionListener implements View.OnTouchListener {

	final DuNativeInterstitial nativeInterstitial;
	 

	CloseTouchWithActionListener(DuNativeInterstitial nativeInterstitial) {
		super();
		this.nativeInterstitial = nativeInterstitial;
		 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (nativeInterstitial.clickState) {
			case 1:
				consumed = true;
				AdLogger.logEvent("dunative",
						"interstitial", nativeInterstitial.adRequest.page,
						"click close , state=close");
				break;
			case 2:
				consumed = true;
				AdLogger.logEvent("dunative",
						"interstitial", nativeInterstitial.adRequest.page,
						"click close , state=none");

				break;
			case 3:
				// Let this touch reach the ad; the next one closes
				consumed = false;
				nativeInterstitial.clickState = 1;
				nativeInterstitial.closeRequested = true;
				AdLogger.logEvent("dunative",
						"interstitial", nativeInterstitial.adRequest.page,
						"click close , state=action");
				break;
			default:
				consumed = true;
				break;
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (nativeInterstitial.clickState == 1) {
				nativeInterstitial.closeAd();
			} else {
				nativeInterstitial.clickState = 1;
			}
		}
		return consumed;
	}

}
