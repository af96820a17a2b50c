/*
 * For one ad type, optionally preloads, then walks that type's configured ad entries, binds each
 * to the registered adapter of the same name, prepares it and starts a load only when it is not
 * already ready. Entries named "fine_adboost" and names with no registered adapter for this type
 * are skipped. A banner task sets the banner-cached flag once the walk completes. Any exception
 * ends the run and is logged.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import java.util.List;

final class AdCacheTask implements Runnable {
    /**
     * Matched by exact string against "interstitial", "native", "banner" and "video"; any other
     * value passes through the loop without touching an adapter.
     */
    final String adType;

    AdCacheTask(String s) {
        this.adType = s;
    }

    @Override
    public void run() {
        try {
            // The preload step runs only when a cache handler is registered; without one, caching
            // goes straight to the configured entries.
            if(AdAdapterRegistry.cacheHandler != null){
                AdAdapterRegistry.preloadAds(this.adType);
            }
            // Null when the configuration has no entry for this type, which the check below treats
            // like an empty list.
            List<AdBase> list = AdConfigManager.getInstance().adsWeightsByType.get(this.adType);
            // Returning here leaves AdSettings3.bannerCached unset for a banner task with no
            // entries.
            if (list == null || list.size() == 0) {
                return;
            }
            for (AdBase adRequest2 : list) {
                // Entries with this name are never bound or loaded by this task, whatever the
                // type.
                if (!"fine_adboost".equals(adRequest2.name)) {
                    // The entry is assigned to the adapter before prepare and the ready check so
                    // both see it; if a name appears twice in the list, the adapter is checked
                    // twice and keeps the later entry.
                    if ("interstitial".equals(this.adType) && AdAdapterRegistry.interstitialAds.containsKey(adRequest2.name)) {
                        BaseInterstitialAd adapterInterface = AdAdapterRegistry.interstitialAds.get(adRequest2.name);
                        adapterInterface.adRequest = adRequest2;
                        AdAdapterRegistry.prepareAd(adapterInterface);
                        boolean ready = AdAdapterRegistry.isReady(adapterInterface);
                        AdLogger.log(adRequest2.name, "interstitial", null, "ready=" + ready);
                        if (!ready) {
                            AdLogger.log(adRequest2.name, "interstitial", null, "start cache");
                            // A load starts only when the ready check fails, so an adapter already
                            // holding an ad is not reloaded.
                            adapterInterface.loadAd(adRequest2);
                        }
                    }
                    if ("native".equals(this.adType) && AdAdapterRegistry.nativeAds.containsKey(adRequest2.name)) {
                        AdProvider adapterInterface2 = AdAdapterRegistry.nativeAds.get(adRequest2.name);
                        adapterInterface2.adRequest = adRequest2;
                        AdAdapterRegistry.prepareAd(adapterInterface2);
                        boolean ready2 = AdAdapterRegistry.isReady(adapterInterface2);
                        AdLogger.log(adRequest2.name, "native", null, "ready=" + ready2);
                        if (!ready2) {
                            AdLogger.log(adRequest2.name, "native", null, "start cache");
                            adapterInterface2.loadAd(adRequest2);
                        }
                    }
                    if ("banner".equals(this.adType) && AdAdapterRegistry.bannerAds.containsKey(adRequest2.name)) {
                        BannerAdapter adapterInterface3 = AdAdapterRegistry.bannerAds.get(adRequest2.name);
                        adapterInterface3.adRequest = adRequest2;
                        AdAdapterRegistry.prepareAd(adapterInterface3);
                        boolean ready3 = AdAdapterRegistry.isReady(adapterInterface3);
                        AdLogger.log(adRequest2.name, "banner", null, "ready=" + ready3);
                        if (!ready3) {
                            AdLogger.log(adRequest2.name, "banner", null, "start cache");
                            adapterInterface3.loadAd(adRequest2);
                        }
                    }
                    if ("video".equals(this.adType) && AdAdapterRegistry.videoAds.containsKey(adRequest2.name)) {
                        BaseRewardedAdapter adapterInterface4 = AdAdapterRegistry.videoAds.get(adRequest2.name);
                        adapterInterface4.adRequest = adRequest2;
                        AdAdapterRegistry.prepareAd(adapterInterface4);
                        boolean ready4 = AdAdapterRegistry.isReady(adapterInterface4);
                        AdLogger.log(adRequest2.name, "video", null, "ready=" + ready4);
                        if (!ready4) {
                            AdLogger.log(adRequest2.name, "video", null, "start cache");
                            adapterInterface4.loadAd(adRequest2);
                        }
                    }
                }
            }
            // Reached only after every entry was handled without an exception.
            if ("banner".equals(this.adType)) {
                AdSettings3.bannerCached = true;
            }
        } catch (Exception e) {
            AdLogger.log("cacheAd e", e);
        }
    }
}
