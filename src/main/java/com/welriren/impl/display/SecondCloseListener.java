package com.welriren.impl.display;

import android.view.View;

/**
 * Close button of the landscape native layout. Finishes and reports onAdClosed when the build is
 * reachable.
 */
final class SecondCloseListener implements View.OnClickListener {

    private BannerActivity owner;

    SecondCloseListener(BannerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();

        if (AdSessionState.getInstance().getBuild() != null)
            AdSessionState.getInstance().getBuild().mAdListener.onAdClosed();
    }
}
