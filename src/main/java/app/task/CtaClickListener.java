/*
 * No-op click handler that setClickListeners puts on the call-to-action text, so taps on it are
 * consumed and do nothing.
 */
package app.task;

import android.view.View;

class CtaClickListener implements View.OnClickListener {
	final NativeAdRenderer nativeAdRenderer;

	CtaClickListener(final NativeAdRenderer nativeAdRenderer) {
		this.nativeAdRenderer = nativeAdRenderer;
	}

	@Override
	public void onClick(View view) {
	}
}
