package app.task;

import android.app.Activity;

/**
 * Carries the showNative arguments onto the UI thread. Unlike the other tasks, it does not catch
 * exceptions.
 */
final class NativeShowTask implements Runnable {
    final Activity activity;
    final int width;
    final int height;
    final int left;
    final int top;
    final String placementId;

    NativeShowTask(Activity activity, int width, int height, int left, int top, String placementId) {
        this.activity = activity;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        NativeAdManager2.getInstance().showNative(activity, width, height, left, top, placementId);
    }
}
