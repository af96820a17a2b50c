/*
 * Builds and fills a 300x250 dp native rectangle banner, driven by static helpers that take the
 * view as an argument. requestAd sends a one-ad request for 1200x627 creatives through a
 * MessageAdListener in mode 1, which reports to this view's RectangleBannerHandler. loadImages
 * prefetches the cover and the icon, or reports NO_MATERIAL when there is no cover. buildLayout
 * stacks the cover with its badge, a row with the icon, title and body, and a row with the rating
 * and action button. bindAd fills those views. setPlacementId must run before requestAd so that
 * loader exists.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.Ad;
import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntBuild;
import com.welriren.impl.AdRequester;
import com.welriren.impl.Constants;
import com.welriren.impl.common.AdFormat;
import com.welriren.impl.common.ScreenUtils;
import com.welriren.impl.dsp.DspClient;
import com.welriren.impl.image.ImageLoadTask;
import com.welriren.impl.model.NativeAd;
import com.welriren.impl.task.ImageLoadListener;
import com.welriren.impl.type.AdSlotType;

import java.util.ArrayList;
import java.util.List;

public class RectangleBannerView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = Constants.RECTANGLE_BANNER_VIEW_TAG;

    public String placementId;

    public Context context;

    public IAdListener adListener;

    public boolean initialized = false;

    public MntBuild build;

    int slot;

    public Ad ad;

    public AdRequester loader;

    public boolean loaded;
    /**
     * Receives the 4096 and 4098 messages that MessageAdListener posts for this view.
     */
    Handler handler = new RectangleBannerHandler(this);
    public List<String> icons;
    public DspClient dspClient;

    ImageView iconImage;
    TextView titleText;
    TextView bodyText;
    public ImageView coverImage;
    RatingBar ratingBar;

    public RectangleBannerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 以 WebView 形式展示广告
     */
    static void showWebView(RectangleBannerView view, WebView webView) {
        // The web view is added with default parameters into a fixed 300x250 dp white container.
        view.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout container = new RelativeLayout(view.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(view.context, 300.0F),
                ScreenUtils.dp2px(view.context, 250.0F));
        container.setBackgroundColor(Color.WHITE);
        view.addView(container, params);
        container.addView(webView);
    }

    /**
     * 预先加载图标和 1200x627 大图，没有大图时回调错误
     */
    static void loadImages(RectangleBannerView view, Ad ad) {
        view.icons = new ArrayList<>();
        view.icons.add(ad.getIcon());
        // The ad must be a NativeAd here, otherwise the cast throws ClassCastException.
        List creatives = ((NativeAd) ad).getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
        if (creatives != null && !creatives.isEmpty()) {
            ((List) view.icons).add(creatives.get(0));
            Context context = view.context;
            String cover = (String) creatives.get(0);
            ImageLoadListener listener = view.listener;
            int coverType = AdSlotType.INTERSTITIALAD.code;
            // The cover load starts before the icon load, and both report to the same
            // RectangleImageListener.
            new ImageLoadTask(context, cover, listener).start();
            Context iconContext = view.context;
            String icon = ad.getIcon();
            ImageLoadListener iconListener = view.listener;
            int iconType = AdSlotType.INTERSTITIALAD.code;
            new ImageLoadTask(iconContext, icon, iconListener).start();
        } else if (view.adListener != null) {
            view.adListener.onAdError(AdError.NO_MATERIAL);
        }
    }

    static void requestAd(RectangleBannerView view) {
        MessageAdListener requestListener = new MessageAdListener();
        // Mode 1 makes the listener forward only an ad that has a 1200x627 creative.
        requestListener.mode = 1;
        requestListener.handler = view.handler;
        requestListener.request(AdFormat.RECTANGLE_BANNER, view.loader, view.build);
    }

    /**
     * 构建原生矩形 Banner 布局：大图、图标、标题、描述、评分和按钮
     */
    static void buildLayout(RectangleBannerView view) {
        view.setOnClickListener(view);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout content = new LinearLayout(view.context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(view.context, 300.0F),
                ScreenUtils.dp2px(view.context, 250.0F));
        content.setBackgroundColor(Color.WHITE);
        content.setOrientation(LinearLayout.VERTICAL);
        view.addView(content, contentParams);
        // All inner sizes are fractions of these pixel values. At a density of 2, width is 600 and
        // height is 500, giving a 303px cover, 11px padding, an 88px icon, 25px title and body
        // text, and a 180x62 action button with 30px text.
        int width = ScreenUtils.dp2px(view.context, 300.0F);
        int height = ScreenUtils.dp2px(view.context, 250.0F);
        RelativeLayout coverContainer = new RelativeLayout(view.context);
        coverContainer.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (height / 1.65)));
        view.coverImage = new ImageView(view.context);
        view.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverContainer.addView(view.coverImage, coverParams);
        // Added after the cover image, so the badge sits over the cover's top-left corner.
        coverContainer.addView(new AdChoicesView(view.context),
                new RelativeLayout.LayoutParams(ScreenUtils.dp2px(view.context, 20.0F), ScreenUtils.dp2px(view.context, 20.0F)));
        content.addView(coverContainer);
        LinearLayout infoContainer = new LinearLayout(view.context);
        infoContainer.setOrientation(LinearLayout.HORIZONTAL);
        int padding = width / 52;
        infoContainer.setPadding(padding, padding, padding, padding);
        content.addView(infoContainer, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        view.iconImage = new ImageView(view.context);
        view.iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (height / 5.63), (int) (height / 5.63));
        iconParams.setMargins(0, 0, padding, 0);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        infoContainer.addView(view.iconImage, iconParams);
        LinearLayout textContainer = new LinearLayout(view.context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        infoContainer.addView(textContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.titleText = new TextView(view.context);
        view.titleText.setGravity(Gravity.CENTER_VERTICAL);
        view.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 20);
        view.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.titleText.setTextColor(Color.parseColor(Constants.RECTANGLE_TITLE_COLOR));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainer.addView(view.titleText, titleParams);
        view.bodyText = new TextView(view.context);
        view.bodyText.setGravity(Gravity.CENTER_VERTICAL);
        view.bodyText.setTypeface(Typeface.SANS_SERIF);
        view.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 20);
        view.bodyText.setTextColor(Color.parseColor(Constants.RECTANGLE_DESCRIPTION_COLOR));
        // The body shows at most two lines and ends with an ellipsis when the text is longer.
        view.bodyText.setMaxLines(2);
        view.bodyText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(0, height / 30, padding, 0);
        textContainer.addView(view.bodyText, bodyParams);
        RelativeLayout bottomContainer = new RelativeLayout(view.context);
        bottomContainer.setPadding(0, 0, 0, (int) (height / 37.5));
        content.addView(bottomContainer, new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        view.ratingBar = new RatingBar(view.context, null, android.R.attr.ratingBarStyleSmall);
        // The small-style rating bar has five stars; bindAd sets its value from the store rating.
        view.ratingBar.setNumStars(5);
        RelativeLayout.LayoutParams ratingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins(padding, 0, 0, 0);
        ratingParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomContainer.addView(view.ratingBar, ratingParams);
        TextView actionView = new TextView(view.context);
        actionView.setBackgroundColor(Color.parseColor(Constants.RECTANGLE_ACTION_BACKGROUND_COLOR));
        // Reads view.ad, so the ad must be assigned before the layout is built.
        actionView.setText(NativeAd.getActionText(view.ad));
        actionView.setGravity(Gravity.CENTER);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 16.3));
        actionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        actionView.setTextColor(Color.parseColor(Constants.RECTANGLE_ACTION_TEXT_COLOR));
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams((int) (width / 3.33), height / 8);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        actionParams.setMargins(0, 0, padding, 0);
        bottomContainer.addView(actionView, actionParams);
        // Only the button and the whole view handle clicks; the cover and text rows pass their
        // taps up to the view.
        actionView.setOnClickListener(view);
    }

    /**
     * 将广告内容绑定到视图
     */
    static void bindAd(RectangleBannerView view) {
        // Requires a NativeAd with at least one 1200x627 creative; the same condition is checked
        // in loadImages, and without it this throws.
        NativeAd nativeAd = (NativeAd) view.ad;
        ImageView iconImage = view.iconImage;
        String icon = view.ad.getIcon();
        int iconType = AdSlotType.INTERSTITIALAD.code;
        new ImageLoadTask(iconImage, icon).start();
        ImageView coverImage = view.coverImage;
        String cover = (String) nativeAd.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627).get(0);
        int coverType = AdSlotType.INTERSTITIALAD.code;
        new ImageLoadTask(coverImage, cover).start();
        view.titleText.setText(view.ad.getName());
        view.bodyText.setText(view.ad.getDescription());
        view.ratingBar.setRating(view.ad.getStoreRating());
    }

    ImageLoadListener listener = new RectangleImageListener(this);

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onClick(View v) {
        if (loader != null) {
            // The click is reported to the requester before the app listener is notified; either
            // step is skipped when its reference is null.
            loader.reportClick(ad);
        }
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }


    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        // Each call replaces the requester, so a request already in progress keeps reporting to
        // the old one.
        loader = new AdRequester(context);
    }
}
