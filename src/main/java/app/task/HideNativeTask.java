/*
 * Runnable, posted to the UI thread, that hides the native ad and logs any failure.
 */
package app.task;

final class HideNativeTask implements Runnable {
    @Override
    public void run() {
        try {
            NativeAdManager2.getInstance().hide();
        } catch (Exception e) {
            AdLogger.error("AdsAgent hideNative error", e);
        }
    }
}
