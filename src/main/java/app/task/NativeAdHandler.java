/*
 * Drives one singleton Adxmi native ad from load to display. loadAd() resolves the slot id,
 * creates the AdxmiNativeAd with a NativeAdListener3 that reports results through the inherited
 * callback and the created and ready flags, then starts the load. bindView() inflates
 * gameone_native_2 into the inherited bannerLayout, fills it from the loaded ad and registers it
 * with the ad. bindClickListeners() limits which views react to taps according to a clickType from
 * the native config, using touch listeners that share clickConsumed with NativeRootTouchGuard.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adxmi.android.AdxmiNativeAd;
import com.adxmi.android.AdxmiNativeAdListener;
import com.adxmi.android.AdxmiView;
import com.dorvalia.one.R;

public class NativeAdHandler extends AdProvider {

    /**
     * Set by a touch listener on an allowed child view; NativeRootTouchGuard reads and clears it
     * to decide whether the root layout lets a touch through.
     */
    boolean clickConsumed;

    private static NativeAdHandler instance = new NativeAdHandler();

    public static NativeAdHandler getInstance() {
        return instance;
    }

    private AdxmiNativeAd nativeAd;
    private AdxmiView adxmiView;
    private RelativeLayout adLayout;
    private LinearLayout rootLayout;
    private ViewGroup adContainer;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private ViewGroup mediaContainer;


    @Override
    public void loadAd(AdBase adRequest) {
        super.loadAd(adRequest);
        // While an ad has been created and its load has not reported back, further calls return
        // here without starting a second load; NativeAdListener3 clears created on success, error
        // or impression.
        if (created) {
            return;
        }
        if (adRequest == null) {
            // With no request to attach the error to, it is reported under a new AdBase named for
            // this provider with type "native".
            callback.onAdError(new AdBase(getName(), "native"), "adData is null!", null);
            return;
        }
        if (isEnabled()) {
            this.adRequest = adRequest;
            try {
                String adId = adRequest.adId;
                // an id of the form "a_b_c" carries the slot id in its third part
                if (!TextUtils.isEmpty(adRequest.adId)) {
                    String[] parts = adRequest.adId.split("_");
                    // For example "a_b_123" yields "123" and "a_b_c_d" yields "c"; an id with
                    // fewer than three parts, such as "a_b", is used whole.
                    if (parts.length >= 3) {
                        adId = parts[2];
                    }
                }
                callback.onAdInit(adRequest, adId);
                nativeAd = new AdxmiNativeAd(AppBootstrap.context, adId);
                nativeAd.setNativeListener(getNativeListener());
                // created is set before load() runs, so a loadAd() that arrives during the load is
                // turned away by the guard above.
                created = true;
                nativeAd.load();
                callback.onAdStartLoad(adRequest);
            } catch (Exception e) {
                // If the failure comes before created is set, a later loadAd() can try again.
                callback.onAdError(adRequest, "initAd adXmiNative error!", e);
            }
        }
    }


    public AdxmiNativeAdListener getNativeListener() {
        return new NativeAdListener3(this);
    }

    @Override
    public void bindView(String page) {
        // Needs the adRequest set by an earlier loadAd(); the page is stored on it even when no
        // native ad exists.
        adRequest.page = page;
        if (nativeAd != null) {
            // Removes the container from an earlier bind, so repeated calls leave only one ad view
            // in bannerLayout.
            if (adContainer != null) {
                bannerLayout.removeView(adContainer);
            }
            adContainer = (ViewGroup) ((LayoutInflater) AppBootstrap.context.getSystemService("layout_inflater")).inflate(R.layout.gameone_native_2, null);
            adLayout = adContainer.findViewById(R.id.gameone_adLayout);
            rootLayout = adContainer.findViewById(R.id.gameone_rootLayout);

            // The container takes the inherited bannerWidth and bannerHeight and is centered in
            // bannerLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContainer.setLayoutParams(layoutParams);
            bannerLayout.addView(adContainer);

            adLayout = adContainer.findViewById(R.id.gameone_adLayout);
            iconView = adContainer.findViewById(R.id.gameone_nativeAdIcon);
            titleView = adContainer.findViewById(R.id.gameone_nativeAdTitle);
            descriptionView = adContainer.findViewById(R.id.gameone_nativeAdDesc);
            mediaContainer = adContainer.findViewById(R.id.gameone_mediaLayout);
            ctaView = adContainer.findViewById(R.id.gameone_nativeAdCallToAction);
            //load ad view
            String adTitle = nativeAd.getTitle();
            String adDescription = nativeAd.getDescription();
            String adCTA = nativeAd.getActionName();
            nativeAd.displayIcon(iconView);
            // A new AdxmiView replaces whatever an earlier bind left in the media container, and
            // the ad's media loads into it below.
            adxmiView = new AdxmiView(AppBootstrap.context.getApplicationContext());
            mediaContainer.removeAllViews();
            mediaContainer.addView(adxmiView);
            titleView.setText(adTitle);
            descriptionView.setText(adDescription);
            ctaView.setText(adCTA);
            adxmiView.load(nativeAd);
            // Touch listeners go on after the views are filled; the whole ad layout is then
            // registered with the native ad as its action view.
            bindClickListeners();
            nativeAd.registerActionView(adLayout);
        }
    }

    @Override
    public boolean isReady() {
        // NativeAdListener3 sets this true on load success and false on load error or impression,
        // so an ad that has been shown no longer reports ready.
        return ready;
    }


    @Override
    public String getName() {
        return "adxmi";
    }

    /**
     * Private, so getInstance() returns the only instance.
     */
    private NativeAdHandler() {
    }

    /**
     * clickType
     * 0: 不拦截触摸
     * 1: 仅ctaView可点
     * 2: 多媒体+ctaView可点
     * 3: ctaView+iconView可点
     * 4: 多媒体+iconView+ctaView可点
     * 5: 多媒体+iconView+标题+描述+ctaView可点
     */
    private void bindClickListeners() {
        AdConfig2 config = AdConfigManager.getInstance().getNativeConfig();
        // Without a native config no listeners are attached, and touches reach the views as usual.
        if (config == null) {
            return;
        }
        int clickType = config.getClickType("adxmi", "native");
        // For any non-zero type the root's guard refuses a touch unless an allowed child has set
        // clickConsumed first. With type 1, for example, only ctaView gets through. A type above 5
        // installs the guard but marks no child.
        if (clickType != 0) {
            rootLayout.setOnTouchListener(new NativeRootTouchGuard(this));
        }
        // Every case uses NativeCtaTouchListenerCase1, which only sets clickConsumed, so the cases
        // differ only in which views receive it.
        switch (clickType) {
            case 0:
                break;
            case 1:
                ctaView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                break;
            case 2:
                mediaContainer.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                ctaView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                break;
            case 3:
                iconView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                ctaView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                break;
            case 4:
                mediaContainer.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                iconView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                ctaView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                break;
            case 5:
                mediaContainer.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                iconView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                titleView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                descriptionView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                ctaView.setOnTouchListener(new NativeCtaTouchListenerCase1(this));
                break;
        }
    }
}
