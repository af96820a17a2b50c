package app.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.model.SelfAdData;

import java.util.Random;

/**
 * Banner of a self ad (BannerAdView): its icon, title, short description and a button; a tap
 * anywhere opens the ad. The view goes to the listener on the main thread.
 */
public class BannerAd implements AdObject {

    View bannerView;
    AdEventTarget listener;
    private SelfAdData adData;

    public void setListener(AdEventTarget listener) {
        this.listener = listener;
    }

    @Override
    public void load(Context context) {
        if (!Config.networkAvailable) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NETWORK_ERROR);
            }
            return;
        }
        adData = AdDataLoader.getAdData(AdType.bannerType, null);
        if (adData == null) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }
        adData.res = adData.icon;
        bannerView = LayoutInflater.from(context).inflate(R.layout.gameone_banner, null);
        ImageLoader.getInstance().load(adData.iconurl, (ImageView) bannerView.findViewById(R.id.gameone_adIcon));
        ((TextView) bannerView.findViewById(R.id.gameone_adTitle)).setText(adData.title);
        ((TextView) bannerView.findViewById(R.id.gameone_adDesc)).setText(adData.sdesc);
        ((TextView) bannerView.findViewById(R.id.gameone_adAction))
                .setText(new Random().nextInt(2) == 0 ? R.string.gameone_play_now : R.string.gameone_start_now);
        bannerView.setOnClickListener(new BannerClickListener(this));
        if (listener != null) {
            UpdateManager.mainHandler.post(new BannerAddRunnable(this));
        }
    }

    public void onShow() {
        if (adData != null) {
            AdLogger.log(AdType.adboostType, AdType.bannerType, null, "show==>" + adData.pkgname);
            if (AdFlags.logEnabled) {
                AdStatsReporter.trackEvent(AdType.bannerType, adData.res, AdStatsReporter.showAction, null, adData.pkgname);
            }
        }
    }

    void handleClick() {
        if (adData != null) {
            AdClickHandler.gotoAction(AppBootstrap.context, adData, AdType.bannerType);
            if (listener != null) {
                listener.onAdClicked(this);
            }
            AdLogger.log(AdType.adboostType, AdType.bannerType, null, "click==>" + adData.pkgname);
            if (AdFlags.logEnabled) {
                AdStatsReporter.trackEvent(AdType.bannerType, adData.res, AdStatsReporter.clickAction, null, adData.pkgname);
            }
        }
    }
}
