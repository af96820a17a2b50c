/*
 * No-op click handler that setClickListeners puts on the description text, so taps on it are
 * consumed and do nothing.
 */
package app.task;

import android.view.View;

class DescClickListener implements View.OnClickListener {
	final NativeAdRenderer nativeAdRenderer;

	DescClickListener(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public void onClick(View view) {

	}
}
