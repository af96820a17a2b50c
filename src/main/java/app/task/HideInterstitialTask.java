/*
 * Runnable, posted to the UI thread, that hides the interstitial and logs any failure instead of
 * throwing it.
 */
package app.task;

final class HideInterstitialTask implements Runnable {
    @Override
    public void run() {
        try {
            InterstitialAdManager2.getInstance().hide();
        } catch (Exception e) {
            AdLogger.error("AdsAgent hideInterstitial error", e);
        }
    }
}
