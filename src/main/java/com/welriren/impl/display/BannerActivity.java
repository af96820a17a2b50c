/*
 * Displays a loaded ad full screen in one of two modes chosen by an intent extra: a web banner
 * view taken from AdSessionState, or a native card built in code with cover image, title,
 * description and action button. In native mode the card is laid out for the current orientation,
 * bound to the ad, and rebuilt on orientation changes; the presenter reports the first display and
 * handles clicks. Clicks report to the build's listener and finish the activity, and onDestroy
 * reports the close.
 */
package com.welriren.impl.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.Ad;
import com.welriren.impl.Constants;
import com.welriren.impl.util.AdUrlBuilder;
import com.welriren.impl.type.AdSlotType;
import com.welriren.impl.dsp.DspHelper$BannerWebView;
import com.welriren.impl.entity.Ad2;
import com.welriren.impl.track.TrackingSender;
import com.welriren.impl.image.ImageLoadTask;
import com.welriren.impl.view.AdChoicesView;
import com.welriren.impl.view.AdCloseView;

/**
 * 处理Banner 横幅的Activity.
 */
public class BannerActivity extends com.welriren.impl.ActivityDelegate implements View.OnClickListener {

    static {
        String label = Constants.BANNER_LABEL;
    }

    /**
     * Set once bindAd has reported the ad as shown, so rebuilding the layout on rotation does not
     * report it again.
     */
    private boolean adShown = false;
    private Ad ad;
    private String adSource;
    private com.welriren.impl.AdPresenter presenter;
    /**
     * 1 shows the web banner, 2 the native card; any other value, including the -1 default for a
     * missing extra, finishes the activity.
     */
    private int displayMode;
    private View contentView;
    private ImageView coverView;
    private AdCloseView closeView;
    private TextView titleTv;
    private TextView descTv;
    private int width;
    private int height;

    Context context;
    /**
     * Package-private because BannerClickCallback reads both: context to open URLs and landingUrl
     * to send a tracking request on a web click.
     */
    String landingUrl;

