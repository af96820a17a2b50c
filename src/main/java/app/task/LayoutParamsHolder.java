package app.task;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.one.ads.common.AdSize;

/**
 * Sizes of a one-row native banner (icon, title, description): apply fills the params from the
 * banner style and the screen density.
 */
public class LayoutParamsHolder {
    public ViewGroup.LayoutParams iconParams;
    public TextView titleView;
    public TextView descView;
    public ViewGroup.LayoutParams containerParams;
    public ViewGroup.LayoutParams rootParams;

    /**
     * Banner style 0 is a fixed 320x50 dp row; any other style spans the screen width at 50 dp
     * (90 dp on a tablet). The icon is square at the row's height less a margin.
     */
    public static void apply(LayoutParamsHolder holder) {
        boolean fixed = AdConfig3.getInstance().bannerSize == 0;
        boolean tablet = AppSettings.isTablet() && !fixed;
        int height = (int) ((tablet ? 90 : 50) * AdSize.density);
        int width = fixed ? (int) (320 * AdSize.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int icon = height - (int) (6 * AdSize.density);
        if (holder.iconParams != null) {
            holder.iconParams.width = icon;
            holder.iconParams.height = icon;
        }
        float textSize = tablet ? 20 : 12;
        if (holder.titleView != null) {
            holder.titleView.setTextSize(textSize + 2);
        }
        if (holder.descView != null) {
            holder.descView.setTextSize(textSize);
        }
        holder.containerParams = new RelativeLayout.LayoutParams(width, height);
        holder.rootParams = new ViewGroup.LayoutParams(width, height);
    }
}
