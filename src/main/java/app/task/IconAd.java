/*
 * Icon ad: load checks the network and the stored icon data, then showIcon builds an ImageView,
 * loads the icon image into it and posts IconShowRunnable to the main handler, which gives the
 * view to the listener through onAdRendered. Clicks reach handleClick through IconClickListener.
 * handleClick opens the ad either in AdActivity or through AdClickHandler, then notifies the
 * listener and records a stat. iconView, adData and listener are package-visible because those
 * helper classes read them.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.model.SelfAdData;

public class IconAd implements AdObject {

    private Context context;
    ImageView iconView;
    SelfAdData adData;
    AdEventTarget listener;


    public void setListener(AdEventTarget listener) {
        this.listener = listener;
    }
    @Override
    public void load(Context context) {
        this.context = context;

        // Each failure path reports to the listener, if there is one, and returns before any view
        // is built.
        if (!Config.networkAvailable) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        if (!isReady()) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }

        showIcon();
    }

    private void showIcon() {
        try {
            iconView = new ImageView(context);

            // The data is fetched again even though isReady passed, and a null result here is also
            // reported as NO_FILL.
            adData = AdDataLoader.getAdData(AdType.iconType, null);
            if (adData == null) {
                if (listener != null) {
                    listener.onAdFailed(this, AdError.NO_FILL);
                }
                return;
            }

            if (iconView == null || adData == null) {

            } else {
                if (adData != null) {
                    // res becomes the icon value, which IconShowRunnable later passes to
                    // trackEvent as the shown resource.
                    adData.res = adData.icon;
                }
                AdLogger.log(AdType.adboostType, AdType.iconType, null, "show " + adData.pkgname);

                ImageLoader.getInstance().load(adData.iconurl, iconView);
            }

            // -1 for both sizes is MATCH_PARENT, so the icon fills whatever container the listener
            // puts it in.
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(-1, -1);
            iconView.setLayoutParams(params2);
            iconView.setOnClickListener(new IconClickListener(this));

            // IconShowRunnable calls the listener without a null check, so it is posted only when
            // a listener is set; without one the show is neither logged nor tracked.
            if (listener != null) {
                UpdateManager.mainHandler.post(new IconShowRunnable(this));
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the listener hears of no failure.
            AdLogger.logError("cache Icon error", e);
        }


    }


    /**
     * In template mode the ad opens in AdActivity as a new task, because the application context
     * starts it. Otherwise gotoAction handles it. The listener hears of the click through
     * onAdClicked.
     */
    public void handleClick() {
        try {
            if (adData != null) {
                // res is reset to the icon before the click is reported, so the click stat below
                // names the icon.
                adData.res = adData.icon;

                if (FamilyPolicy.isIconTemplate()) { // open the icon ad in AdActivity
                    if (adData != null) {
                        // The application context starts the activity, which is why NEW_TASK is
                        // added; the whole ad data object travels as the icon_data extra.
                        Intent intent = new Intent(AppBootstrap.context, AdActivity.class);
                        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);

                        intent.putExtra("icon_show", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("icon_data", adData);
                        AppBootstrap.context.startActivity(intent);
                    }
                } else {
                    AdClickHandler.gotoAction(UpdateManager.activity, adData, AdType.iconType);
                }

                if (listener != null) {
                    listener.onAdClicked(this);
                }

                // The click stat is sent only when logging is on, while the log line below is
                // written either way.
                if (AdFlags.logEnabled) {
                    AdStatsReporter.trackEvent(AdType.iconType.toString(), adData.res, AdStatsReporter.clickAction, null,
                            adData.pkgname);
                }
                AdLogger.log(AdType.adboostType, AdType.iconType, null, "click==>" + adData.pkgname);
            }

        } catch (Exception e) {
            AdLogger.logError("IconManager adClick e", e);
        }
    }

    /**
     * Static click path that needs no IconAd instance. It fetches the current icon data itself and
     * opens it in the same two ways as handleClick, but it notifies no listener and sends no click
     * stat.
     */
    public static void performClick() {
        try {
            SelfAdData adData = AdDataLoader.getAdData(AdType.iconType, null);
            if (adData != null) {
                AdLogger.log(AdType.adboostType, AdType.iconType, null, "clicked");

                if (FamilyPolicy.isIconTemplate()) { // open the icon ad in AdActivity
                    if (adData != null) {
                        Intent intent = new Intent(AppBootstrap.context, AdActivity.class);
                        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);

                        intent.putExtra("icon_show", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("icon_data", adData);
                        AppBootstrap.context.startActivity(intent);
                    }
                } else {
                    if (adData != null) {
                        adData.res = adData.icon;
                        AdClickHandler.gotoAction(UpdateManager.activity, adData, AdType.iconType);
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logError("IconManager adClick e", e);
        }

    }

    /**
     * True when stored icon data exists; the network is not checked here.
     */
    public static boolean isReady() {
        return AdDataLoader.hasAdData(AdType.iconType, null);
    }

}
