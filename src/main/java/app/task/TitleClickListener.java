/*
 * No-op click handler that setClickListeners puts on the title text, so taps on it are consumed
 * and do nothing.
 */
package app.task;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final NativeAdRenderer nativeAdRenderer;

	TitleClickListener(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public void onClick(View view) {

	}
}
