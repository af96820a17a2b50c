/*
 * Loads a batch of native ads from the network and binds them one at a time into the app's banner
 * layout. loadAd creates one builder on first use and requests a batch; BatmobiNativeListener
 * stores the result in nativeAd and sets ready. Each bindView takes an ad from nextAd, which walks
 * the batch from last to first and starts a reload once the batch is used up. bindView then
 * inflates a layout, fills it and registers it with the network. bindTouchListeners uses the click
 * type from config to set up touch listeners that share the touched flag.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.welriren.Ad;
import com.welriren.IAdListener;
import com.welriren.MntAdType;
import com.welriren.MntBuild;
import com.welriren.MntLib;
import com.welriren.MntNative;

public class BatmobiNativeAd extends AdProvider {

    private static BatmobiNativeAd INSTANCE = new BatmobiNativeAd();

    private BatmobiNativeAd() {
        super();
    }

    public static BatmobiNativeAd getInstance() {
        return INSTANCE;
    }

    /**
     * Made once, on the first enabled load, with UpdateManager.activity, the placement at that
     * time and 320x200 creatives; later loads reuse it.
     */
    private MntBuild.Builder builder;
    MntNative nativeAd;
    private RelativeLayout adLayout;
    private LinearLayout rootLayout;
    private ViewGroup container;
    private Ad ad;
    private ImageView iconView;
    private ImageView mediaView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private String placementId;
    /**
     * Position of the next ad in the batch. The starting value of 5 is replaced by size - 1
     * whenever it is out of range.
     */
    private int adIndex = 5;
    /**
     * Set before a request and cleared by the listener; nextAd does not start a reload while it is
     * set.
     */
    boolean loading;
    /**
     * Set by the marker listeners, then read and cleared by NativeTouchFilter.
     */
    boolean touched;

    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        // Below API level 15 no load is attempted and no callback fires.
        if (Build.VERSION.SDK_INT >= 15 && isEnabled()) {
            if (!TextUtils.isEmpty(adRequest2.adId)) {
                String[] id_ = adRequest2.adId.split("_");
                if (id_.length != 3) {
                    return;
                }
                placementId = adRequest2.adId.substring(adRequest2.adId.indexOf("_") + 1);
            }
            try {
                if (this.builder == null) {
                    this.builder = new MntBuild.Builder(UpdateManager.activity,
                            this.placementId, MntAdType.NATIVE.getType(),
                            createListener());
                    this.builder.setCreatives(Ad.AD_CREATIVE_SIZE_320X200);
                    callback.onAdInit(adRequest2, adRequest2.adId);
                }
                // Set before the request so that a reload from nextAd cannot overlap it; a thrown
                // exception clears it again.
                loading = true;
                MntLib.load(builder.build());
                callback.onAdStartLoad(adRequest2);
            }catch (Exception e) {
                this.loading = false;
                this.callback.onAdError(adRequest2, "loadAd error!", e);
            }
        }
    }

    /**
     * Example with 3 ads and adIndex 5: 5 is out of range, so it becomes 2, and three calls return
     * ads 2, 1 and 0. The third call leaves adIndex at -1 and starts a reload. The next call finds
     * -1 out of range and restarts at the last ad of whatever batch nativeAd holds then.
     * Synchronized so concurrent callers do not share an index.
     */
    public synchronized Ad nextAd() {
        Ad ret = null;
        if (this.nativeAd != null) {
            Ad tmpAd = null;
            try {
                // The index restarts from the end of the list only when it is out of range, so
                // successive calls walk the list from last to first.
                int size = this.nativeAd.getAds().size();
                if (this.adIndex < 0 || this.adIndex >= size) {
                    this.adIndex = size - 1;
                }
                // An empty batch leaves adIndex at -1 here, so null is returned and no reload
                // starts.
                if (this.adIndex > -1) {
                    tmpAd = (Ad) this.nativeAd.getAds().get(this.adIndex);
                }
            } catch (Exception e) {
                callback.onAdError(this.adRequest, "create batmobi native ads error!", e);
            }
            if (tmpAd != null) {
                ret = tmpAd;
                this.adIndex--;
                // The index goes below zero once the first ad has been returned. ready is cleared
                // first so isReady reports false until the reload finishes.
                if (this.adIndex < 0 && !loading && nativeAd != null) {
                    try {
                        this.ready = false;
                        // Reuses the current request. If loadAd returns early on a malformed id,
                        // ready stays false until a later load succeeds.
                        this.loadAd(this.adRequest);
                    }catch (Exception e) {
                        callback.onAdError(this.adRequest, "load batmobi native ads error!", e);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void bindView(String source) {
        try {
            this.ad = nextAd();
            if (this.ad != null) {
                // The page is recorded on the request before the view is built, so later callbacks
                // carry it.
                this.adRequest.page = source;
                LayoutInflater li = (LayoutInflater) AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.container = (ViewGroup) li.inflate(R.layout.gameone_native_2, null);
                this.adLayout = (RelativeLayout) this.container.findViewById(R.id.gameone_adLayout);
                this.rootLayout = (LinearLayout) this.container.findViewById(R.id.gameone_rootLayout);
                // The container is centered in its parent at bannerWidth by bannerHeight, which
                // are fields of the base class.
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.container.setLayoutParams(rparams);
                this.iconView = (ImageView) this.container.findViewById(R.id.gameone_nativeAdIcon);
                this.mediaView = (ImageView) this.container.findViewById(R.id.gameone_nativeAdMedia);
                this.titleView = (TextView) this.container.findViewById(R.id.gameone_nativeAdTitle);
                this.descView = (TextView) this.container.findViewById(R.id.gameone_nativeAdDesc);
                this.ctaView = (TextView) this.container.findViewById(R.id.gameone_nativeAdCallToAction);
                String callToAction = this.ad.getAdCallToAction();
                String title = this.ad.getName();
                String desc = this.ad.getDescription();
                String icon = this.ad.getIcon();
                String media = null;
                // Only the first 320x200 creative is used as media; without one, the media view is
                // left empty.
                if (this.ad.getCreatives(Ad.AD_CREATIVE_SIZE_320X200).size() > 0) {
                    media = (String) this.ad.getCreatives(Ad.AD_CREATIVE_SIZE_320X200).get(0);
                }
                if (icon != null) {
                    ImageLoader.getInstance().display(icon, iconView);
                }
                if (media != null) {
                    ImageLoader.getInstance().display(media, mediaView);
                }
                ctaView.setText(callToAction);
                titleView.setText(title);
                descView.setText(desc);
                // Without a bannerLayout, the ad is taken from the batch and filled in but never
                // registered or added to a layout.
                if (bannerLayout != null) {
                    nativeAd.registerView(adLayout, this.ad);
                    this.bindTouchListeners();
                    // Any earlier ad view is removed before the new container is added.
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(container);
                }
            }
        } catch (Exception e) {
            this.callback.onAdError(this.adRequest, "bindView error!", e);
        }
    }

    private IAdListener createListener() {
        return new BatmobiNativeListener(this);
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public String getName() {
        return "batmobi";
    }

    private void bindTouchListeners() {
        // With no config or click type 0, no touch listeners are set. Any nonzero type installs
        // the root filter, and types 1 to 5 mark these views: 1 the call-to-action, 2 adds media,
        // 3 adds the icon instead, 4 adds both, and 5 adds title and description too. Any other
        // nonzero type sets the filter but marks no view.
        AdConfig2 config = AdConfigManager.getInstance().getNativeConfig();
        if (config != null) {
            int marker = config.getClickType("batmobi", "native");
            if (marker != 0) {
                rootLayout.setOnTouchListener(new NativeTouchFilter(this));
            }
            switch (marker) {
                case 1: {
                    ctaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    break;
                }
                case 2: {
                    mediaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    ctaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    break;
                }
                case 3: {
                    iconView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    ctaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    break;
                }
                case 4: {
                    mediaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    iconView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    ctaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    break;
                }
                case 5: {
                    mediaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    iconView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    titleView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    descView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    ctaView.setOnTouchListener(new NativeCtaTouchMarkerCase1(this));
                    break;
                }
                default:{
                    // ignore
                }
            }
        }
    }
}
