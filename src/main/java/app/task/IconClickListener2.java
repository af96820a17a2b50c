/*
 * No-op click handler that setClickListeners puts on the icon image, so taps on it are consumed
 * and do nothing.
 */
package app.task;

import android.view.View;

class IconClickListener2 implements View.OnClickListener {
	final NativeAdRenderer nativeAdRenderer;

	IconClickListener2(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public void onClick(View view) {

	}
}
