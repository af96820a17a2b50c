/*
 * Runnable that, when run, asks FillFilter to fill the interstitial ad type.
 */
package app.task;

class ClearInterstitialTask implements Runnable {
    final AdCallbacks owner;

    ClearInterstitialTask(AdCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FillFilter.fill("interstitial");
    }
}
