/*
 * Runs on the main handler to mark the loader busy and start its manager's batch load.
 */
package app.task;

class LoadNativeAdsTask implements Runnable {
    final FacebookNativeAdsLoader holder;

    LoadNativeAdsTask(FacebookNativeAdsLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loading = true;
        holder.adsManager.loadAds();
    }
}
