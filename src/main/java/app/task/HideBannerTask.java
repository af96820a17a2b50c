/*
 * Runnable, posted to the UI thread, that hides the banner for the given activity and logs any
 * failure instead of throwing it.
 */
package app.task;

import android.app.Activity;
import android.content.Context;

final class HideBannerTask implements Runnable {
    final Activity activity;

    HideBannerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The activity is passed to the hide method as a Context.
            BannerAdManager.getInstance().hide((Context) activity);
        } catch (Exception e) {
            AdLogger.error("AdsAgent hideBanner error", e);
        }
    }
}
