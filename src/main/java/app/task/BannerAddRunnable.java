/*
 * Runnable that detaches a banner's view from any current parent, then hands the view to the
 * banner's listener through onAdRendered.
 */
package app.task;

import android.view.ViewGroup;

class BannerAddRunnable
        implements Runnable
{
    BannerAddRunnable(BannerAd banneradview1)
    {
        banner = banneradview1;
    }

    public void run()
    {
        ViewGroup viewgroup = (ViewGroup)banner.bannerView.getParent();
        // Detaching comes first because an Android view may have only one parent, so the listener
        // can then add it to its own container.
        if (viewgroup != null)
            viewgroup.removeView(banner.bannerView);
        banner.listener.onAdRendered(banner, banner.bannerView);
    }

    final BannerAd banner;
}
