/*
 * Loads one Heyzap native ad and lays it into an inflated template inside the base class's
 * bannerLayout. loadAd makes the NativeAd and its listener when needed and starts a load, using
 * created to refuse overlapping loads; the listener clears created and sets ready. bindView then
 * fills the template's title, text, call-to-action and images, attaches it and registers the
 * layout with the ad. bindClickTargets reads the native config to choose which views forward
 * clicks to the ad through the small click listener classes.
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

import com.dorvalia.one.R;
import com.heyzap.sdk.ads.NativeAd;
import com.heyzap.sdk.ads.NativeListener;

public final class HeyzapNativeAdapter extends AdProvider {

    private static HeyzapNativeAdapter instance = new HeyzapNativeAdapter();

    public static HeyzapNativeAdapter getInstance(){
        return instance;
    }

    /**
     * Package-visible so the click listeners can forward clicks; replaced only when null or when
     * needsReload is true.
     */
    NativeAd nativeAd = null;

    private boolean needsReload = false;


    private ViewGroup container;
    private ImageView iconView;
    private TextView descView;
    private TextView titleView;
    private ImageView mediaView;
    private TextView ctaView;
    private  HeyzapNativeAdapter(){}

    @Override
    public void loadAd(AdBase placement0) {
        super.loadAd(placement0);
        // created works as an in-flight flag: set before the load, cleared by the listener or on
        // failure, so a call during a load does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !created) {
            if (nativeAd == null || needsReload) {
                nativeAd = new NativeAd();
                nativeAd.setListener(createListener());
                // onAdInit is reported only when a new NativeAd is made.
                callback.onAdInit(placement0, placement0.adId);
            }

            try {
                // Setting it before load means a listener callback that clears it is not
                // overwritten afterwards.
                created = true;
                nativeAd.load();
                callback.onAdStartLoad(placement0);
            }catch (Exception e){
                // Clearing it lets the next loadAd try again.
                created = false;
                callback.onAdError(placement0, "loadAd error!", e);
            }
        }
    }

    private NativeListener createListener() {
        return new HeyzapNativeListener(this);
    }

    @Override
    public void bindView(String page) {
        try {
            // The page is stored on the request so later callbacks carry it.
            this.adRequest.page = page;
            // Inflated without a parent, so the params set below are its only size; bannerWidth
            // and bannerHeight come from the base class.
            container = (ViewGroup) ((LayoutInflater)AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gameone_native_2, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(params);

            iconView = container.findViewById(R.id.gameone_nativeAdIcon);

            titleView = container.findViewById(R.id.gameone_nativeAdTitle);
            descView = container.findViewById(R.id.gameone_nativeAdDesc);
            mediaView = container.findViewById(R.id.gameone_nativeAdMedia);

            ctaView = container.findViewById(R.id.gameone_nativeAdCallToAction);

            String callToAction = nativeAd.getCallToAction();
            String title = nativeAd.getTitle();
            String description = nativeAd.getBody();

            NativeAd.Image icon = nativeAd.getIcon();
            // This local holds the cover image; this.mediaView is the view it is loaded into
            // below.
            NativeAd.Image mediaView = nativeAd.getCoverImage();

            ctaView.setText(callToAction);
            titleView.setText(title);
            descView.setText(description);

            // Images load by URL; a null icon or cover image throws into the catch after the texts
            // are already set.
            ImageLoader.getInstance().load(mediaView.getUrl(), this.mediaView);

            ImageLoader.getInstance().load(icon.getUrl(), iconView);

            bindClickTargets();

            // Replaces whatever bannerLayout held; with no bannerLayout the filled container is
            // not attached anywhere.
            if (bannerLayout != null && container != null) {
                bannerLayout.removeAllViews();
                bannerLayout.addView(container);
            }

            if (bannerLayout != null) {
                // The ad is registered on the outer layout, not on the inflated container.
                nativeAd.registerView(bannerLayout);
            }
        }catch (Exception e) {
            callback.onAdError(adRequest, "bindView error!", e);
        }
    }

    @Override
    public boolean isReady() {
        // Set by the native listener on a successful load and cleared on an error.
        return ready;
    }



    @Override
    public String getName() {
        return "heyzap";
    }

    // The configured click mode decides which views forward clicks to the ad
    private void bindClickTargets() {
        // With no native config the whole container forwards clicks.
        AdConfig2 nativeConfig = AdConfigManager.getInstance().getNativeConfig();
        if (nativeConfig == null) {
            bindContainerClick();
        } else {
            // The container first gets a do-nothing listener, so in modes 1 to 5 clicks on its
            // empty space are consumed and not passed to the ad; mode 0 replaces it.
            container.setOnClickListener(new NativeNoOpClickListener(this));

            // Mode 1 binds the call-to-action only, 2 adds the media, 3 adds the icon instead, 4
            // adds both, and 5 also adds title and description. Any other value leaves only the
            // no-op listener, so no view forwards clicks.
            switch (nativeConfig.getClickType("heyzap", "native")) {
                case 0:
                    bindContainerClick();
                    break;
                case 1:
                    bindCtaClick();
                    break;
                case 2:
                    bindMediaClick();
                    bindCtaClick();
                    break;
                case 3:
                    bindIconClick();
                    bindCtaClick();
                    break;
                case 4:
                    bindMediaClick();
                    bindIconClick();
                    bindCtaClick();
                    break;
                case 5:
                    bindMediaClick();
                    bindIconClick();
                    bindTitleClick();
                    bindDescClick();
                    bindCtaClick();
                    break;
            }
        }

    }

    private void bindDescClick() {
        this.descView.setOnClickListener(new NativeDescClickListener(this));
    }

    private void bindTitleClick() {
        this.titleView.setOnClickListener(new NativeTitleClickListener(this));
    }
    private void bindMediaClick() {
        this.mediaView.setOnClickListener(new NativeMediaClickListener(this));

    }

    private void bindIconClick() {
        this.iconView.setOnClickListener(new NativeIconClickListener(this));
    }

    private void bindCtaClick() {
        this.ctaView.setOnClickListener(new NativeCtaClickListener(this));
    }

    private void bindContainerClick() {
        this.container.setOnClickListener(new NativeContainerClickListener(this));
    }
}
