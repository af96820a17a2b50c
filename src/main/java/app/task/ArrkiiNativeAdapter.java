/*
 * Singleton native ad provider backed by the native SDK. loadAd splits the configured id into app
 * and placement ids, initialises the SDK and preloads one campaign, which ArrkiiLoadListener
 * stores and flags through ready. bindView inflates the shared native layout, fills title,
 * description, icon and image from that campaign and places it in bannerLayout. setupClicks
 * chooses which child views react to taps from a per-network click type in the native config.
 * campaign, loading and ready are shared with the listener classes, which update them after each
 * load result or click.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrkii.nativesdk.Campaign;
import com.arrkii.nativesdk.SDK;
import com.dorvalia.one.R;

public class ArrkiiNativeAdapter extends AdProvider {

    private static ArrkiiNativeAdapter instance = new ArrkiiNativeAdapter();

    public static ArrkiiNativeAdapter getInstance() {
        return instance;
    }

    private ArrkiiNativeAdapter() {
    }

    @Override
    public String getName() {
        return "arrkii";
    }

    /**
     * Last preloaded campaign; ArrkiiLoadListener sets it, and bindView and the click listeners
     * read it.
     */
    Campaign campaign;
    /**
     * True while a preload is outstanding; cleared by a load result, a click result or a
     * synchronous preload failure.
     */
    boolean loading;

    private String appId;
    private String placementId;

    private ViewGroup container;
    private TextView titleView, descView;
    private ImageView iconView, mediaView;
    private TextView ctaView;

    @Override
    public void loadAd(AdBase ad) {
        super.loadAd(ad);
        // Below API 15 the call returns silently and reports no error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        }
        if (isEnabled()) {
            try {
                // The ad id has the form "<appId>_<placementId>"
                String[] arr = ad.adId.split("_");
                // Exactly two parts are required. For example, "12_34" gives appId "12" and
                // placementId "34", while "12_34_56" or an id with no underscore reports an id
                // error.
                if (arr.length == 2) {
                    appId = arr[0];
                    placementId = arr[1];
                    callback.onAdInit(ad, placementId);
                    // The SDK is initialised on every accepted loadAd, before the preload starts.
                    SDK.init(AppBootstrap.context, appId, placementId, null);
                    preLoad(ad);
                } else {
                    callback.onAdError(ad, "id error", null);
                }
            } catch (Exception e) {
                callback.onAdError(ad, "load ad error!", e);
            }
        }
    }

    private void preLoad(AdBase ad) {
        // A call made while a preload is outstanding does nothing, so at most one preload runs at
        // a time.
        if (!loading) {
            loading = true;
            callback.onAdStartLoad(ad);
            try {
                requestPreLoad();
            } catch (Exception e) {
                loading = false;
                callback.onAdError(ad, "pre load ad error!", e);
            }
        }
    }

    private void requestPreLoad() {
        // Results arrive later, at ArrkiiLoadListener.
        SDK.getInstance(AppBootstrap.context).preLoadAd(appId, placementId, null, new ArrkiiLoadListener(this));
    }

    @Override
    public void bindView(String page) {
        try {
            adRequest.page = page;
            LayoutInflater inflater2 = (LayoutInflater) AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params set below are the ones used inside
            // bannerLayout.
            container = (ViewGroup) inflater2.inflate(R.layout.gameone_native_2,null);

            // Sized to the provider's banner dimensions and centred in the parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(layoutParams);

            titleView = (TextView) container.findViewById(R.id.gameone_nativeAdTitle);
            descView = (TextView) container.findViewById(R.id.gameone_nativeAdDesc);
            iconView = (ImageView) container.findViewById(R.id.gameone_nativeAdIcon);
            mediaView = (ImageView) container.findViewById(R.id.gameone_nativeAdMedia);
            ctaView = (TextView) container.findViewById(R.id.gameone_nativeAdCallToAction);

           mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            // The CTA text is fixed; only the name, description and image urls come from the
            // campaign.
            ctaView.setText("download");
            titleView.setText(title);
            descView.setText(desc);
            ImageLoader.getInstance().load(campaign.getIconUrl(), iconView);
            ImageLoader.getInstance().load(campaign.getImageUrl(), mediaView);

            setupClicks();

            // Without a bannerLayout nothing is shown and onAdShow is not reported.
            if (bannerLayout != null && container != null) {
                bannerLayout.removeAllViews();
                bannerLayout.addView(container);
                callback.onAdShow(adRequest);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "bindView error!", e);
        }
    }

    /**
     * With no native config, the whole container is clickable. With a config, the container first
     * gets a listener that ignores taps, and the click type then chooses the views: 0 container, 1
     * CTA, 2 image and CTA, 3 icon and CTA, 4 image, icon and CTA, 5 every text and image view.
     * Any other value leaves only the ignoring container listener, so no view starts a click.
     */
    public void setupClicks() {
        AdConfig2 nativeConfig = AdConfigManager.getInstance().getNativeConfig();
        if (nativeConfig == null) {
            bindContainerClick();
        } else {
            container.setOnClickListener(new BelbelixContainerClick(this));
            switch (nativeConfig.getClickType("arrkii", "native")) {
                case 0: {
                    bindContainerClick();
                }
                break;
                case 1: {
                    bindCtaClick();
                }
                break;
                case 2: {
                    bindMediaClick();
                    bindCtaClick();
                }
                break;
                case 3: {
                    bindIconClick();
                    bindCtaClick();
                }
                break;
                case 4: {
                    bindMediaClick();
                    bindIconClick();
                    bindCtaClick();
                }
                break;
                case 5: {
                    bindMediaClick();
                    bindIconClick();
                    bindTitleClick();
                    bindDescClick();
                    bindCtaClick();
                }
                break;
            }
        }
    }

    /**
     * Each bind helper attaches an ArrkiiCtaClick listener, and does nothing unless both the
     * campaign and the target view exist.
     */
    private void bindContainerClick() {
        if (campaign != null && container != null) {
            container.setOnClickListener(new ArrkiiCtaClick(this));
        }
    }

    private void bindCtaClick() {
        if (campaign != null && ctaView != null) {
            // A failure here is reported as a refreshAction error, and the remaining bindings in
            // setupClicks still run.
            try {
                ctaView.setOnClickListener(new ArrkiiCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindMediaClick() {
        if (campaign != null && mediaView != null) {
            try {
                mediaView.setOnClickListener(new ArrkiiCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindIconClick() {
        if (campaign != null && iconView != null) {
            try {
                iconView.setOnClickListener(new ArrkiiCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindTitleClick() {
        if (campaign != null && titleView != null) {
            try {
                titleView.setOnClickListener(new ArrkiiCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindDescClick() {
        if (campaign != null && descView != null) {
            try {
                descView.setOnClickListener(new ArrkiiCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }


    @Override
    public boolean isReady() {
        // ready is set by a successful preload and cleared by a failed load or by any click
        // result.
        return ready;
    }


}
