package app.task;

/**
 * Shows interstitials: of the networks the config weights for the page, the heaviest one whose
 * adapter holds a loaded ad.
 */
public final class InterstitialAdManager2 {
    /**
     * True from show until the adapter reports the close.
     */
    public static boolean showing;
    private static final InterstitialAdManager2 instance = new InterstitialAdManager2();

    private InterstitialAdManager2() {
    }

    public static InterstitialAdManager2 getInstance() {
        return instance;
    }

    public boolean isReady(String page) {
        return pick(page, 0) != null;
    }

    /**
     * With delaySeconds above 0 the ad goes up that many seconds later.
     */
    public void show(String page, int delaySeconds) {
        BaseInterstitialAd adapter = pick(page, 0);
        if (adapter == null) {
            return;
        }
        if (delaySeconds > 0) {
            UpdateManager.mainHandler.postDelayed(new ShowInterstitialTask(adapter, page), delaySeconds * 1000L);
        } else {
            showAdapter(adapter, page);
        }
    }

    /**
     * A special interstitial (override) goes up only on the side of the game's event that the
     * config's "startpos" rule names: beforeAfter 1 is before, 2 after. Without that rule it
     * always goes up. networkIndex above 0 prefers that entry (1 = heaviest) of the page's
     * networks.
     */
    public void showWithOptions(boolean override, int beforeAfter, String page, int networkIndex) {
        DelayConfig rule = AdConfigManager.getInstance().delayConfig;
        if (override && rule != null && rule.posValue > 0 && rule.isBefore != (beforeAfter == 1)) {
            AdLogger.log("interstitial", "interstitial", page, "startpos is " + (rule.isBefore ? "before" : "after") + ", not shown");
            return;
        }
        BaseInterstitialAd adapter = pick(page, networkIndex);
        if (adapter != null) {
            showAdapter(adapter, page);
        }
    }

    public void hide() {
        // The networks' interstitials close themselves; only the state is cleared here.
        showing = false;
        FillFilter.closed();
    }

    static void showAdapter(BaseInterstitialAd adapter, String page) {
        if (adapter.adRequest != null) {
            adapter.adRequest.page = page;
        }
        showing = true;
        FillFilter.shown();
        AdLogger.log(adapter.getName(), "interstitial", page, "show");
        adapter.showAd(page);
    }

    private BaseInterstitialAd pick(String page, int networkIndex) {
        return (BaseInterstitialAd) AdAdapterRegistry.pick("interstitial", page, networkIndex);
    }
}
