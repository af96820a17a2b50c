/*
 * Builds and fills a 320x50 dp native banner, driven by static helpers that take the view as an
 * argument. requestAd sends a one-ad native request through a MessageAdListener in mode 0, which
 * reports the result to this view's BannerHandler. loadImages prefetches the icon and reports
 * through BannerImageListener, buildLayout creates the row of views, and bindAd loads the icon and
 * sets the texts. showWebView is the alternative for web content. setPlacementId must run before
 * requestAd, because the request writes its listener into loader. Clicks on the whole view or the
 * action area go to loader.handleClick and then to adListener.onAdClicked.
 */
package com.welriren.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.Ad;
import com.welriren.IAdListener;
import com.welriren.MntBuild;
import com.welriren.impl.AdPresenter;
import com.welriren.impl.Constants;
import com.welriren.impl.common.AdFormat;
import com.welriren.impl.util.AdUrlBuilder;
import com.welriren.impl.dsp.DspClient;
import com.welriren.impl.image.ImageLoadTask;
import com.welriren.impl.entity.Ad2;
import com.welriren.impl.task.ImageLoadListener;
import com.welriren.impl.type.AdSlotType;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = Constants.BANNER_VIEW_TAG;

    public String placementId;

    public Context context;

    public IAdListener adListener;

    public boolean initialized = false;

    public MntBuild build;

    /**
     * 屏幕方向
     */
    int orientation;

    int slot;

    public Ad ad;

    public AdPresenter loader;

    public boolean visible;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;

    public List<String> icons;
    /**
     * Receives the 4096 and 4098 messages that MessageAdListener posts for this view.
     */
    Handler handler = new BannerHandler(this);
    public DspClient dspClient;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        orientation = AdUrlBuilder.getOrientation(this.context);
    }

    /**
     * 以 WebView 形式展示广告
     */
    static void showWebView(BannerView view, WebView webView) {
        // The web content is centered in a fixed 320x50 dp container and fills it.
        view.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout container = new RelativeLayout(view.context);
        view.addView(container, new LinearLayout.LayoutParams(AdUrlBuilder.dpToPx(view.context, 320.0F),
                AdUrlBuilder.dpToPx(view.context, 50.0F)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(webView, params);
    }

    /**
     * 预先加载广告图标
     */
    static void loadImages(BannerView view, Ad ad) {
        // Replaces any earlier list, so icons holds just this ad's icon URL.
        view.icons = new ArrayList<>();
        view.icons.add(ad.getIcon());
        Context context = view.context;
        String icon = ad.getIcon();
        ImageLoadListener listener = view.listener;
        int adType = AdSlotType.INTERSTITIALAD.code;
        // Completion is reported to view.listener, the BannerImageListener created at field
        // initialization.
        new ImageLoadTask(context, icon, listener).start();
    }

    static void requestAd(BannerView view) {
        MessageAdListener requestListener = new MessageAdListener();
        // Mode 0 makes the listener forward the first Ad it gets, without needing a large
        // creative.
        requestListener.mode = 0;
        requestListener.handler = view.handler;
        requestListener.request(AdFormat.SMALL_BANNER, view.loader, view.build);
    }

    /**
     * 构建原生 Banner 布局：图标、标题、描述和按钮
     */
    static void buildLayout(BannerView view) {
        view.setOnClickListener(view);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(view.context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(AdUrlBuilder.dpToPx(view.context, 320.0F),
                AdUrlBuilder.dpToPx(view.context, 50.0F));
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        view.addView(content, contentParams);
        // All sizes below are fractions of the screen. On a 1080x1920 screen the text column is
        // 1920/13 = 147px tall with 1080/72 = 15px side margins, the title is 42px, the
        // description is 38px, and the action button is 46px text in a 240px-wide box.
        int screenWidth = AdUrlBuilder.getScreenSize(view.context)[0];
        int screenHeight = AdUrlBuilder.getScreenSize(view.context)[1];
        if (view.orientation == 2) {
            screenWidth = AdUrlBuilder.getScreenSize(view.context)[1];
            screenHeight = AdUrlBuilder.getScreenSize(view.context)[0];
        }
        RelativeLayout iconContainer = new RelativeLayout(view.context);
        iconContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        view.iconView = new ImageView(view.context);
        view.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(AdUrlBuilder.dpToPx(view.context, 40.0F),
                AdUrlBuilder.dpToPx(view.context, 40.0F));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParams.topMargin = AdUrlBuilder.dpToPx(view.context, 5.0F);
        iconParams.bottomMargin = AdUrlBuilder.dpToPx(view.context, 5.0F);
        iconParams.leftMargin = AdUrlBuilder.dpToPx(view.context, 20.0F);
        iconParams.bottomMargin = AdUrlBuilder.dpToPx(view.context, 5.0F);
        iconContainer.addView(view.iconView, iconParams);
        // Added after the icon, so the badge is drawn over it at the container's top-left corner.
        iconContainer.addView(new AdChoicesView(view.context),
                new RelativeLayout.LayoutParams(AdUrlBuilder.dpToPx(view.context, 20.0F), AdUrlBuilder.dpToPx(view.context, 20.0F)));
        content.addView(iconContainer);
        LinearLayout textContainer = new LinearLayout(view.context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, screenHeight / 13);
        textParams.setMargins(screenWidth / 72, 0, screenWidth / 72, 0);
        // A zero width with weight 1 lets the text column take whatever width the icon and action
        // button leave.
        textParams.weight = 1.0F;
        content.addView(textContainer, textParams);
        view.titleView = new TextView(view.context);
        view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 45);
        view.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.titleView.setTextColor(Color.parseColor(Constants.BANNER_TITLE_COLOR));
        view.titleView.setSingleLine(true);
        LinearLayout titleContainer = new LinearLayout(view.context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, screenHeight / 174, 0, screenHeight / 174);
        titleContainer.addView(view.titleView, titleParams);
        textContainer.addView(titleContainer);
        view.descriptionView = new TextView(view.context);
        view.descriptionView.setSingleLine(true);
        view.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        view.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 50);
        view.descriptionView.setTextColor(Color.parseColor(Constants.BANNER_DESCRIPTION_COLOR));
        LinearLayout descriptionContainer = new LinearLayout(view.context);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descriptionContainer.addView(view.descriptionView, descriptionParams);
        textContainer.addView(descriptionContainer);
        TextView actionView = new TextView(view.context);
        actionView.setBackgroundColor(Color.parseColor(Constants.BANNER_ACTION_BACKGROUND_COLOR));
        // Reads view.ad, so the ad must be assigned before the layout is built.
        actionView.setText(Ad2.getButtonText(view.ad));
        actionView.setGravity(Gravity.CENTER);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 41);
        actionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        actionView.setTextColor(Color.parseColor(Constants.BANNER_ACTION_TEXT_COLOR));
        LinearLayout actionContainer = new LinearLayout(view.context);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams((int) (screenWidth / 4.5), LayoutParams.MATCH_PARENT);
        actionContainer.addView(actionView, actionParams);
        // The listener is set on the action button's container, so taps anywhere in that area
        // count as clicks.
        actionContainer.setOnClickListener(view);
        content.addView(actionContainer, actionParams);
    }

    /**
     * 将广告内容绑定到视图
     */
    static void bindAd(BannerView view) {
        // A null ad leaves the views unchanged; the views themselves must already exist from
        // buildLayout.
        if (view.ad != null) {
            ImageView iconView = view.iconView;
            String icon = view.ad.getIcon();
            int adType = AdSlotType.INTERSTITIALAD.code;
            new ImageLoadTask(iconView, icon).start();
            view.titleView.setText(view.ad.getName());
            view.descriptionView.setText(view.ad.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the loader before the app listener is notified; either step is
        // skipped when its reference is null.
        if (loader != null) {
            loader.handleClick(ad);
        }
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is ready by the time
     * loadImages can use it.
     */
    ImageLoadListener listener = new BannerImageListener(this);

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        // Each call replaces the presenter, so a request already in progress keeps reporting to
        // the old one.
        loader = new AdPresenter(context);
    }
}
