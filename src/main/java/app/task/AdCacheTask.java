package app.task;

import java.util.List;

/**
 * adType must equal one of the four literal type names; any other value walks the list without
 * touching an adapter.
 */
final class AdCacheTask implements Runnable {
    final String adType;

    AdCacheTask(String s) {
        this.adType = s;
    }

    @Override
    public void run() {
        try {
            // Preloading runs before the weight list is checked, so it happens even when no
            // entries exist for this type.
            if(AdManager.cacheHandler != null){
                AdManager.preloadAds(this.adType);
            }
            List<AdRequest2> list = AdConfigManager.getInstance().adsWeightsByType.get(this.adType);
            // Returning here leaves DeviceSettings.bannerCached unset for a banner task with no
            // entries.
            if (list == null || list.size() == 0) {
                return;
            }
            for (AdRequest2 adRequest2 : list) {
                // Entries named "fine_adboost" are skipped for every type.
                if (!"fine_adboost".equals(adRequest2.name)) {
                    if ("interstitial".equals(this.adType) && AdManager.interstitialAds.containsKey(adRequest2.name)) {
                        BaseInterstitialAdapter adapterInterface = AdManager.interstitialAds.get(adRequest2.name);
                        // The shared adapter is pointed at this entry before prepare and the
                        // readiness check, so a later entry with the same name overrides it.
                        adapterInterface.adRequest = adRequest2;
                        AdManager.prepareAd(adapterInterface);
                        boolean ready = AdManager.isReady(adapterInterface);
                        AdLogger.log(adRequest2.name, "interstitial", null, "ready=" + ready);
                        // A fetch starts only for adapters not already ready, so repeated runs
                        // leave ready adapters alone.
                        if (!ready) {
                            AdLogger.log(adRequest2.name, "interstitial", null, "start cache");
                            adapterInterface.cacheAd(adRequest2);
                        }
                    }
                    if ("native".equals(this.adType) && AdManager.nativeAds.containsKey(adRequest2.name)) {
                        NativeAdapterBase adapterInterface2 = AdManager.nativeAds.get(adRequest2.name);
                        adapterInterface2.adRequest = adRequest2;
                        AdManager.prepareAd(adapterInterface2);
                        boolean ready2 = AdManager.isReady(adapterInterface2);
                        AdLogger.log(adRequest2.name, "native", null, "ready=" + ready2);
                        if (!ready2) {
                            AdLogger.log(adRequest2.name, "native", null, "start cache");
                            adapterInterface2.cacheAd(adRequest2);
                        }
                    }
                    if ("banner".equals(this.adType) && AdManager.bannerAds.containsKey(adRequest2.name)) {
                        BaseBannerAdapter adapterInterface3 = AdManager.bannerAds.get(adRequest2.name);
                        adapterInterface3.adRequest = adRequest2;
                        AdManager.prepareAd(adapterInterface3);
                        boolean ready3 = AdManager.isReady(adapterInterface3);
                        AdLogger.log(adRequest2.name, "banner", null, "ready=" + ready3);
                        if (!ready3) {
                            AdLogger.log(adRequest2.name, "banner", null, "start cache");
                            adapterInterface3.cacheAd(adRequest2);
                        }
                    }
                    if ("video".equals(this.adType) && AdManager.videoAds.containsKey(adRequest2.name)) {
                        BaseRewardedAdapter adapterInterface4 = AdManager.videoAds.get(adRequest2.name);
                        adapterInterface4.adRequest = adRequest2;
                        AdManager.prepareAd(adapterInterface4);
                        boolean ready4 = AdManager.isReady(adapterInterface4);
                        AdLogger.log(adRequest2.name, "video", null, "ready=" + ready4);
                        if (!ready4) {
                            AdLogger.log(adRequest2.name, "video", null, "start cache");
                            adapterInterface4.cacheAd(adRequest2);
                        }
                    }
                }
            }
            // Set even if every adapter was missing or already ready; an exception in the loop
            // skips it.
            if ("banner".equals(this.adType)) {
                DeviceSettings.bannerCached = true;
            }
        } catch (Exception e) {
            AdLogger.log("cacheAd e", e);
        }
    }
}
