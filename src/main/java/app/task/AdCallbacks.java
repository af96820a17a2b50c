package app.task;

import com.dorvalia.one.AdListener;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.data.DataAgent;

/**
 * The hub every adapter reports to (ErrorReporter.callbacks). It keeps the managers' state,
 * starts the refills, reports each event to DataAgent.trackAdEvent and forwards it to the game's
 * listener set by SDKAgent.setAdListener.
 */
public class AdCallbacks extends AdListener {
    public AdListener listener;

    @Override
    public void onAdInit(AdBase ad, String message) {
        AdLogger.log(name(ad), type(ad), null, "init " + message);
        DataAgent.trackAdEvent(type(ad), "init", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdInit(ad, message);
        }
    }

    @Override
    public void onAdStartLoad(AdBase ad) {
        AdLogger.log(name(ad), type(ad), null, "start load");
        DataAgent.trackAdEvent(type(ad), "load", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdStartLoad(ad);
        }
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        AdLogger.log(name(ad), type(ad), null, "load succeeded");
        DataAgent.trackAdEvent(type(ad), "fetched", adId(ad), page(ad), name(ad));
        if ("banner".equals(type(ad))) {
            // A banner asked for before any was loaded goes up now.
            UpdateManager.mainHandler.post(new ShowDefaultBannerTask(this));
        }
        if (listener != null) {
            listener.onAdLoadSucceeded(ad);
        }
    }

    public void onAdLoadSucceeded(AdBase ad, SdkVersionChecker adapter) {
        adapter.lastLoadTime = System.currentTimeMillis();
        onAdLoadSucceeded(ad);
    }

    public void onAdLoaded(AdBase ad) {
        onAdLoadSucceeded(ad);
    }

    @Override
    public void onAdNoFound(AdBase ad) {
        AdLogger.log(name(ad), type(ad), null, "no fill");
        DataAgent.trackAdEvent(type(ad), "failed", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdNoFound(ad);
        }
    }

    @Override
    public void onAdError(AdBase ad, String message, Exception e) {
        AdLogger.log(name(ad), type(ad), null, "error " + message + (e == null ? "" : " " + e));
        DataAgent.trackAdEvent(type(ad), "failed", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdError(ad, message, e);
        }
    }

    @Override
    public void onAdShow(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "show");
        DataAgent.trackAdEvent(type(ad), "show", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }

    @Override
    public void onAdClicked(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "clicked");
        DataAgent.trackAdEvent(type(ad), "click", adId(ad), page(ad), name(ad));
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdView(AdBase ad) {
        if (listener != null) {
            listener.onAdView(ad);
        }
    }

    @Override
    public void onAdViewEnd(AdBase ad) {
        if (listener != null) {
            listener.onAdViewEnd(ad);
        }
    }

    /**
     * A closed full-screen ad frees the screen and its adapter; the refill is posted so it runs
     * after the adapter has finished its own close handling.
     */
    @Override
    public void onAdClosed(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "closed");
        DataAgent.trackAdEvent(type(ad), "close", adId(ad), page(ad), name(ad));
        String type = type(ad);
        if ("interstitial".equals(type)) {
            InterstitialAdManager2.showing = false;
            FillFilter.closed();
            UpdateManager.mainHandler.post(new ClearInterstitialTask(this));
        } else if ("video".equals(type)) {
            FillFilter.closed();
            UpdateManager.mainHandler.post(new StartVideoTask(this));
        } else if ("native".equals(type)) {
            UpdateManager.mainHandler.post(new LoadNativeTask(this));
        }
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }

    @Override
    public void onRewarded(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "rewarded");
        if (listener != null) {
            listener.onRewarded(ad);
        }
    }

    private static String name(AdBase ad) {
        return ad == null ? null : ad.name;
    }

    private static String type(AdBase ad) {
        return ad == null ? null : ad.type;
    }

    private static String adId(AdBase ad) {
        return ad == null ? null : ad.adId;
    }

    private static String page(AdBase ad) {
        return ad == null ? null : ad.page;
    }
}