    /**
     * The hosting activity doubles as the context for views, sizes and tracking.
     */
    protected BannerActivity(Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            // A non-null bundle means the activity is being recreated, so values come from saved
            // state; otherwise they come from the starting intent.
            if (savedInstanceState != null) {
                adShown = savedInstanceState.getBoolean(Constants.RESTORE_AD_SHOWN);
                adSource = savedInstanceState.getString(Constants.RESTORE_AD_SOURCE);
                ad = savedInstanceState.getParcelable(Constants.RESTORE_AD);
                displayMode = savedInstanceState.getInt(AdLoader2.EXTRA_MODE);
                landingUrl = savedInstanceState.getString(AdLoader2.EXTRA_URL);
            } else {
                ad = activity.getIntent().getParcelableExtra(AdLoader2.EXTRA_AD);
                adSource = activity.getIntent().getStringExtra(AdLoader2.EXTRA_SOURCE);
                displayMode = activity.getIntent().getIntExtra(AdLoader2.EXTRA_MODE, -1);
                landingUrl = activity.getIntent().getStringExtra(AdLoader2.EXTRA_URL);
            }

            // Web mode reuses the view that AdLoadCallback created and stored in AdSessionState,
            // rather than creating one here.
            if (displayMode == 1) {
                //web
                try {
                    // The stored view must be a DspHelper$BannerWebView; a null view or another
                    // type throws, and the catch below swallows it.
                    DspHelper$BannerWebView bannerView = (DspHelper$BannerWebView) AdSessionState.getInstance().bannerView;
                    RelativeLayout parent = new RelativeLayout(context);
                    // The banner box is fixed at 320 by 480 dp, converted to pixels, and centred
                    // in the full-screen parent.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdUrlBuilder.dpToPx(context, 320f),
                            AdUrlBuilder.dpToPx(context, 480f));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    FrameLayout bannerViewParent = new FrameLayout(context);

                    parent.setBackgroundColor(Color.parseColor(Constants.WEB_BANNER_BACKGROUND_COLOR));
                    // A view can only have one parent, so it is detached from its previous layout
                    // before addView below; without this addView throws IllegalStateException.
                    // removeAllViews also clears any siblings in that old parent.
                    ViewGroup oldParent = (ViewGroup) bannerView.getParent();
                    if (oldParent != null) {
                        oldParent.removeAllViews();
                    }
                    // Link clicks inside the page go to BannerClickCallback, which reports,
                    // tracks, opens the destination and finishes.
                    bannerView.setOnWebViewClickListener(new BannerClickCallback(this, bannerView));

                    // The 25 dp close button sits at the top right and is added after the web
                    // view, so it is drawn above the page.
                    FrameLayout.LayoutParams imageclose = new FrameLayout.LayoutParams(AdUrlBuilder.dpToPx(context, 25f),
                            AdUrlBuilder.dpToPx(context, 25f));
                    closeView = new AdCloseView(context);
                    imageclose.gravity = Gravity.RIGHT | Gravity.TOP;
                    closeView.setLayoutParams(imageclose);
                    closeView.setOnClickListener(new FirstCloseListener(this));
                    bannerViewParent.addView(bannerView);
                    bannerViewParent.addView(closeView, imageclose);

                    // The AdChoices badge, 35 by 10 dp, is added only when the DSP metadata sets
                    // adChoices to 1.
                    if (bannerView.dspAd != null && bannerView.dspAd.meta.adChoices == 1) {
                        AdChoicesView adChoicesView = new AdChoicesView(context);
                        RelativeLayout.LayoutParams layoutParams_ac = new RelativeLayout.LayoutParams(
                                AdUrlBuilder.dpToPx(context, 35F), AdUrlBuilder.dpToPx(context, 10F));
                        bannerViewParent.addView(adChoicesView, layoutParams_ac);
                    }

                    // The impression URL is sent each time this branch runs, including when a
                    // recreated activity builds the view again.
                    if (bannerView.dspAd != null && !TextUtils.isEmpty(bannerView.dspAd.tracking.impressionUrl)) {
                        TrackingSender.getInstance(context).send(bannerView.dspAd.tracking.impressionUrl);
                    }

                    parent.addView(bannerViewParent, layoutParams);
                    activity.setContentView(parent);
                } catch (Exception e) {
                    // Failures in web mode are only printed; they do not reach the outer handler,
                    // so the activity is not finished here.
                    e.printStackTrace();
                }
            } else if (displayMode == 2) {
                //2要素信息
                if (ad == null) {
                    // Native mode needs the parceled ad; without it there is nothing to bind.
                    activity.finish();
                } else {
                    AdSessionState session = AdSessionState.getInstance();
                    // The soft reference may be unset or already cleared, so a new presenter is
                    // made; bindAd and onClick both need a non-null one.
                    presenter = session.presenterRef != null ? session.presenterRef.get() : null;
                    if (presenter == null) {
                        presenter = new com.welriren.impl.AdPresenter(context);
                    }

                    Ad2 impl = (Ad2) ad;
                    // Portrait gets the portrait card for every app type; any other orientation
                    // gets the landscape card.
                    if (AdUrlBuilder.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {//竖屏布局
                        if (impl.getAppType() == 2) {
                            contentView = createPortraitLayout();
                            bindAd(ad);
                        } else if (impl.getAppType() == 1) {
                            contentView = createPortraitLayout();
                            bindAd(ad);
                        } else {
                            contentView = createPortraitLayout();
                            bindAd(ad);
                        }


                    } else {//横屏布局
                        if (AdUrlBuilder.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE
                                && impl.getAppType() != 2) {
                            impl.getAppType();
                        }
                        contentView = createLandscapeLayout();
                        bindAd(ad);
                    }
                    // The whole card, not just the button, triggers onClick.
                    contentView.setOnClickListener(this);
                    activity.setContentView(contentView);

                }
            } else {
                activity.finish();
            }

        } catch (Throwable throwable) {
            // On failure the activity finishes, and onDestroy tells the build's listener, if still
            // reachable, that the ad closed.
            throwable.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // In web mode, leaving with Back first requests the portrait orientation value unless it
        // is already the requested one.
        if (displayMode == 1) {
            if (activity.getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }
        super.onBackPressed();
    }

    /**
     * 创建横屏模式的View
     */
    private View createLandscapeLayout() {
        // Sizes derive from the screen: for a 1920 by 1080 px screen the white card is (int)(1920
        // / 1.28) = 1500 by (int)(1080 / 1.71) = 631 px, centred on the coloured backdrop; every
        // inner size below is a fraction of these two.
        width = AdUrlBuilder.getScreenSize(context)[0];
        height = AdUrlBuilder.getScreenSize(context)[1];
        int parentLayoutHeight = (int) (height / 1.71);
        int parentLayoutWidth = (int) (width / 1.28);

        RelativeLayout containerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(containerLayoutParams);
        containerLayout.setBackgroundColor(Color.parseColor(Constants.LANDSCAPE_BACKGROUND_COLOR));

        /*
          父布局layout
         */
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundColor(Color.WHITE);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(parentLayoutWidth,
                parentLayoutHeight);
        parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        containerLayout.addView(parentLayout, parentLayoutParams);

        /*
        横向的layout，包括图片部分和详情部分的布局
         */
        LinearLayout heng_layout = new LinearLayout(context);
        heng_layout.setOrientation(LinearLayout.HORIZONTAL);
        // The image-and-text row takes 631 / 1.33 = 474 px and the button row below takes 631 /
        // 3.98 = 158 px, together filling about the whole 631 px card height.
        LinearLayout.LayoutParams heng_layoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (parentLayoutHeight / 1.33f));
        parentLayout.addView(heng_layout, heng_layoutLayoutParams);

           /*
                广告图层
                 */
        RelativeLayout imageViewLayout = new RelativeLayout(context);
        // The cover image fills the left half of the card, 750 px wide in the example, stretched
        // with FIT_XY to the row height.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams((int) (parentLayoutWidth / 2f),
                (int) (parentLayoutHeight / 1.33f));
        imageViewLayout.setLayoutParams(imageViewLayoutParams);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLayout.addView(coverView, imageViewParams);
        // The AdChoices badge is laid over the image only when AdUrlBuilder.shouldShowAdChoices
        // allows it for this ad.
        if (AdUrlBuilder.shouldShowAdChoices(ad)) {
            AdChoicesView adChoicesView = new AdChoicesView(context);
            RelativeLayout.LayoutParams layoutParams_ac = new RelativeLayout.LayoutParams(AdUrlBuilder.dpToPx(context, 35F),
                    AdUrlBuilder.dpToPx(context, 10F));
            imageViewLayout.addView(adChoicesView, layoutParams_ac);
        }

