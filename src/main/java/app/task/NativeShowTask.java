/*
 * Runnable that carries a native ad's position, size and placement to the native manager's
 * showNative. ErrorReporter.showNative posts it to the UI thread, and it has no error handling of
 * its own.
 */
package app.task;

import android.app.Activity;

final class NativeShowTask implements Runnable {
    final Activity activity;
    final int left;
    final int top;
    final int width;
    final int height;
    final String placementId;

    NativeShowTask(Activity activity, int left, int top, int width, int height, String placementId) {
        this.activity = activity;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        NativeAdManager2.getInstance().showNative(activity, left, top, width, height, placementId);
    }
}
