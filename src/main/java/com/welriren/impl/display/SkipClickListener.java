package com.welriren.impl.display;

import android.view.View;

/**
 * Close button of the portrait native layout. Finishes; BannerActivity.onDestroy then reports
 * onAdClosed.
 */
final class SkipClickListener implements View.OnClickListener {

	private BannerActivity owner;

	SkipClickListener(BannerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.finish();
        
	}
}
