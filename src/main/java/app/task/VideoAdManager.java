package app.task;

/**
 * Shows rewarded videos: the heaviest network the config weights for the page whose adapter holds
 * a loaded video.
 */
public final class VideoAdManager {
    private static final VideoAdManager instance = new VideoAdManager();

    private VideoAdManager() {
    }

    public static VideoAdManager getInstance() {
        return instance;
    }

    public boolean isReady(String page) {
        return pick(page) != null;
    }

    public void show(String page) {
        BaseRewardedAdapter adapter = pick(page);
        if (adapter == null) {
            return;
        }
        if (adapter.adRequest != null) {
            adapter.adRequest.page = page;
        }
        FillFilter.shown();
        AdLogger.log(adapter.getName(), "video", page, "show");
        adapter.show(page);
    }

    private BaseRewardedAdapter pick(String page) {
        return (BaseRewardedAdapter) AdAdapterRegistry.pick("video", page, 0);
    }
}
