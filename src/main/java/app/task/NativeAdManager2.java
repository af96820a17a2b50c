package app.task;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places native ads: the heaviest network the config weights for the page whose adapter holds a
 * loaded ad draws its view, which goes into the activity at the rect the game asks for.
 */
public final class NativeAdManager2 {
    private static final NativeAdManager2 instance = new NativeAdManager2();
    private View shownView;
    private Activity shownActivity;

    private NativeAdManager2() {
    }

    public static NativeAdManager2 getInstance() {
        return instance;
    }

    public static void onCreate(Activity activity) {
        AdLogger.debug("native onCreate " + activity.getClass().getSimpleName());
    }

    /**
     * A native view left in a destroyed activity is dropped with it.
     */
    public static void onDestroy(Activity activity) {
        if (instance.shownActivity == activity) {
            instance.hide();
        }
    }

    /**
     * Binds a loaded native ad for the page and adds its view to the container at index.
     */
    public static void attachNative(ViewGroup container, int index, String page) {
        AdProvider adapter = instance.pick(page);
        if (adapter == null) {
            return;
        }
        adapter.bindView(page);
        View view = adapter.getView();
        detach(view);
        container.addView(view, index);
    }

    public boolean isReady(String page) {
        return pick(page) != null;
    }

    /**
     * The rect is in screen pixels with its origin at the bottom left, as the game measures it;
     * -1 for a size fills the screen and -1 for a position centres the view.
     */
    public void showNative(Activity activity, int left, int top, int width, int height, String page) {
        AdProvider adapter = pick(page);
        if (adapter == null) {
            return;
        }
        hide();
        adapter.placeBanner(width, height, left, top, page);
        View view = adapter.getView();
        detach(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adapter.bannerWidth, adapter.bannerHeight, Gravity.BOTTOM | Gravity.LEFT);
        activity.addContentView(view, params);
        shownView = view;
        shownActivity = activity;
        AdLogger.log(adapter.getName(), "native", page, "show");
    }

    public void hide() {
        if (shownView != null) {
            detach(shownView);
            shownView = null;
            shownActivity = null;
        }
    }

    public void load() {
        FillFilter.fill("native");
    }

    /**
     * Takes an ad view out of its parent, if it has one.
     */
    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private AdProvider pick(String page) {
        return (AdProvider) AdAdapterRegistry.pick("native", page, 0);
    }
}
