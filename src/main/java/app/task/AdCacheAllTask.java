package app.task;

final class AdCacheAllTask implements Runnable {
    @Override
    public void run() {
        // One try covers all four types, so one failure skips every later type.
        try {
            AdManager.cacheAdByType("interstitial");
            AdManager.cacheAdByType("native");
            AdManager.cacheAdByType("banner");
            AdManager.cacheAdByType("video");
        } catch (Exception e) {
            AdLogger.log("cacheAd error!", e);
        }
    }
}
