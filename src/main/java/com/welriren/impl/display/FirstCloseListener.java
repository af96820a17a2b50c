package com.welriren.impl.display;

import android.view.View;

/**
 * Close button of the web banner. Finishes it; BannerActivity.onDestroy then reports onAdClosed.
 */
final class FirstCloseListener implements View.OnClickListener {

    private BannerActivity owner;

    FirstCloseListener(BannerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();
    }
}
