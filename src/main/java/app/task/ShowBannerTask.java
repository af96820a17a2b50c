/*
 * Runnable, posted to the UI thread, that shows the banner at the given position and logs any
 * failure.
 */
package app.task;

import android.app.Activity;

final class ShowBannerTask implements Runnable {
    final Activity activity;
    final int position;

    ShowBannerTask(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            BannerAdManager.getInstance().show(activity, position);
        } catch (Exception e) {
            AdLogger.error("AdsAgent showBanner error", e);
        }
    }
}
