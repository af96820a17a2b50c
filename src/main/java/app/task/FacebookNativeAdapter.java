/*
 * Loads a single Facebook native ad and renders it into the banner layout supplied by the base
 * class. loadAd first hands the request to FacebookNativeAdsLoader, then, unless an ad is already
 * pending, creates a NativeAd whose NativeAdListener2 sets ready on success. bindView inflates the
 * layout, fills it with the ad's text and images, attaches it to bannerLayout and registers it for
 * clicks, then clears created and ready so the next loadAd starts a fresh ad. setupClickListeners
 * then picks which child views set the clicked flag that ClickGuardTouchListener on the root
 * layout checks before letting a touch through.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.dorvalia.one.R;
import com.dorvalia.one.ads.common.AdSize;

public final class FacebookNativeAdapter extends AdProvider {

    private static FacebookNativeAdapter instance = new FacebookNativeAdapter();
    private NativeAd nativeAd;

    /**
     * Set by the ClickFlagTouchListener classes and read then cleared by ClickGuardTouchListener,
     * linking a child's touch to the root's decision.
     */
    boolean clicked;
    /**
     * Starts at 1 and is overwritten from the native config each time setupClickListeners finds
     * one.
     */
    int priority = 1;


    /**
     * The view references below are replaced on every bindView and point at the most recently
     * inflated layout.
     */
    private ViewGroup nativeView;
    private RelativeLayout adLayout;
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView mediaView;
    private TextView ctaView;
    private RelativeLayout adChoicesLayout;
    private LinearLayout adTagLayout;
    private AdChoicesView adChoicesView;
    private TextView adTagView;


    private FacebookNativeAdapter() {
    }

    public static FacebookNativeAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdBase adData) {
        super.loadAd(adData);
        if (Build.VERSION.SDK_INT >= 15) {
            // Called on every loadAd, even when created skips the NativeAd below; the loader
            // ignores calls while its own batch is loading or loaded.
            FacebookNativeAdsLoader.getInstance().loadAds(adData, callback);
            // created blocks a second NativeAd while one is pending; the listener clears it on
            // load or error, and bindView after display.
            if (!created) {
                // A null request is reported with a placeholder AdBase built from this adapter's
                // name, since there is no request to report against.
                if (adData == null) {
                    callback.onAdError(new AdBase(getName(), "native"), "addata is null!", null);
                } else if (isEnabled()) {
                    try {
                        if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                            AdSettings.addTestDevice(AdSettings3.testDeviceId);
                        }
                        nativeAd = new NativeAd(AppBootstrap.context, adData.adId);
                        adChoicesView = null;
                        nativeAd.setAdListener(createAdListener());
                        // Set before loadAd, so if loadAd throws, later calls skip creation until
                        // the listener or bindView resets it.
                        created = true;
                        nativeAd.loadAd();
                        callback.onAdInit(adData, adData.adId);
                    } catch (Exception e) {
                        callback.onAdError(adData, "init facebook native ads manager error!", e);
                    }
                }
            }
        }

    }

    @Override
    public void bindView(String page) {
        try {
            adRequest.page = page;

            // Nothing is built or reported when no NativeAd has been created yet.
            if (nativeAd != null) {
                LayoutInflater layoutInflater = (LayoutInflater) AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh layout is inflated on every call, so views from an earlier bind are
                // discarded.
                nativeView = (ViewGroup) layoutInflater.inflate(R.layout.gameone_native_2, null);
                // Sized to the base class's banner dimensions and centered in its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeView.setLayoutParams(params);

                // Created once per ad (loadAd drops the previous ad's) and reused on its later
                // shows; a creation failure is reported and the choices view is then skipped.
                if (adChoicesView == null) {
                    try {
                        adChoicesView = new AdChoicesView(AppBootstrap.context, nativeAd, true);
                    } catch (Exception e) {
                        callback.onAdError(adRequest, "add adChoicesView error!", e);
                    }
                }
                adLayout = (RelativeLayout) nativeView.findViewById(R.id.gameone_adLayout);
                adChoicesLayout = (RelativeLayout) nativeView.findViewById(R.id.gameone_adChoicesLayout);
                adTagLayout = (LinearLayout) nativeView.findViewById(R.id.gameone_adTagLayout);

                if (adChoicesView != null) {
                    // A view can have only one parent and adding it while attached elsewhere
                    // throws, so a choices view reused from an earlier show is detached first.
                    if (adChoicesView.getParent() != null) {
                        ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                    }
                    // 52 density-independent pixels converted to pixels; at density 2.0 that is
                    // 104 px wide.
                    int wv = (int) (52 * AdSize.density);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wv, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adChoicesLayout.addView(adChoicesView, params2);
                }

                rootLayout = (LinearLayout) nativeView.findViewById(R.id.gameone_rootLayout);
                iconView = (ImageView) nativeView.findViewById(R.id.gameone_nativeAdIcon);
                titleView = (TextView) nativeView.findViewById(R.id.gameone_nativeAdTitle);
                descView = (TextView) nativeView.findViewById(R.id.gameone_nativeAdDesc);
                mediaView = (ImageView) nativeView.findViewById(R.id.gameone_nativeAdMedia);
                ctaView = (TextView) nativeView.findViewById(R.id.gameone_nativeAdCallToAction);

                String callToAction = nativeAd.getAdCallToAction();
                String adTitle = nativeAd.getAdTitle();
                String adBody = nativeAd.getAdSubtitle();
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.Image adImage = nativeAd.getAdCoverImage();

                ctaView.setText(callToAction);
                titleView.setText(adTitle);
                descView.setText(adBody);

                // Built with the current activity as context, while the layout above is inflated
                // through the application context.
                adTagView = new TextView(UpdateManager.activity);
                adTagView.setTextSize(12);
                adTagView.setText(R.string.gameone_adTag);
                // BlockTouchListener returns true, so touches on the tag are consumed there.
                adTagView.setOnTouchListener(new BlockTouchListener(this));
                adTagLayout.addView(adTagView);

                NativeAd.downloadAndDisplayImage(adIcon, iconView);
                NativeAd.downloadAndDisplayImage(adImage, mediaView);

                // Without a bannerLayout the view is built but never attached or registered, yet
                // the flags are still reset and onAdShow still fires below.
                if (bannerLayout != null) {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(nativeView);
                    nativeAd.registerViewForInteraction(adLayout);

                    // Runs only for an attached view, so an unattached build gets no touch
                    // filtering.
                    setupClickListeners();
                }
                if (bannerLayout != null) {
                    bannerLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                // Resetting created lets the next loadAd create a new NativeAd; clearing ready
                // keeps isReady false until that ad loads.
                created = false;
                ready = false;
                callback.onAdShow(adRequest);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "bindView error!", e);
        }
    }

    private void setupClickListeners() {
        // With no native config, no touch listeners are installed on any of the views.
        AdConfig2 nativeConfig = AdConfigManager.getInstance().getNativeConfig();
        if (nativeConfig != null) {
            this.priority = nativeConfig.getClickState(getName());
            int nativeClickType = nativeConfig.getClickType("facebook", "native");


            // Click type 0 installs nothing. Types 1 to 5 install the root guard plus flag
            // listeners on more and more views; for example type 2 flags media and call-to-action
            // touches. Any other nonzero value installs only the guard, which then consumes every
            // root touch because nothing sets clicked.
            if (nativeClickType != 0) {
                rootLayout.setOnTouchListener(new ClickGuardTouchListener(this));
            }

            switch (nativeClickType) {
                case 1:
                    ctaView.setOnTouchListener(new ClickFlagTouchListener7(this));
                    break;
                case 2:
                    mediaView.setOnTouchListener(new ClickFlagTouchListener8(this));
                    ctaView.setOnTouchListener(new ClickFlagTouchListener9(this));
                    break;
                case 3:
                    iconView.setOnTouchListener(new ClickFlagTouchListener10(this));
                    ctaView.setOnTouchListener(new ClickFlagTouchListener11(this));
                    break;
                case 4:
                    mediaView.setOnTouchListener(new ClickFlagTouchListener12(this));
                    iconView.setOnTouchListener(new ClickFlagTouchListener13(this));
                    ctaView.setOnTouchListener(new ClickFlagTouchListener1(this));
                    break;
                case 5:
                    mediaView.setOnTouchListener(new ClickFlagTouchListener2(this));
                    iconView.setOnTouchListener(new ClickFlagTouchListener3(this));
                    titleView.setOnTouchListener(new ClickFlagTouchListener4(this));
                    descView.setOnTouchListener(new ClickFlagTouchListener5(this));
                    ctaView.setOnTouchListener(new ClickFlagTouchListener6(this));
                    break;
            }
        }

    }

    private AdListener createAdListener() {
        return new NativeAdListener2(this);
    }

    @Override
    public boolean isReady() {
        // True from NativeAdListener2.onAdLoaded until bindView, getView or a load error clears
        // it.
        return ready;
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public View getView() {
        // Clears ready on every fetch, so after getView isReady stays false until another ad
        // loads.
        ready = false;
        return bannerLayout;
    }


}
