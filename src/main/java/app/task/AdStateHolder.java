/*
 * Holds one process-wide interstitial, an ExitAd, and lets callers show it once it has loaded. The
 * constructor attaches an InterstitialLoadCallback bound to this holder and starts a load against
 * AppBootstrap.context.
 */
package app.task;

import com.dorvalia.one.ExitListener;

public class AdStateHolder {

    public static boolean loaded;

    /**
     * Built when the class initializes, so loading begins then and AppBootstrap.context must
     * already be set.
     */
    private static AdStateHolder instance = new AdStateHolder();

    public static AdStateHolder getInstance() {
        return instance;
    }

    private ExitAd interstitial;
    ExitListener listener;

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public AdStateHolder() {
        interstitial = new ExitAd();
        init();
    }

    public void show() {
        try {
            if (interstitial != null) {
                interstitial.show();
            }
        } catch (Exception e) {
            AdLogger.logError("Interstitial show e", e);
        }
    }


    public void init() {
        interstitial.setListener(new InterstitialLoadCallback(this));
        interstitial.load(AppBootstrap.context);
    }
}
