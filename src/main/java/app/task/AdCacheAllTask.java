/*
 * Runs the cache step for interstitial, native, banner and video ads in that order; an exception
 * skips the remaining types and is logged.
 */
package app.task;

final class AdCacheAllTask implements Runnable {
    @Override
    public void run() {
        try {
            AdAdapterRegistry.cacheAdByType("interstitial");
            AdAdapterRegistry.cacheAdByType("native");
            AdAdapterRegistry.cacheAdByType("banner");
            AdAdapterRegistry.cacheAdByType("video");
        } catch (Exception e) {
            AdLogger.log("cacheAd error!", e);
        }
    }
}