        heng_layout.addView(imageViewLayout);
        /*
        横向layout的右侧，包括应用描述，详情，下载按钮等布局
         */
        RelativeLayout shu_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams shu_layoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The right column takes the width left beside the image and holds the close button, text
        // block and bottom divider.
        heng_layout.addView(shu_layout, shu_layoutLayoutParams);

        /*
          关闭「x」
         */
        closeView = new AdCloseView(context);
        // The close button is a square 1/16 of the card height, 39 px in the example, pinned to
        // the column's right edge.
        RelativeLayout.LayoutParams closeviewLayoutParams = new RelativeLayout.LayoutParams(
                (int) (parentLayoutHeight / 16f), (int) (parentLayoutHeight / 16f));
        closeviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeView.setOnClickListener(new SecondCloseListener(this));
        shu_layout.addView(closeView, closeviewLayoutParams);

        /*
         竖向的线性layout，把应用描述，详情，下载按钮等，包裹起来
          */
        LinearLayout content_lay = new LinearLayout(context);
        content_lay.setOrientation(LinearLayout.VERTICAL);
        shu_layout.addView(content_lay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

           /*
           应用名称
           */
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        // Padding scales with card width: 1500 / 35 = 42 px left and 1500 / 53.57 = 28 px top; the
        // text size is 631 / 10 = 63 px.
        titleTv.setPadding((int) (parentLayoutWidth / 35f), (int) (parentLayoutWidth / 53.57f), 0, 0);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (parentLayoutHeight / 10f));
        titleTv.setTextColor(Color.parseColor(Constants.LANDSCAPE_TITLE_COLOR));
        LinearLayout.LayoutParams titleRlLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        content_lay.addView(titleTv, titleRlLayoutParams);

