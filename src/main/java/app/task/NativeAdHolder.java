/*
 * Drives a native ad placement through a lazily created DuNativeAd. loadAd starts a load, but the
 * loading flag makes it skip calls until the load listener clears the flag. bindView tags the
 * request with a page id, takes the cached ad if any, and inflates a sized layout with its texts
 * and images into bannerLayout. It requests a replacement whenever the cache is not ready. A
 * configured click type decides which child views let touches through to the ad's clickable area.
 * The listener and touch classes write the loading and touched fields directly.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.dorvalia.one.R;

public class NativeAdHolder extends AdProvider {

    private NativeAd nativeAd;
    private DuNativeAd duNativeAd;
    /**
     * Set just before load, cleared by the load listener on error or success, or here if starting
     * the load throws; while true, loadAd does nothing.
     */
    boolean loading;

    private static NativeAdHolder instance = new NativeAdHolder();

    public static NativeAdHolder getInstance() {
        return instance;
    }

    @Override
    public void loadAd(final AdBase request) {
        super.loadAd(request);
        if (!loading) {
            // A null request is reported as an error against a new AdBase built from this
            // provider's name and "native".
            if (request == null) {
                callback.onAdError(new AdBase(getName(), "native"), "adData is null!", null);
            } else {
                if (isEnabled()) {
                    requestAd();
                }
            }
        }
    }

    private void requestAd() {

        // the placement id is the part after the first underscore
        String adId = adRequest.adId;
        // Example: "du_12345" becomes "12345"; with no underscore indexOf gives -1, so the whole
        // id is kept.
        adId = adId.substring(adId.indexOf("_") + 1);

        // onAdInit fires on every request, before the id is parsed.
        callback.onAdInit(adRequest, adId);

        try {
            // A non-numeric id throws here; the catch resets loading so a later loadAd can try
            // again.
            int pid = Integer.parseInt(adId);
            if (duNativeAd == null) {
                duNativeAd = new DuNativeAd(AppBootstrap.context, pid);
                duNativeAd.setMobulaAdListener(createAdListener2());
            }
            loading = true;
            duNativeAd.load();
            callback.onAdStartLoad(adRequest);
        } catch (Exception e) {
            loading = false;
            AdLogger.log(e);
        }

    }

    private RelativeLayout adLayout;
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView mediaView;
    private TextView ctaView;
    private ViewGroup rootView;

    @Override
    public void bindView(String pageId) {

        // update original request
        adRequest.page = pageId;

        // Both branches request a fresh ad whenever isReady is false, whether or not anything
        // was shown.
        nativeAd = getCachedAd();

        if (nativeAd == null) {
            AdLogger.log("duapps", "native", pageId, "duNativeAd=null");
            if (!isReady()) {
                requestAd();
            }
        } else {
            // Each cached ad gets a fresh data callback before its view is built, so its clicks
            // and errors carry this request.
            nativeAd.setMobulaAdListener(createAdListener());
            inflateAdView();
            if (!isReady()) {
                requestAd();
            }
        }

    }

    private DuAdDataCallBack createAdListener() {
        return new NativeAdDataCallback(this);
    }

    @Override
    public boolean isReady() {
        // Ready only when the SDK reports a loaded ad that still has a cached copy; bindView uses
        // this to decide whether to refetch.
        return duNativeAd != null && duNativeAd.isAdLoaded() && duNativeAd.isHasCached();
    }

    @Override
    public String getName() {
        return "duapps";
    }

    private DuAdListener createAdListener2() {
        return new NativeAdListener4(this);
    }

    /**
     * Reading the cache is guarded: SDK exceptions are logged and yield null, which bindView
     * treats as no ad.
     */
    public synchronized NativeAd getCachedAd() {
        try {
            if (duNativeAd != null && duNativeAd.isHasCached()) {
                return duNativeAd.getCacheAd().getRealSource();
            }
        } catch (Exception e) {
            AdLogger.log(e);
        }
        return null;
    }

    private void inflateAdView() {

        LayoutInflater inflater = (LayoutInflater) AppBootstrap.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(R.layout.gameone_native_2, null);

        // The root is sized to the bannerWidth and bannerHeight fields and centred in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(lp);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.gameone_adLayout);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.gameone_rootLayout);

        iconView = (ImageView) rootView.findViewById(R.id.gameone_nativeAdIcon);
        titleView = (TextView) rootView.findViewById(R.id.gameone_nativeAdTitle);
        descView = (TextView) rootView.findViewById(R.id.gameone_nativeAdDesc);
        mediaView = (ImageView) rootView.findViewById(R.id.gameone_nativeAdMedia);
        ctaView = (TextView) rootView.findViewById(R.id.gameone_nativeAdCallToAction);

        String ctaLabel = nativeAd.getAdCallToAction();
        String title = nativeAd.getAdTitle();
        String desc = nativeAd.getAdBody();

        ctaView.setText(ctaLabel);
        titleView.setText(title);
        descView.setText(desc);

        ImageLoader.getInstance().display(nativeAd.getAdIconUrl(), iconView);
        ImageLoader.getInstance().display(nativeAd.getAdCoverImageUrl(), mediaView);

        // Texts and images are filled in either way, but only with bannerLayout set is the view
        // registered and shown, replacing whatever bannerLayout held.
        if (bannerLayout != null) {
            if (rootView != null) {
                // Only adLayout, not the whole root, is registered as the ad's interactive area.
                nativeAd.registerViewForInteraction(adLayout);
                bindTouchListeners();
                bannerLayout.removeAllViews();
                bannerLayout.addView(rootView);
            }
        }

    }

    /**
     * One-shot flag: a child touch listener sets it, and the root filter clears it while letting
     * that touch pass.
     */
    boolean touched;

    private void bindTouchListeners() {
        AdConfig2 config = AdConfigManager.getInstance().getNativeConfig();
        if (config == null) {
            return;
        }
        // Type 0 leaves touches unfiltered. Types 1 to 5 make the root consume touches unless
        // flagged first by the call-to-action, plus media (2), icon (3), media and icon (4), or
        // also title and body (5). Any other value installs the filter with no flagging views.
        int touchCase = config.getClickType("duapps", "native");

        if (touchCase != 0) {
            rootLayout.setOnTouchListener(new TouchConsumeFilter(this));
        }

        switch (touchCase) {
            case 0:
                break;
            case 1:
                // Every case uses TouchFlagCtaCase1, which only sets touched and returns false, so
                // the child view still handles the event.
                ctaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                break;
            case 2:
                mediaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                ctaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                break;
            case 3:
                iconView.setOnTouchListener(new TouchFlagCtaCase1(this));
                ctaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                break;
            case 4:
                mediaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                iconView.setOnTouchListener(new TouchFlagCtaCase1(this));
                ctaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                break;
            case 5:
                mediaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                iconView.setOnTouchListener(new TouchFlagCtaCase1(this));
                titleView.setOnTouchListener(new TouchFlagCtaCase1(this));
                descView.setOnTouchListener(new TouchFlagCtaCase1(this));
                ctaView.setOnTouchListener(new TouchFlagCtaCase1(this));
                break;
        }
    }

}
