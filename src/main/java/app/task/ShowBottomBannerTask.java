/*
 * Runnable that shows the banner at position 80, which matches Android's Gravity.BOTTOM value, and
 * logs any failure.
 */
package app.task;

import android.app.Activity;

final class ShowBottomBannerTask implements Runnable {
    final Activity activity;

    ShowBottomBannerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BannerAdManager.getInstance().show(activity, 80);
        } catch (Exception e) {
            AdLogger.error("AdsAgent showBanner error", e);
        }
    }
}
