package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Loads AdMob native (app-install and content) ads for NativeAdRenderer ("adnative") and keeps
 * the latest of each until the renderer takes it.
 */
public final class NativeAdLoader {
    private static NativeAdLoader instance = new NativeAdLoader();

    private AdLoader adLoader;
    private String adId;
    private AdBase adData;
    private AdCallbacks callback;
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;
    boolean loading;

    private NativeAdLoader() {
    }

    public static NativeAdLoader getInstance() {
        return instance;
    }

    /**
     * One request at a time; a loaded ad that has not been taken yet is kept and no new one is
     * asked for.
     */
    public void loadAd(AdBase data, AdCallbacks callback) {
        this.adData = data;
        this.callback = callback;
        if (loading || hasLoadedAd()) {
            return;
        }
        try {
            if (adLoader == null || !TextUtils.equals(adId, data.adId)) {
                adId = data.adId;
                adLoader = new AdLoader.Builder(AppBootstrap.context, data.adId)
                        .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                appInstallAd = ad;
                                loaded();
                            }
                        })
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd ad) {
                                contentAd = ad;
                                loaded();
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                loading = false;
                                NativeAdLoader.this.callback.onAdError(adData, String.valueOf(errorCode), null);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                NativeAdLoader.this.callback.onAdClicked(adData);
                            }
                        })
                        .build();
                callback.onAdInit(data, data.adId);
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                builder.addTestDevice(AdSettings3.testDeviceId);
            }
            if (FamilyPolicy.isAdFamilyEnabled()) {
                Bundle extras = new Bundle();
                extras.putBoolean("is_designed_for_families", true);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
            }
            loading = true;
            callback.onAdStartLoad(data);
            adLoader.loadAd(builder.build());
        } catch (Exception e) {
            loading = false;
            callback.onAdError(data, "adnative loadAd error!", e);
        }
    }

    private void loaded() {
        loading = false;
        callback.onAdLoadSucceeded(adData, NativeAdRenderer.getInstance());
    }

    /** An app-install ad is shown first when one is waiting. */
    public boolean chooseInstallAd() {
        return appInstallAd != null;
    }

    public NativeAppInstallAd takeAppInstallAd() {
        NativeAppInstallAd ad = appInstallAd;
        appInstallAd = null;
        return ad;
    }

    public NativeContentAd takeContentAd() {
        NativeContentAd ad = contentAd;
        contentAd = null;
        return ad;
    }

    public boolean hasLoadedAd() {
        return appInstallAd != null || contentAd != null;
    }
}
