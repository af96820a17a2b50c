/*
 * Marks an ad adapter as a banner source by requiring getBannerView, the view that displays its
 * ad.
 */
package app.task;

import android.view.View;

public abstract class BannerAdapter extends SdkVersionChecker {
    public abstract View getBannerView();
}
