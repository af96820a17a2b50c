package app.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Places the banner: the heaviest network the config weights for banners whose adapter holds a
 * loaded banner. A banner asked for before one is loaded goes up when the load succeeds
 * (show(null, 0) from AdCallbacks).
 */
public final class BannerAdManager {
    private static final BannerAdManager instance = new BannerAdManager();
    private Activity requestedActivity;
    private int requestedGravity;
    private View shownView;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

    public static void onCreate(Activity activity) {
        AdLogger.debug("banner onCreate " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        if (instance.requestedActivity == activity) {
            instance.hide(activity);
        }
    }

    public boolean isReady() {
        return pick() != null;
    }

    /**
     * A null activity re-shows the last requested banner, if one is still wanted and not up.
     */
    public void show(Activity activity, int gravity) {
        if (activity == null) {
            if (requestedActivity == null || shownView != null) {
                return;
            }
            activity = requestedActivity;
            gravity = requestedGravity;
        }
        if (activity != requestedActivity) {
            removeShown();
        }
        requestedActivity = activity;
        requestedGravity = gravity;
        BannerAdapter adapter = pick();
        if (adapter == null) {
            FillFilter.fill("banner");
            return;
        }
        View view = adapter.getBannerView();
        if (view == null) {
            return;
        }
        removeShown();
        NativeAdManager2.detach(view);
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        shownView = view;
        AdLogger.log(adapter.getName(), "banner", null, "show gravity=" + gravity);
        adapter.callback.onAdShow(adapter.adRequest);
    }

    public void hide(Context context) {
        requestedActivity = null;
        removeShown();
    }

    private void removeShown() {
        NativeAdManager2.detach(shownView);
        shownView = null;
    }

    private BannerAdapter pick() {
        return (BannerAdapter) AdAdapterRegistry.pick("banner", null, 0);
    }
}