        /*
          分割线
           */
        TextView cutLine = new TextView(context);
        cutLine.setBackgroundColor(Color.parseColor(Constants.LANDSCAPE_DIVIDER_COLOR));
        // The divider is a 2 px tall empty TextView showing only its background colour.
        LinearLayout.LayoutParams cupLineCutLineLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        cupLineCutLineLayoutParams.setMargins(
                (int) (parentLayoutWidth / 53.57f),
                (int) (parentLayoutWidth / 53.57f),
                (int) (parentLayoutWidth / 53.57f),
                (int) (parentLayoutWidth / 53.57f));
        content_lay.addView(cutLine, cupLineCutLineLayoutParams);

          /*
         应用描述
           */
        descTv = new TextView(context);
        descTv.setPadding((int) (parentLayoutWidth / 35f), 0, (int) (parentLayoutWidth / 35f), 0);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (parentLayoutHeight / 15f));
        descTv.setTextColor(Color.parseColor(Constants.LANDSCAPE_DESC_COLOR));
        // Long descriptions are cut to at most four lines, ending in an ellipsis.
        descTv.setMaxLines(4);
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams hhd1LaunchLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        content_lay.addView(descTv, hhd1LaunchLayoutParams);

        /*
          分割线
           */
        TextView cutLine2 = new TextView(context);
        cutLine2.setBackgroundColor(Color.parseColor(Constants.LANDSCAPE_BOTTOM_DIVIDER_COLOR));
        RelativeLayout.LayoutParams cupLineCutLineLayoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        cupLineCutLineLayoutParams2.setMargins(
                (int) (parentLayoutWidth / 53.57f),
                (int) (parentLayoutWidth / 53.57f),
                (int) (parentLayoutWidth / 53.57f), 0);
        // Pinned to the bottom of the right column, under the text block.
        cupLineCutLineLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shu_layout.addView(cutLine2, cupLineCutLineLayoutParams2);


        RelativeLayout btn_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams btn_layoutLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (parentLayoutHeight / 3.98f));
        parentLayout.addView(btn_layout, btn_layoutLayoutParams);


        Button btn1 = new Button(context);
        btn1.setGravity(Gravity.CENTER);
        btn1.setText(Ad2.getButtonText(ad));
        btn1.setTextColor(Color.parseColor(Constants.LANDSCAPE_BUTTON_TEXT_COLOR));
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setCornerRadius(10);
        gd2.setColor(Color.parseColor(Constants.LANDSCAPE_BUTTON_COLOR));
        btn1.setBackgroundDrawable(gd2);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (parentLayoutHeight / 14f));
        btn1.setTypeface(Typeface.DEFAULT_BOLD);
        // In the example the button is 1500 / 2.3 = 652 by 631 / 6.17 = 102 px, centred in the
        // button row, with 631 / 14 = 45 px text.
        RelativeLayout.LayoutParams btn1LayoutParams = new RelativeLayout.LayoutParams(
                (int) (parentLayoutWidth / 2.3f), (int) (parentLayoutHeight / 6.17f));
        btn1LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_layout.addView(btn1, btn1LayoutParams);
        // The button goes to the same onClick as the card itself.
        btn1.setOnClickListener(this);
        return containerLayout;
    }

    /**
     * 创建竖屏模式的View
     */
    private View createPortraitLayout() {
        // For a 1080 by 1920 px screen the card is (int)(1080 / 1.42) = 760 px wide; 1920 / 1.66
        // gives 1156, which is not the card height but only the base for inner sizes, since the
        // card wraps its content.
        width = AdUrlBuilder.getScreenSize(context)[0];
        height = AdUrlBuilder.getScreenSize(context)[1];
        int parent_lay_height = (int) (height / 1.66);
        int parent_lay_width = (int) (width / 1.42);

        RelativeLayout containerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(containerLayoutParams);
        containerLayout.setBackgroundColor(Color.parseColor(Constants.PORTRAIT_BACKGROUND_COLOR));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams linearLayoutLayoutParams = new RelativeLayout.LayoutParams(
                parent_lay_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        containerLayout.addView(linearLayout, linearLayoutLayoutParams);

        /*
          广告图层
         */
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams hhdImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(relativeLayout, hhdImageLayoutParams);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover image spans the card width and is 1156 / 2.24 = 516 px tall in the example.
        LinearLayout.LayoutParams hhdImageParams = new LinearLayout.LayoutParams(parent_lay_width,
                (int) (parent_lay_height / 2.24f));
        relativeLayout.addView(coverView, hhdImageParams);
        if (AdUrlBuilder.shouldShowAdChoices(ad)) {
            AdChoicesView adChoicesView = new AdChoicesView(context);
            RelativeLayout.LayoutParams layoutParams_ac = new RelativeLayout.LayoutParams(AdUrlBuilder.dpToPx(context, 35F),
                    AdUrlBuilder.dpToPx(context, 10F));
            relativeLayout.addView(adChoicesView, layoutParams_ac);
        }


        /*
          关闭「x」
         */
        closeView = new AdCloseView(context);
        // Unlike the landscape card, this close button has a fixed 28 dp size rather than one
        // scaled from the card.
        RelativeLayout.LayoutParams closeviewLayoutParams = new RelativeLayout.LayoutParams(
                AdUrlBuilder.dpToPx(context, 28F), AdUrlBuilder.dpToPx(context, 28F));
        closeviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Portrait uses SkipClickListener, landscape SecondCloseListener and web
        // FirstCloseListener. All three finish, and onDestroy reports onAdClosed.
        closeView.setOnClickListener(new SkipClickListener(this));
        relativeLayout.addView(closeView, closeviewLayoutParams);

        /*
         应用名称
         */
        titleTv = new TextView(context);
        // Title text is 760 / 15 = 50 px, centred, with 1156 / 50 = 23 px of padding above and
        // below.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (parent_lay_width / 15f));
        titleTv.setTextColor(Color.parseColor(Constants.PORTRAIT_TITLE_COLOR));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, (int) (parent_lay_height / 50f), 0, (int) (parent_lay_height / 50f));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(titleTv, titleLayoutParams);

        /*
          分割线
         */
        TextView cutLine = new TextView(context);
        cutLine.setBackgroundColor(Color.parseColor(Constants.PORTRAIT_DIVIDER_COLOR));
        LinearLayout.LayoutParams cutLineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        // Dividers are inset by 760 / 42 = 18 px on each side.
        cutLineLayoutParams.setMargins((int) (parent_lay_width / 42f), 0, (int) (parent_lay_width / 42f), 0);
        linearLayout.addView(cutLine, cutLineLayoutParams);

        /*
         应用描述
          */
        descTv = new TextView(context);
        // Description padding is 760 / 10.21 = 74 px at the sides and 1156 / 27.52 = 42 px above
        // and below, with 760 / 20 = 38 px text.
        descTv.setPadding((int) (parent_lay_width / 10.21f), (int) (parent_lay_height / 27.52f),
                (int) (parent_lay_width / 10.21f), (int) (parent_lay_height / 27.52f));
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (parent_lay_width / 20f));
        descTv.setTextColor(Color.parseColor(Constants.PORTRAIT_DESC_COLOR));
        descTv.setMaxLines(4);
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams hhd1LaunchLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(descTv, hhd1LaunchLayoutParams);

        /*
          分割线
         */
        TextView cutLine2 = new TextView(context);
        cutLine2.setBackgroundColor(Color.parseColor(Constants.PORTRAIT_BOTTOM_DIVIDER_COLOR));
        LinearLayout.LayoutParams cutLine2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        cutLine2LayoutParams.setMargins((int) (parent_lay_width / 42f), 0, (int) (parent_lay_width / 42f), 0);
        linearLayout.addView(cutLine2, cutLine2LayoutParams);

        /*
          操作按钮
          */
        Button btn1 = new Button(context);
        btn1.setGravity(Gravity.CENTER);
        btn1.setText(Ad2.getButtonText(ad));
        btn1.setTextColor(Color.parseColor(Constants.PORTRAIT_BUTTON_TEXT_COLOR));
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setCornerRadius(10);
        gd2.setColor(Color.parseColor(Constants.PORTRAIT_BUTTON_COLOR));
        btn1.setBackgroundDrawable(gd2);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (parent_lay_height / 23.47f));
        btn1.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayout.LayoutParams btn1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The button spans the card width less 760 / 15.42 = 49 px on each side, with 1156 / 29.64
        // = 39 px above and below.
        btn1LayoutParams.setMargins(
                (int) (parent_lay_width / 15.42f),
                (int) (parent_lay_height / 29.64f),
                (int) (parent_lay_width / 15.42f),
                (int) (parent_lay_height / 29.64f));
        linearLayout.addView(btn1, btn1LayoutParams);
        btn1.setOnClickListener(this);
        return containerLayout;

    }

    /**
     * Fills the views made by the last createPortraitLayout or createLandscapeLayout call, so one
     * of them must run first.
     */
    private void bindAd(Ad newAd) {
        Ad2 impl = (Ad2) newAd;
        // Only the first 1200x627 creative is shown; an ad with an empty creative list throws
        // here, which onCreate's handler turns into finishing the activity.
        String creativeUrl = impl.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627).get(0);
        int adType = AdSlotType.INTERSTITIALAD.code;
        new ImageLoadTask(coverView, creativeUrl).start();
        titleTv.setText(newAd.getName());
        descTv.setText(newAd.getDescription());

        // Reports the display once; later calls from orientation rebuilds only rebind the views.
        if (!adShown) {
            adShown = true;
            presenter.onAdShown(newAd);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only native mode with an ad rebuilds its layout; the web banner keeps its views.
        if (displayMode != 2 || ad == null) {
            return;
        }

        Ad2 impl = (Ad2) ad;
        // Only app types 1 and 2 get a new layout; for other types, or orientations other than
        // portrait and landscape, the current contentView is attached again unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (impl.getAppType() == 2) {
                    contentView = createPortraitLayout();
                    bindAd(ad);
                } else if (impl.getAppType() == 1) {
                    contentView = createPortraitLayout();
                    bindAd(ad);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (impl.getAppType() == 2) {
                    contentView = createLandscapeLayout();
                    bindAd(ad);
                } else if (impl.getAppType() == 1) {
                    contentView = createLandscapeLayout();
                    bindAd(ad);
                }
                break;
        }
        contentView.setOnClickListener(this);
        activity.setContentView(contentView);


    }

    @Override
    public void onClick(View v) {
        // Finishing first closes the card, then the click is reported to the build's listener if
        // it is still reachable and passed to the presenter.
        activity.finish();

        if (AdSessionState.getInstance().getBuild() != null)
            AdSessionState.getInstance().getBuild().mAdListener.onAdClicked();
        // presenter is set before onCreate registers this listener, so it is non-null whenever a
        // native click arrives.
        presenter.handleClick(ad);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // displayMode and landingUrl use the same extra keys as the intent, and onCreate reads
        // them back under those keys.
        outState.putBoolean(Constants.SAVE_AD_SHOWN, adShown);
        outState.putString(Constants.SAVE_AD_SOURCE, adSource);
        outState.putParcelable(Constants.SAVE_AD, ad);
        outState.putInt(AdLoader2.EXTRA_MODE, displayMode);
        outState.putString(AdLoader2.EXTRA_URL, landingUrl);
    }

    @Override
    public final void onDestroy() {
        // Runs whatever the display mode and whatever finished the activity; when the build's soft
        // reference has been cleared, the close is not reported.
        if (AdSessionState.getInstance().getBuild() != null) {
            AdSessionState.getInstance().getBuild().mAdListener.onAdClosed();
        }
    }
}
