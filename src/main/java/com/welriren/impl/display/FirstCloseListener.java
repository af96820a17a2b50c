package com.welriren.impl.display;

import android.view.View;

/**
 * Close button of the web banner. Finishes it and reports onAdClosed when the build is still
 * reachable.
 */
final class FirstCloseListener implements View.OnClickListener {

    private BannerActivity owner;

    FirstCloseListener(BannerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();

        if (AdSessionState.getInstance().getBuild() != null)
            AdSessionState.getInstance().getBuild().mAdListener.onAdClosed();
    }
}
