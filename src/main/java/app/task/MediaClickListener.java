/*
 * No-op click handler that setClickListeners puts on the media image, so taps on it are consumed
 * and do nothing.
 */
package app.task;

import android.view.View;

class MediaClickListener implements View.OnClickListener {
	final NativeAdRenderer nativeAdRenderer;

	MediaClickListener(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public void onClick(View view) {

	}
}
