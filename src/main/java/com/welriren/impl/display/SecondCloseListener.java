package com.welriren.impl.display;

import android.view.View;

/**
 * Close button of the landscape native layout. Finishes; BannerActivity.onDestroy then reports
 * onAdClosed.
 */
final class SecondCloseListener implements View.OnClickListener {

    private BannerActivity owner;

    SecondCloseListener(BannerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();
    }
}
