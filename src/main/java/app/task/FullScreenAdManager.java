package app.task;

/**
 * The gift slot: a video or an interstitial, as the config's "gift" rule chooses
 * (AdConfigManager.pickAdTypeByDelay: 0 video, 1 interstitial, -1 whichever is loaded).
 */
public final class FullScreenAdManager {
    private static final FullScreenAdManager instance = new FullScreenAdManager();

    private FullScreenAdManager() {
    }

    public static FullScreenAdManager getInstance() {
        return instance;
    }

    public static boolean isReady(String page) {
        return VideoAdManager.getInstance().isReady(page) || InterstitialAdManager2.getInstance().isReady(page);
    }

    public void show(String page) {
        int type = AdConfigManager.pickAdTypeByDelay();
        boolean video = VideoAdManager.getInstance().isReady(page);
        boolean interstitial = InterstitialAdManager2.getInstance().isReady(page);
        // The chosen type goes first; the other fills in when the chosen one is not loaded.
        if (video && (type != 1 || !interstitial)) {
            VideoAdManager.getInstance().show(page);
        } else if (interstitial) {
            InterstitialAdManager2.getInstance().show(page, 0);
        } else {
            return;
        }
        AdConfigManager.getInstance().shownCount++;
    }
}
