package app.task;

import android.os.Handler;
import android.text.TextUtils;

import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.fineboost.FineBoostInterstital;
import com.dorvalia.one.nads.ad.fineboost.FineBoostVideo;
import com.dorvalia.one.nads.ad.inmobi.InMoBiAdBanner;
import com.dorvalia.one.nads.ad.inmobi.InMoBiAdInterstitial;
import com.dorvalia.one.nads.ad.sen.SenVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network adapters of each ad type, keyed by the network name the ad config uses. Each
 * adapter is a singleton of its class; AdCacheTask loads them, the ad managers show them.
 */
public final class AdAdapterRegistry {
    public static final Map<String, BaseInterstitialAd> interstitialAds = new HashMap<String, BaseInterstitialAd>();
    public static final Map<String, AdProvider> nativeAds = new HashMap<String, AdProvider>();
    public static final Map<String, BannerAdapter> bannerAds = new HashMap<String, BannerAdapter>();
    public static final Map<String, BaseRewardedAdapter> videoAds = new HashMap<String, BaseRewardedAdapter>();
    /**
     * Set by FillFilter.init; cache runs are posted here.
     */
    public static Handler cacheHandler;

    static {
        // The networks this build carries; the others come with their own adapters.
        register(AdMobInterstitialManager.getInstance());
        register(FacebookInterstitialAdapter.getInstance());
        register(AdMobVideoProvider.getInstance());
        register(FacebookRewardedAdapter.getInstance());
        register(AdMobNativeProvider.getInstance());
        register(FacebookNativeAdapter.getInstance());
        register(NativeAdRenderer.getInstance());
        register(AdMobBannerManager.getInstance());
        register(FacebookNativeManager.getInstance());
        register(AdColonyInterstitialProvider.getInstance());
        register(AdColonyInterstitialManager.getInstance());
        register(AdColonyBannerProvider.getInstance());
        register(AdColonyNativeManager.getInstance());
        register(UnityRewardVideoAd.getInstance());
        register(IronSourceInterstitialAdapter.getInstance());
        register(IronSourceRewardedAd.getInstance());
        register(TapjoyRewardVideoAd.getInstance());
        register(AppnextRewardedAdapter.getInstance());
        register(HeyzapInterstitialAdapter.getInstance());
        register(HeyzapRewardedVideoAdapter.getInstance());
        register(HeyzapBannerAdapter.getInstance());
        register(HeyzapNativeAdapter.getInstance());
        register(MobvistaInterstitialAd.getInstance());
        register(MobvistaRewardVideoAd.getInstance());
        register(BatmobiInterstitialAd.getInstance());
        register(DuNativeInterstitial.getInstance());
        register(ArrkiiNativeAdapter.getInstance());
        register(BelbelixNativeAdapter.getInstance());
        register(BatmobiNativeAd.getInstance());
        register(NativeAdHolder.getInstance());
        register(NativeAdHandler.getInstance());
        register(BatmobiBannerAd.getInstance());
        register(BannerNativeAdHolder.getInstance());
        register(new FineBoostInterstital());
        register(new FineBoostVideo());
        register(new InMoBiAdInterstitial());
        register(new InMoBiAdBanner());
        register(new SenVideo());
        register(FineInterstitialAd.getInstance());
        register(FineNativeAd.getInstance());
        register(FineBannerAd.getInstance());
    }

    private AdAdapterRegistry() {
    }

    /**
     * Files the adapter under its name in the map of its ad type.
     */
    static void register(SdkVersionChecker adapter) {
        if (adapter instanceof BaseInterstitialAd) {
            interstitialAds.put(adapter.getName(), (BaseInterstitialAd) adapter);
        } else if (adapter instanceof AdProvider) {
            nativeAds.put(adapter.getName(), (AdProvider) adapter);
        } else if (adapter instanceof BannerAdapter) {
            bannerAds.put(adapter.getName(), (BannerAdapter) adapter);
        } else if (adapter instanceof BaseRewardedAdapter) {
            videoAds.put(adapter.getName(), (BaseRewardedAdapter) adapter);
        }
    }

    public static SdkVersionChecker getAdapter(String type, String name) {
        if (name == null) {
            return null;
        }
        if ("interstitial".equals(type)) {
            return interstitialAds.get(name);
        } else if ("native".equals(type)) {
            return nativeAds.get(name);
        } else if ("banner".equals(type)) {
            return bannerAds.get(name);
        } else if ("video".equals(type)) {
            return videoAds.get(name);
        }
        return null;
    }

    /**
     * The ad managers' choice: of the networks the config weights for the type and page, heaviest
     * first, the adapter of the first with an id that holds a loaded ad (an interstitial must also
     * allow the page). networkIndex above 0 tries that entry (1 = heaviest) first. Null when the
     * config controls the type on the page.
     */
    static SdkVersionChecker pick(String type, String page, int networkIndex) {
        if (!AdConfig3.getInstance().isAdEnabled(type, page)) {
            return null;
        }
        List<AdBase> ads = AdConfigManager.getInstance().getSortedAds(type, page);
        if (networkIndex > 0 && networkIndex <= ads.size()) {
            SdkVersionChecker adapter = getAdapter(type, ads.get(networkIndex - 1).name);
            if (canShow(adapter, page)) {
                return adapter;
            }
        }
        for (AdBase ad : ads) {
            SdkVersionChecker adapter = TextUtils.isEmpty(ad.adId) ? null : getAdapter(type, ad.name);
            if (adapter != null && "fine_adboost".equals(ad.name) && !canShow(adapter, page)) {
                // Self ads are not cached ahead (AdCacheTask skips them): one asked for loads now.
                adapter.loadAd(ad);
            }
            if (canShow(adapter, page)) {
                return adapter;
            }
        }
        return null;
    }

    private static boolean canShow(SdkVersionChecker adapter, String page) {
        return adapter != null && isReady(adapter)
                && (!(adapter instanceof BaseInterstitialAd) || ((BaseInterstitialAd) adapter).canShow(page));
    }

    /**
     * Every registered adapter, for the lifecycle calls.
     */
    public static List<SdkVersionChecker> all() {
        List<SdkVersionChecker> list = new ArrayList<SdkVersionChecker>();
        list.addAll(interstitialAds.values());
        list.addAll(nativeAds.values());
        list.addAll(bannerAds.values());
        list.addAll(videoAds.values());
        return list;
    }

    /**
     * Points every adapter of the type at the callback hub, so events of loads started earlier
     * still arrive.
     */
    public static void preloadAds(String type) {
        Map<String, ? extends SdkVersionChecker> map = "interstitial".equals(type) ? interstitialAds
                : "native".equals(type) ? nativeAds : "banner".equals(type) ? bannerAds
                : "video".equals(type) ? videoAds : null;
        if (map != null) {
            for (SdkVersionChecker adapter : map.values()) {
                prepareAd(adapter);
            }
        }
    }

    public static void prepareAd(SdkVersionChecker adapter) {
        adapter.callback = ErrorReporter.callbacks;
    }

    /**
     * An adapter that throws while checking counts as not ready.
     */
    public static boolean isReady(SdkVersionChecker adapter) {
        try {
            return adapter.isReady();
        } catch (Exception e) {
            AdLogger.error(adapter.getName() + " isReady error", e);
            return false;
        }
    }

    public static void cacheAdByType(String type) {
        new AdCacheTask(type).run();
    }
}
