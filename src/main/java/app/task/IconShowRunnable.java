/*
 * Runs on the main thread after IconAd builds its view. It detaches the view from any old parent
 * and then, only when ad data exists, logs the show, hands the view to the listener and records a
 * show stat.
 */
package app.task;

import android.view.ViewGroup;

class IconShowRunnable
        implements Runnable
{
    IconShowRunnable(IconAd iconadview1)
    {
        icon = iconadview1;
    }

    public void run()
    {
        ViewGroup viewgroup = (ViewGroup)icon.iconView.getParent();
        if (viewgroup != null)
            viewgroup.removeView(icon.iconView);
        // Errors from the listener or the stats call are logged rather than rethrown, so the
        // failure stays inside this posted task.
        if (icon.adData != null)
            try
            {
                AdLogger.log(AdType.adboostType, AdType.iconType, null, (new StringBuilder("show==>")).append(icon.adData.pkgname).toString());
                icon.listener.onAdRendered(icon, icon.iconView);

                if (AdFlags.logEnabled) {
                    AdStatsReporter.trackEvent(AdType.iconType, icon.adData.res, AdStatsReporter.showAction, null,
                            icon.adData.pkgname);
                }
            }
            catch (Exception e)
            {
                AdLogger.logException(e);
            }
    }

    final IconAd icon;
}
