/*
 * Click listener that forwards every click on its view to the banner's handleClick.
 */
package app.task;

import android.view.View;

class BannerClickListener
        implements View.OnClickListener
{
    BannerClickListener(BannerAd banneradview1)
    {
        banner = banneradview1;
    }

    public void onClick(View view)
    {
        banner.handleClick();
    }

    final BannerAd banner;
}
