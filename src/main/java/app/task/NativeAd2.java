/*
 * Native ad: load checks the network and the stored native data. inflateLayout then inflates the
 * layout, picks a large image, fills the title, description, image and action button, and posts
 * NativeShowRunnable so the listener receives the view. A click on the button or on the root view
 * goes to onClick, which opens the ad's action, notifies the listener and records a stat. onShow,
 * when called, logs and tracks the impression. view and listener are package-visible for the
 * helper classes.
 */
package app.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.model.SelfImageInfo;

import java.util.Random;

public class NativeAd2 implements AdObject {

    private Context context;

    View view;
    AdEventTarget listener;
    private SelfAdData adData;
    private SelfImageInfo imageInfo;


    public void setListener(AdEventTarget listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        this.context = context;

        if (!Config.networkAvailable) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        if (!hasAd()) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }

        inflateLayout();
    }

    private void inflateLayout() {
        // -1 marks that no layout has been chosen yet. Style n1, any other style and a missing
        // config all end with gameone_native_1.
        int nativeType = -1;
        AdConfig config = SettingsProvider.getInstance().getConfig("native");
        if(config!=null) {
            switch (config.getStyle()) {
                case "n1":
                    nativeType = R.layout.gameone_native_1;
                    break;
            }
        }

        if (nativeType == -1) {
            nativeType = R.layout.gameone_native_1;
        }

        // The layout is inflated with the application context and no parent, so the root's own
        // layout params are dropped; they are set again below as MATCH_PARENT both ways.
        LayoutInflater inflater = (LayoutInflater) AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(nativeType, null);

        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(-1, -1);
        view.setLayoutParams(params2);

        boolean showImg = false;
        // Only an image of type l counts. Data without one fails with NO_FILL even though hasAd
        // passed, and the inflated view is kept but never posted.
        adData = AdDataLoader.getAdData(AdType.nativeType, null);
        if (adData != null) {
            imageInfo = adData.getRandomImageByType("l");
            if (imageInfo == null) {
                showImg = false;
            } else {
                showImg = true;
            }
        }
        if (!showImg) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }

        TextView title = (TextView) view.findViewById(R.id.gameone_adTitle);
        TextView desc = (TextView) view.findViewById(R.id.gameone_adDesc);
        ImageView media = (ImageView) view.findViewById(R.id.gameone_adMedia);
        TextView action = (TextView) view.findViewById(R.id.gameone_adAction);
        // Each child view is optional, so a layout missing one of these ids just skips that field.
        if (title != null)
            title.setText(adData.title);
        if (desc != null)
            desc.setText(adData.sdesc);
        if (media != null && adData != null && imageInfo != null) {
            // res becomes the chosen image url, so the show and click stats name that image.
            adData.res = imageInfo.imgurl;
            // The stored image url is made absolute against the server domain before loading.
            ImageLoader.getInstance().load(Config.buildImageUrl(Config.serverDomain, imageInfo.imgurl), media);
        }

        if (action != null) {
            // The button text is one of two strings, picked at random with even odds on each
            // inflate.
            if (new Random().nextInt(2) == 0) {
                action.setText(R.string.gameone_play_now);
            } else {
                action.setText(R.string.gameone_start_now);
            }
            action.setOnClickListener(new NativeButtonClickListener(this));
        }

        view.setOnClickListener(new NativeRootClickListener(this));

        // NativeShowRunnable uses the listener without a null check, so it is posted only when a
        // listener is set.
        if (listener != null) {
            UpdateManager.mainHandler.post(new NativeShowRunnable(this));
        }

    }


    /**
     * Logs the impression and, when logging is on, sends a show stat with the chosen image.
     * Without ad data it does nothing, and errors are only logged.
     */
    public void onShow() {
        if (adData != null) {
            try {

                AdLogger.log(AdType.adboostType, AdType.nativeType, null,
                        "show==>" + adData.pkgname);

                if (AdFlags.logEnabled) {
                    AdStatsReporter.trackEvent(AdType.nativeType, adData.res,
                            AdStatsReporter.showAction, null, adData.pkgname);
                }

            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }


    /**
     * Opens the ad's action, tells the listener through onAdClicked, and then records a click
     * stat. Errors are logged only.
     */
    final void onClick() {
        try {
            if (adData != null) {
                AdLogger.log(AdType.adboostType, AdType.nativeType, null,
                        "click==>" + adData.pkgname);

                // The action opens from the application context here, while IconAd uses
                // UpdateManager.activity.
                AdClickHandler.gotoAction(AppBootstrap.context, adData, AdType.nativeType);


                if (listener != null) {
                    listener.onAdClicked(this);
                }

                if (AdFlags.logEnabled) {
                    AdStatsReporter.trackEvent(AdType.nativeType, adData.res,
                            AdStatsReporter.clickAction, null, adData.pkgname);
                }

            }
        } catch (Exception e) {
            AdLogger.logError("adClick e", e);
        }
    }

    /**
     * True when any native data is stored; inflateLayout can still fail if that data has no large
     * image.
     */
    public static boolean hasAd() {
        return AdDataLoader.hasAdData(AdType.nativeType, null);
    }
}
