package app.task;

import com.dorvalia.one.AdListener;
import com.dorvalia.one.ads.model.AdBase;

/**
 * The hub every adapter reports to (ErrorReporter.callbacks). It keeps the managers' state,
 * starts the refills and forwards each event to the game's listener set by
 * SDKAgent.setAdListener.
 */
public class AdCallbacks extends AdListener {
    public AdListener listener;

    @Override
    public void onAdInit(AdBase ad, String message) {
        AdLogger.log(name(ad), type(ad), null, "init " + message);
        if (listener != null) {
            listener.onAdInit(ad, message);
        }
    }

    @Override
    public void onAdStartLoad(AdBase ad) {
        AdLogger.log(name(ad), type(ad), null, "start load");
        if (listener != null) {
            listener.onAdStartLoad(ad);
        }
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        AdLogger.log(name(ad), type(ad), null, "load succeeded");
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
        if (listener != null) {
            listener.onAdNoFound(ad);
        }
    }

    @Override
    public void onAdError(AdBase ad, String message, Exception e) {
        AdLogger.log(name(ad), type(ad), null, "error " + message + (e == null ? "" : " " + e));
        if (listener != null) {
            listener.onAdError(ad, message, e);
        }
    }

    @Override
    public void onAdShow(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "show");
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }

    @Override
    public void onAdClicked(AdBase ad) {
        AdLogger.log(name(ad), type(ad), page(ad), "clicked");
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

    private static String page(AdBase ad) {
        return ad == null ? null : ad.page;
    }
}
