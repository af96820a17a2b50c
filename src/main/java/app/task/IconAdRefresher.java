/*
 * Self-rescheduling task: each run reloads the icon ad and posts itself again on the view's
 * handler, with the delay read from settings.
 */
package app.task;

import com.dorvalia.one.adboost.IconAdView;

public class IconAdRefresher implements Runnable {

    final IconAdView view;

    public IconAdRefresher(IconAdView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        view.loadAd();
        SettingsProvider adSettings = SettingsProvider.getInstance();
        // The setting is read in seconds on each run; for example, 30 becomes 30000 ms.
        view.refreshTime = adSettings.getInt(AdType.iconType) * 1000;
        view.handler.postDelayed(this, view.refreshTime);
    }
}
