/*
 * Keeps one banner slot backed by a single DuNativeAd, created on first request from the numeric
 * ad id and reused for every later load. loadAd issues a request only when enabled, and the load
 * listener reports success to the callback. getBannerView builds a fresh view from the cached
 * native ad on each call, fills it with title, body, call-to-action and icon, and registers it for
 * interaction. It then requests another ad whenever the cache is no longer loaded and filled.
 * Clicks and errors from the shown ad reach the same callback through a data callback.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.dorvalia.one.R;

public class BannerNativeAdHolder extends BannerAdapter {

    private NativeAd nativeAd;
    private DuNativeAd duNativeAd;

    /**
     * Eagerly built sole instance; the constructor is private, so all banner state below is shared
     * through it.
     */
    private static BannerNativeAdHolder instance = new BannerNativeAdHolder();

    public static BannerNativeAdHolder getInstance() {
        return instance;
    }

    private BannerNativeAdHolder() {
    }

    @Override
    public void loadAd(AdBase request) {
        super.loadAd(request);
        // The view is made visible again only when isEnabled allows a request, after it is
        // issued.
        if (isEnabled()) {
            requestAd();
            // rootView is still null until a banner view has been built once.
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestAd() {
        String adId = adRequest.adId;
        try {
            // A non-numeric ad id throws here and is only logged below, so no load starts and
            // onAdStartLoad is not called.
            int pid = Integer.parseInt(adId);
            // The SDK object and its listener are set up once, and onAdInit fires only on that
            // first creation; load and onAdStartLoad run on every request.
            if (duNativeAd == null) {
                duNativeAd = new DuNativeAd(AppBootstrap.context, pid);
                callback.onAdInit(adRequest, adRequest.adId);
                duNativeAd.setMobulaAdListener(createAdListener());
            }
            duNativeAd.load();
            callback.onAdStartLoad(adRequest);
        } catch (Exception e) {
            AdLogger.log(e);
        }
    }

    private ViewGroup rootView;

    @Override
    public View getBannerView() {
        // If no cached ad exists, loadBanner returns early and this gives the previously built
        // view, or null if none was ever built.
        loadBanner();
        return rootView;
    }

    @Override
    public boolean isReady() {
        return duNativeAd != null && duNativeAd.isAdLoaded() && duNativeAd.isHasCached();
    }

    @Override
    public String getName() {
        return "dunative";
    }

    private DuAdListener createAdListener() {
        return new BannerAdListener2(this);
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView installButton;

    public void loadBanner() {

        nativeAd = getCachedAd();

        if (nativeAd == null) {
            return;
        }

        // Each shown ad gets its own data callback so its clicks and errors are reported with the
        // current request.
        nativeAd.setMobulaAdListener(createDataCallback());

        LayoutInflater inflater = (LayoutInflater) AppBootstrap.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(R.layout.gameone_banner_fb, null);

        iconView = (ImageView) rootView.findViewById(R.id.gameone_adIconImageView);
        titleView = (TextView) rootView.findViewById(R.id.gameone_adTitleTextView);
        descView = (TextView) rootView.findViewById(R.id.gameone_adDescTextView);
        installButton = (TextView) rootView.findViewById(R.id.gameone_installBtn);

        // The icon params and both text views go into LayoutParamsHolder.apply; the icon and root
        // params it leaves are then set on the views.
        LayoutParamsHolder lph = new LayoutParamsHolder();
        lph.iconParams = iconView.getLayoutParams();
        lph.titleView = titleView;
        lph.descView = descView;
        LayoutParamsHolder.apply(lph);
        iconView.setLayoutParams(lph.iconParams);
        rootView.setLayoutParams(lph.rootParams);

        try {
            String title = nativeAd.getAdTitle();
            String desc = nativeAd.getAdBody();
            String icon = nativeAd.getAdIconUrl();
            String install = nativeAd.getAdCallToAction();
            titleView.setText(title);
            descView.setText(desc);
            installButton.setText(install);
            ImageLoader.getInstance()
                    .display(icon, iconView);
            nativeAd.registerViewForInteraction(rootView);
        } catch (Exception e) {
            AdLogger.log(e);
        } finally {
            // Runs even when binding threw; duNativeAd is non-null here because a cached ad was
            // just read through it, and a spent cache triggers a new load.
            if (!duNativeAd.isAdLoaded()
                    || !duNativeAd.isHasCached()) {
                requestAd();
            }
        }

    }

    public synchronized NativeAd getCachedAd() {
        try {
            // Any SDK exception while reading the cache is logged and turned into a null result,
            // which loadBanner treats as no ad.
            if (duNativeAd != null && duNativeAd.isHasCached()) {
                return duNativeAd.getCacheAd().getRealSource();
            }
        } catch (Exception e) {
            AdLogger.log(e);
        }
        return null;
    }

    private DuAdDataCallBack createDataCallback() {
        return new BannerAdDataCallback(this);
    }


}
