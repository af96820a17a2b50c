/*
 * Hosts one ad, either a video or an interactive page, in a WebView-based activity. The launch
 * methods copy an offer into Intent extras and into the static currentAd and adOfferList before
 * starting a portrait or landscape subclass. onCreate then reads those extras, builds a loading
 * mask with a timed progress bar and starts a load-timeout countdown. It loads the play page and
 * wires the close button, which leads into an endcard, a thanks panel or a plain close. State such
 * as scenes, endStatus, abClickEnabled and numberHidden is shared by the click, panel and
 * countdown callbacks. buildEventRecord turns that state into the record attached to every report
 * sent through SdkCore and AdManager2.
 */
package com.fennora.sdk.sen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennora.sdk.R;
import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.environment.EnvironmentInfo;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.events.ErrorData;
import com.fennora.sdk.cover.CoverLoadTask;
import com.fennora.sdk.model.CacheRecord;
import com.fennora.sdk.model.CoverBean;
import com.fennora.sdk.model.ErrorReport;
import com.fennora.sdk.model.EventRecord;
import com.fennora.sdk.model.LeadVideoConfig;
import com.fennora.sdk.model.PlacementTiming;
import com.fennora.sdk.sen.ive.IVEContainerLandActivity;
import com.fennora.sdk.sen.ive.IVEContainerPortActivity;
import com.fennora.sdk.sen.video.VideoContainerLandActivity;
import com.fennora.sdk.sen.video.VideoContainerPortActivity;
import com.fennora.sdk.sen.video.VideoJsInterface;
import com.fennora.sdk.sen.videob.player.VideoPlayerManager;
import com.fennora.sdk.sen.videob.support.VideoPlayerSupport;
import com.fennora.sdk.sen.view.SceneViewState;
import com.fennora.sdk.sen.view.savescene.RecoverListAdapter;
import com.fennora.sdk.sen.view.savescene.SaveSceneBannerView;
import com.fennora.sdk.task.TaskExecutor;
import com.fennora.sdk.utils.AdManager2;
import com.fennora.sdk.utils.DeviceInfo;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.sdk.utils.NetworkChecker;
import com.fennora.sdk.utils.SignalReporter;
import com.fennora.websdk.ImpressionLogger;
import com.fennora.websdk.activity.BaseActivity;
import com.fennora.websdk.cache.CacheDirHelper;
import com.fennora.websdk.view.AdProtoView;
import com.fennora.websdk.view.CountDownView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply three things: the container type, the JavaScript interface name and the
 * VideoJsInterface. getContainerType 1 loads videoUrl directly and sends an init call once the
 * page finishes. Type 2 loads a cached local H5 player page that is given videoUrl as a query
 * parameter. Any other value loads nothing into the play view.
 */
public abstract class WebViewContainerActivity extends BaseActivity {
    /**
     * Registered for signal-strength updates in onCreate and again in onResume. onPause
     * unregisters it with a listen mask of 0, and onDestroy drops the references.
     */
    public TelephonyManager telephonyManager;
    public SignalStrengthListener signalListener;

    /**
     * Computed once in onCreate from showType and placementId. It is reused by the panel and
     * recover-state reports, while the AdManager2 calls recompute the same key each time.
     */
    String statsKey;
    /**
     * Set by the panels' onSceneChanged and by showEndcard. buildEventRecord reads it only when
     * scenes is 0, and then it selects recover type 3 unless the ad hides its recover list.
     */
    private boolean endcardRecoverFlag; // 一开始进入endcard的恢复列表标志位

    /**
     * 游戏背景遮罩
     */

    LinearLayout loadingLayout;
    /**
     * Used for the lead-video loading style: the mask holds a round icon and a looping VideoView.
     * The mask is hidden in the default style and by hideLoadingViews.
     */
    View gameLoadingMask;
    CircleImageView gameLoadingIcon;
    VideoView gameLoadingVideo;
    /**
     * Inner play container. applyLetterboxMargins reads its layout params; only the outer
     * container's margins are changed.
     */
    private RelativeLayout playContainer;
    /**
     * 游戏加载进度
     */

    TextView loadingText;
    /**
     * Weak self-reference used by the tracking calls in onCreate and by the countdown tick
     * listeners. Those listeners check it for null before reporting.
     */
    private WeakReference<WebViewContainerActivity> activityRef;
    /**
     * Created only on the HTML endcard path of showEndcard when reCover is true.
     * setCloseButtonVisible passes abClickEnabled to it once it exists.
     */
    private EndcardJsBridge endcardJsBridge;
    private LinearLayout recoverListView;
    private SaveSceneBannerView saveSceneBanner;
    /**
     * Null at start. reportPlayEnd and reportPlayFinished set it to "1". buildEventRecord maps "1"
     * and "2" to end status "1", "3" to "2" and anything else, null included, to "3".
     */
    private String endStatus;
    @Nullable
    private WebView playWebView;
    private WebView endcardWebView;
    private CountDownView closeCountDown;
    private AdProtoView privacyAdView;
    private View endcardContainer;
    private View endcardStarContainer;
    private ImageView endcardCover;
    private ImageView endcardIcon;
    private TextView endcardTitle;
    private TextView endcardScore;
    private Button endcardDownloadButton;
    private ImageView endcardStar0;
    private ImageView endcardStar1;
    private ImageView endcardStar2;
    private ImageView endcardStar3;
    private ImageView endcardStar4;
    /**
     * Kept in a field only so that onDestroy can drop it; it receives the page URL produced by
     * requestAbTest.
     */
    private SdkCore.ConfigCallback configCallback;
    /**
     * These four colours are ARGB ints that the launch methods parse from config hex strings. When
     * an extra is missing they default to 0, which is fully transparent.
     */
    private int transBgColor;
    private int transProgColor;
    private int loadTextColor;
    private int loadFrameColor;
    /**
     * Taken from the offer's getOriType and passed to setRequestedOrientation, where 1 is portrait
     * and 0 is landscape. Throughout the class, 1 selects the vertical backgrounds, the top and
     * bottom letterbox margins and the portrait scene numbers.
     */
    protected int orientation;
    /**
     * Recorded only when showEndcard is called with reCover false, and passed to
     * reportRecoverState as the endcard start time.
     */
    private long endcardStartTime;
    /**
     * Load-timeout timer. It is created at most once by startCountDown and is cancelled by
     * hideLoadingViews and onDestroy. If neither cancels it, onFinish shows the timeout panel.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * The cover and icon download tasks run alongside the matching local paths. pushEndcardData
     * uses the local file only when it is valid and its task reports finished; otherwise it falls
     * back to the remote URL.
     */
    CoverLoadTask coverTask = null;
    protected String localCoverPath = "";
    CoverLoadTask iconTask = null;
    protected String localIconPath = "";
    /**
     * All of these fields are overwritten from Intent extras in onCreate. getStringExtra returns
     * null for an absent key, so a launcher that omits an extra replaces the empty initialiser
     * with null.
     */
    protected String videoUrl = "";
    protected String campaignId = "";
    protected String offerId = "";
    protected String sessionId = "";
    /**
     * The launch methods fill this with the offer's request id (getReq_id). It travels unchanged
     * into every close, click and reward report.
     */
    protected String oldSessionId = "";
    protected boolean isIve = false;
    /**
     * onCreate defaults this to true when the extra is missing, unlike the other booleans, which
     * default to false.
     */
    protected boolean isIveRewardedByLastState = false;
    protected boolean rewarded;
    protected String placementId = "";
    protected String amount = "";
    protected String amountUrl = "";
    protected String unit = "";
    protected String coverUrl = "";
    /**
     * Selects the loading style. 0, 1, or any value whose lead video file is missing gives the
     * coloured mask with a progress bar. 3 with an existing lead video file gives the looping
     * video mask.
     */
    protected int transType = 0;
    protected String walDownloads = "";
    protected String iconUrl = "";
    protected String clickUrl = "";
    protected String appstoreUrl = "";
    protected String impressionUrl = "";
    protected String pkgName = "";
    protected String gameName = "";
    protected String gameInfo = "";
    /**
     * Copied from currentAd in onCreate and passed through untouched to handleAdClick and
     * EndcardJsBridge.
     */
    protected Object abClickUrl;
    /**
     * The launch methods round the raw rating to 4.0, 4.5 or 5.0. setupEndcardView and the panels
     * use the rounded value, and onCreate defaults it to 4.0.
     */
    protected float gameScore;
    /**
     * Defaults to 30 seconds. setupCountDownTicker falls back to it when the supplied play time is
     * not positive.
     */
    public int paidCountTime;
    private String endDownBtnText = "";
    private String endDownBtnBgColor = "";
    private String endDownBtnTextColor = "";
    private String endDownBtnEdgeColor = "";
    private String endShopPic = "";
    private String endcardUrl = "";
    private String endcardId = "";
    private String endcardMd5 = "";
    /**
     * A value of 2 stops both countdown listeners from sending a reward report. A missing extra
     * gives -1.
     */
    protected int showType;
    protected int videoType = -1;
    /**
     * Read once from the stored int "leadvideo_flag", default 0, and kept as a string for the
     * event and error reports.
     */
    String leadVideoFlag;
    @Nullable
    protected static AdData currentAd;
    @Nullable
    protected static ArrayList<AdOffer> adOfferList;
    /**
     * Makes resumeWebViews call the WebView's onResume only after pauseWebViews actually paused
     * it.
     */
    private boolean webViewPaused = false;
    /**
     * Becomes true on the first close tap for an unrewarded ad with recover list type 2. From then
     * on the endcard may be shown, the close button appears after its delay, and the next close
     * tap ends the activity.
     */
    private boolean abClickEnabled = false;
    /**
     * Ensures the init call is sent only on the first onPageFinished, even when the page navigates
     * or redirects again.
     */
    boolean pageLoaded = false;
    /**
     * Set once by onCountDownFinished. Until then the back key is swallowed; afterwards it is
     * handled normally. It is also forwarded to every reportClose.
     */
    public boolean endShown = false;
    /**
     * Sorted ascending in onCreate. The tick listeners only look at index 0 and remove each entry
     * once its fraction has been reached.
     */
    private ArrayList<Double> progressThresholds = new ArrayList<>();
    private long lastShowTime = 0;
    /**
     * 广告展示时间统计
     */
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * endcard页面地址
     */
    private String pageUrl = "";
    /**
     * From the offer's if_show_endcard, default 1. On the first close tap, 1 shows the endcard;
     * any other value reports a skip and finishes.
     */
    protected int endcardMode = 1;
    private long clickTime = 0;
    /**
     * Time from SDK start to the ad click. With a missing clickTime extra it is 0 minus the start
     * time, so the value is negative.
     */
    protected long reportDuration = 0L;
    boolean closeRequested = false;
    /**
     * Set by the delayed check in onPause when the device is offline or on mobile data. The next
     * onResume then reports the return from background and clears it.
     */
    boolean resumedFromBackground = false;

    private boolean sessionFlag = false;

    /**
     * Returns sessionFlag, which showEndcard sets to true when it falls back to the native endcard
     * because no HTML endcard file exists.
     */
    public boolean initErrorHandler() {
        return sessionFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    protected String abClickTaskJson = "";
    /**
     * True while the native endcard is the one shown, false once the HTML endcard is shown.
     * reportPlayState reports "2"/"1" while it is true.
     */
    private boolean recoverShown = false;
    /**
     * Current scene code passed to buildEventRecord and updateSessionId. The timeout panel uses 2
     * (portrait) or 1, the thanks panel 4 or 3 and the endcard recover list 6 or 5. Panels can
     * replace it through onSceneChanged, and it drops back to 0 when they are dismissed.
     */
    private int scenes = 0;
    private com.fennora.sdk.sen.video.VideoJsInterface videoJsInterface = null;

    /**
     * The order matters: Intent extras first, then the layout, then views and config-derived
     * state, then the close-button handler. After that come the timeout countdown and play page
     * load, then the endcard views and loading mask. requestAbTest and signal listening are
     * started last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leadVideoFlag = DisplayUtil.getInt(this, "leadvideo_flag", 0) + "";

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        campaignId = intent.getStringExtra("campaignid");
        offerId = intent.getStringExtra("offerid");
        sessionId = intent.getStringExtra("sessionid");
        // The activity's session id seeds SdkCore only when no session is active yet; onDestroy
        // clears it again.
        if (TextUtils.isEmpty(SdkCore.getInstance().currentSessionId) && !TextUtils.isEmpty(sessionId)) {
            SdkCore.getInstance().currentSessionId = sessionId;
        }
        oldSessionId = intent.getStringExtra("old_sessionid");
        isIve = intent.getBooleanExtra("isIveOffer", false);
        isIveRewardedByLastState = intent.getBooleanExtra("isIveOfferRewardedByLastState", true);
        amount = intent.getStringExtra("amount");
        amountUrl = intent.getStringExtra("amountUrl");
        unit = intent.getStringExtra("unit");
        iconUrl = intent.getStringExtra("iconUrl");
        coverUrl = intent.getStringExtra("coverUrl");
        transType = intent.getIntExtra("transType", 0);
        walDownloads = intent.getStringExtra("wallDownloads");
        placementId = intent.getStringExtra("placementId");
        clickUrl = intent.getStringExtra("clickUrl");
        appstoreUrl = intent.getStringExtra("appstore_url");
        impressionUrl = intent.getStringExtra("impressionUrl");
        pkgName = intent.getStringExtra("pkgName");
        gameName = intent.getStringExtra("gameName");
        gameInfo = intent.getStringExtra("gameInfo");
        gameScore = intent.getFloatExtra("gameScore", 4.0f);
        paidCountTime = intent.getIntExtra("paidCountTime", 30);
        orientation = intent.getIntExtra("orientation", 0);
        orientationFrom = intent.getIntExtra("orientationFrom", 1);
        endDownBtnText = intent.getStringExtra("key_enddownbtntext");
        endDownBtnBgColor = intent.getStringExtra("key_enddownbtnbgcolor");
        endShopPic = intent.getStringExtra("key_endshoppic");
        endDownBtnTextColor = intent.getStringExtra("key_enddownbtntextcolor");
        endDownBtnEdgeColor = intent.getStringExtra("key_enddownbtnedgecolor");
        endcardUrl = intent.getStringExtra("key_endcardurl");
        endcardId = intent.getStringExtra("key_endcardid");
        endcardMd5 = intent.getStringExtra("key_endcardmd5");
        showType = intent.getIntExtra("showType", -1);
        endcardMode = intent.getIntExtra("if_show_endcard", 1);
        clickTime = intent.getLongExtra("clickTime", 0L);
        videoType = intent.getIntExtra("video_type", -1);

        // The orientation is requested before setContentView, so the layout is inflated for the
        // target orientation.
        setRequestedOrientation(orientation);

        activityRef = new WeakReference<>(this);
        setContentView(R.layout.sansdk_layout_webview);

        // Only a non-null ad decides whether this play is rewarded. The placeholder AdData keeps
        // later currentAd reads from being null-only code paths.
        if (currentAd != null) {
            rewarded = currentAd.isRewarded();
        } else {
            currentAd = new AdData();
        }

        playWebView = (WebView) findViewById(R.id.san_wv_play);
        recoverListView = (LinearLayout) findViewById(R.id.rl_ReoverList);
        saveSceneBanner = (SaveSceneBannerView) findViewById(R.id.bannerView);
        // The recover list background follows orientation: the vertical image for 1 and the
        // horizontal one for anything else.
        if (recoverListView != null) {
            if (orientation == 1) {
                recoverListView.setBackgroundResource(R.mipmap.san_icon_recover_list_bg_vertical);
            } else {
                recoverListView.setBackgroundResource(R.mipmap.san_icon_recover_list_bg_horizontal);
            }
        }

        playContainer = (RelativeLayout) findViewById(R.id.rl_container);
        privacyAdView = (AdProtoView) findViewById(R.id.iv_leftad);

        // The privacy URL comes from config when it is ready, otherwise from a fixed default.
        String privacyUrl = SdkCore.getInstance().isConfigReady() ? SdkCore.getInstance().getConfig().getSettings().getPrivacyUrl() : "http://cdn.example/sdk/policy.html";
        privacyAdView.setPrivacyUrl(privacyUrl, orientation);
        closeCountDown = (CountDownView) findViewById(R.id.iv_close);
        /* 加载进度条布局*/
        loadingText = (TextView) findViewById(R.id.loadingText);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLinearLayout);

        statsKey = DisplayUtil.getStatsKey(this, showType, placementId);

        // Sorting lets the tick listeners check only the first element. For example, configured
        // points [0.75, 0.25, 0.5] become [0.25, 0.5, 0.75] and fire in that order.
        if (SdkCore.getInstance().isConfigReady() && SdkCore.getInstance().getConfig().getSettings().getProgressPoints() != null) {
            progressThresholds.addAll(SdkCore.getInstance().getConfig().getSettings().getProgressPoints());
            Collections.sort(progressThresholds);
        }
        if (currentAd != null) {
            abClickUrl = currentAd.getAbClickUrl();
            abClickTaskJson = currentAd.getAbClickTaskJson();
        }
        /* 设置为预缓存标志位为false */
        DisplayUtil.putBoolean(this, "isPreLoad", false);

        // The close tap has three outcomes. On the first tap for an unrewarded recover-type-2 ad
        // it switches to the endcard. When abClickEnabled is already set, or the countdown number
        // is already hidden, it reports the close and finishes. Otherwise it pauses play and shows
        // the thanks panel.
        closeCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interactive ad is marked inactive in SdkCore on every close tap, before the
                // branch is chosen.
                if (isIve) {
                    SdkCore.getInstance().setIveActive(WebViewContainerActivity.this, false);
                }
                // First tap only: abClickEnabled is still false here, and setting it below sends
                // the next tap to the closing branch.
                if (currentAd != null && !currentAd.isRewarded() && currentAd.getReCoverListType() == 2 && !abClickEnabled) {
                    // Content is paused first, so the endcard appears over a paused, muted page.
                    // setCloseButtonVisible(false) then hides the button until the endcard path
                    // shows it again.
                    pauseWebViews();
                    setAbClickEnabled(true);
                    setCloseButtonVisible(false);
                    if (endcardMode == 1) {
                        showEndcard(false);
                    } else {
                        reportSkipEvent();
                        finish();
                    }
                } else {
                    // Second tap after the endcard: reports recover state, tracking, close,
                    // orientation, cache refresh and recover reset, then finishes.
                    if (abClickEnabled) {
                        reportPlayState();

                        if (abClickEnabled) {
                            AdManager2.getInstance(WebViewContainerActivity.this).trackClose(placementId, DisplayUtil.getStatsKey(WebViewContainerActivity.this, showType, placementId),
                                    offerId, (isIve ? "1" : "2"), amount, sessionId, videoType);
                        }

                        EventRecord mRecord = buildEventRecord();

                        SdkCore.getInstance().reportClose(placementId,
                                      campaignId,
                                      offerId,
                                      amount,
                                      sessionId,
                                      oldSessionId,
                                      isIve ? "1" : "2",
                                      isNumberHidden(),
                                      endShown,
                                      false,
                                      showType,
                                      videoType,
                                      null,
                                      "",
                                      currentAd,
                                      mRecord);

                        // The caller's orientation is restored before finish so the host screen
                        // does not stay locked to the ad's orientation.
                        restoreRequestedOrientation();
                        refreshOfferCache();
                        DisplayUtil.resetRecoverState();
                        finish();
                    } else {
                        // The countdown has already completed, because hideNumberAhead set
                        // numberHidden, so the ad closes immediately and notifies onAdClosed
                        // without any panel.
                        if (numberHidden) {

                            if (abClickEnabled) {
                                AdManager2.getInstance(WebViewContainerActivity.this).trackClose(placementId, DisplayUtil.getStatsKey(WebViewContainerActivity.this, showType, placementId),
                                        (isIve ? "1" : "2"), offerId, amount, sessionId, videoType);
                            }

                            EventRecord mRecord = buildEventRecord();

                            SdkCore.getInstance().reportClose(placementId,
                                          campaignId,
                                          offerId,
                                          amount,
                                          sessionId,
                                          oldSessionId,
                                          isIve ? "1" : "2",
                                          isNumberHidden(),
                                          endShown,
                                          false,
                                          showType,
                                          videoType,
                                          null,
                                          "",
                                          currentAd,
                                          mRecord);

                            SdkCore.getInstance().onAdClosed(placementId);
                            restoreRequestedOrientation();
                            refreshOfferCache();
                            finish();
                        } else {
                            // The countdown is still running, so play is paused and the thanks
                            // panel is offered instead of closing. scenes becomes 4 in portrait
                            // and 3 in landscape.
                            pauseWebViews();
                            scenes = orientation == 1 ? 4 : 3;
                            // Captured once when the panel opens. Every reportPanelShow from this
                            // panel sends the same request time.
                            final long requestTime = System.currentTimeMillis();

                            AdActionHelper.showThanksPanel(WebViewContainerActivity.this,
                                             showType,
                                             gameName,
                                             gameScore,
                                             iconUrl,
                                             clickUrl, placementId, campaignId, amount, unit, adOfferList, scenes, orientation, currentAd, new AdActionHelper.ActionCallback() {
                                @Override
                                public void onDismiss() {
                                    EventRecord mRecord = buildEventRecord();
                                    SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);
                                    resumeWebViews();
                                    scenes = 0;
                                }

                                @Override
                                public void onContinue() {
                                    resumeWebViews();
                                }

                                @Override
                                public void onAdClick(View view, int adIndex) {
                                    // 感谢广告点击后
                                    SdkCore.getInstance().handleAdClick("",
                                            placementId,
                                            campaignId,
                                            offerId,
                                            clickUrl,
                                            appstoreUrl,
                                            videoType,
                                            String.valueOf(adIndex),
                                            getPageUrl(),
                                            isIve ? "1" : "2",
                                            false, showType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, getCurrentCost() + "", buildEventRecord(), currentAd);

                                    EventRecord mRecord = buildEventRecord();

                                    SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);
                                }

                                @Override
                                public void onSceneChanged(int mScenes, boolean recoverFlag) {
                                    scenes = mScenes;
                                    endcardRecoverFlag = recoverFlag;
                                }

                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onClose() {
                                    EventRecord mRecord = buildEventRecord();

                                    SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);

                                    SdkCore.getInstance().reportClose(placementId,
                                                  campaignId,
                                                  offerId,
                                                  amount,
                                                  sessionId,
                                                  oldSessionId,
                                                  isIve ? "1" : "2",
                                                  isNumberHidden(),
                                                  endShown,
                                                  false,
                                                  showType,
                                                  videoType,
                                                  null,
                                                  "",
                                                  currentAd,
                                                  buildEventRecord());
                                }

                                @Override
                                public void onExit(Object... objects) {
                                    if (!abClickEnabled) {
                                        AdManager2.getInstance(WebViewContainerActivity.this).trackExit(placementId, DisplayUtil.getStatsKey(WebViewContainerActivity.this, showType, placementId),
                                                offerId, (isIve ? "1" : "2"), videoType, sessionId);
                                    }

                                    EventRecord mRecord = buildEventRecord();

                                    SdkCore.getInstance().reportClose(placementId,
                                                  campaignId,
                                                  offerId,
                                                  amount,
                                                  sessionId,
                                                  oldSessionId,
                                                  isIve ? "1" : "2",
                                                  isNumberHidden(),
                                                  endShown,
                                                  false,
                                                  showType,
                                                  videoType,
                                                  null,
                                                  "",
                                                  currentAd,
                                                  mRecord);

                                    SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);

                                    if (isIve) {
                                        SdkCore.getInstance().onAdClosed(placementId);
                                    } else {
                                        SdkCore.getInstance().onAdClosed(placementId);
                                    }

                                    restoreRequestedOrientation();

                                    refreshOfferCache(); /** 感谢页面刷新广告缓存 */
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        });

        // 加载页面
        startTime = System.currentTimeMillis();
        // Elapsed time from the SDK start time to the click, reported as the click delay in
        // buildPlayReport.
        reportDuration = clickTime - DeviceInfo.getStartTime();
        // The timeout countdown starts before the play page loads, so slow pages count against the
        // load timeout.
        startCountDown(); // 调用倒计时
        setupPlayWebView();
        hideSystemUi();
        // Binds the native endcard views and settings. It must run before showEndcard can use
        // endcardWebView or endcardContainer.
        setupEndcardView();

        // Runs after the play container, privacy view and close button have been found, because it
        // reads their layout params.
        applyLetterboxMargins(orientation);
        iconLayout = findViewById(R.id.icon_layout);
        gameIcon = (CircleImageView) findViewById(R.id.game_icon);
        maskView = findViewById(R.id.mask);
        gameLoadingMask = findViewById(R.id.game_loading_mask);
        // The round icon and the video are looked up inside gameLoadingMask, so that view must
        // exist in the layout.
        gameLoadingIcon = (CircleImageView) gameLoadingMask.findViewById(R.id.game_loading_icon);
        gameLoadingVideo = (VideoView) gameLoadingMask.findViewById(R.id.game_loading_video);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        loadImage(iconUrl, gameIcon);
        transBgColor = getIntent().getIntExtra("transBgColor", 0);
        transProgColor = getIntent().getIntExtra("transProgColor", 0);
        loadFrameColor = getIntent().getIntExtra("load_frame_color_value", 0);
        loadTextColor = getIntent().getIntExtra("load_text_color_value", 0);

        HashMap<Integer, LeadVideoConfig> leadVideoMap;
        if (SdkCore.getInstance().getConfig() != null) {
            // No config means no lead-video map, and then the lead-video path is resolved from
            // null.
            leadVideoMap = SdkCore.getInstance().getConfig().getLeadVideoMap();
        } else {
            leadVideoMap = null;
        }

        // Orientation 1 uses map key 1 and everything else uses key 2. An empty or missing map
        // passes null to getLeadVideoPath.
        String leadVideoPath = AdResourceHelper.getLeadVideoPath(WebViewContainerActivity.this, leadVideoMap != null && !leadVideoMap.isEmpty() ? (orientation == 1 ? leadVideoMap.get(1) : leadVideoMap.get(2)) : null);

        //判断匹配后的 视频是否存在
        boolean leadVideoExistFlag = !TextUtils.isEmpty(leadVideoPath) ? new File(leadVideoPath).exists() : false;
        // Default style: the lead-video mask is hidden and the colour mask, text colour and
        // rounded progress bar are set up from the config colours.
        if (transType == 0 || transType == 1 || !leadVideoExistFlag) {
            gameLoadingMask.setVisibility(View.GONE);
            loadingText.setTextColor(loadTextColor);
            if (maskView != null) {
                maskView.setBackgroundColor(transBgColor);
            }
            iconLayout.setVisibility(View.VISIBLE);
            // Rounded 9dp frame in the frame colour; it becomes the loading layout's background.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setCornerRadius(DpUtils.dpToPx(9L));
            drawable.setColor(loadFrameColor);
            loadingLayout.setBackground(drawable);
            // With a horizontal scale of 1.0 and left gravity, the fill width follows the drawable
            // level: nothing at level 0, full width at 10000. The ProgressBar drives that level
            // from its progress. Layer 0 is the unscaled frame-coloured track.
            ScaleDrawable s = new ScaleDrawable(createRoundedDrawable(transProgColor, DpUtils.dpToPx(9L)), Gravity.LEFT, 1.0f, 0.0f);
            //绘制实际进度条
            Drawable[] drawables = new Drawable[]{createRoundedDrawable(loadFrameColor, DpUtils.dpToPx(9L)), s};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            loadingBar.setProgressDrawable(layerDrawable);
        } else {
            // Lead-video style: the colour mask is hidden and the lead video plays full screen
            // over the loading area until hideLoadingViews stops it.
            if (transType == 3) {
                if (leadVideoPath != null) {
                    if (new File(leadVideoPath).exists()) {
                        if (maskView != null) {
                            maskView.setVisibility(View.GONE);
                        }
                        gameLoadingMask.setVisibility(View.VISIBLE);
                        if (currentAd != null) {
                            // The chosen transition type is stored on the ad so that the recover
                            // list click report can send it as leadvideo_flag.
                            currentAd.setIge_leadvideo_flag(transType);
                        }
                        loadImage(iconUrl, gameLoadingIcon);
                        // A controller is attached but kept invisible, so touching the video never
                        // shows playback controls.
                        android.widget.MediaController mediaController = new android.widget.MediaController(WebViewContainerActivity.this);
                        mediaController.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        gameLoadingVideo.setLayoutParams(params);
                        gameLoadingVideo.setMediaController(mediaController);
                        gameLoadingVideo.setVideoURI(Uri.parse(leadVideoPath));
                        gameLoadingVideo.requestFocus();
                        gameLoadingVideo.start();
                        // Looping is handled twice: setLooping once the player is prepared, and a
                        // restart on completion.
                        gameLoadingVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                gameLoadingVideo.start();
                            }
                        });
                        gameLoadingVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                mp.setLooping(true);
                            }
                        });
                        // Returning true marks the error as handled, so VideoView does not show
                        // its default error dialog. Playback is simply stopped.
                        gameLoadingVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                if (gameLoadingVideo != null) {
                                    gameLoadingVideo.stopPlayback();
                                }
                                return true;
                            }
                        });
                    }
                }
            }
        }
        // The bar is looked up again, then starts at 3 so a sliver of fill shows before the timer
        // starts moving it.
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        loadingBar.setProgress(3);
        startLoadingProgress();
        // The local path is built with the same cache directory and file-name rule as the download
        // task. pushEndcardData can then check for that file without asking the task.
        if (!TextUtils.isEmpty(coverUrl)) {
            coverTask = new CoverLoadTask(this, coverUrl);
            coverTask.execute();
            localCoverPath = CacheDirHelper.getCacheDir(this, "local_cover") + File.separator + CoverLoadTask.getFileName(coverUrl);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            iconTask = new CoverLoadTask(this, iconUrl);
            iconTask.execute();
            localIconPath = CacheDirHelper.getCacheDir(this, "local_cover") + File.separator + CoverLoadTask.getFileName(iconUrl);
        }

        // Clears any page URL left from an earlier ad, so configCallback below stores this
        // activity's first result.
        DisplayUtil.putCachedPageUrl(this, "");
        // The start-of-play progress event uses the same stage value "6" as the requestAbTest call
        // below.
        AdManager2.getInstance(activityRef.get()).trackProgress(placementId, DisplayUtil.getStatsKey(activityRef.get(), showType, placementId), offerId, EnvironmentInfo.getNetworkType(activityRef.get()), isIve ? "1" : "2", videoType, sessionId, "6");

        configCallback = new SdkCore.ConfigCallback() {
            // The first result is stored in DisplayUtil and later results are replaced by the
            // stored one. For example, results "A" then "B" both leave pageUrl as "A" until
            // onDestroy clears the cache.
            @Override
            public void onResult(String configJsonStr, String endcardMiniUrl) {
                // 防止不可用的情况
                if (TextUtils.isEmpty(DisplayUtil.getCachedPageUrl(hostContext))) {
                    DisplayUtil.putCachedPageUrl(hostContext, configJsonStr);
                } else {
                    configJsonStr = DisplayUtil.getCachedPageUrl(hostContext);
                }
                pageUrl = configJsonStr;
            }
        };

        SdkCore.getInstance().requestAbTest(activityRef.get(), placementId, clickUrl, appstoreUrl, pkgName, "6", false, showType, videoType, sessionId, oldSessionId, currentAd, configCallback);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        signalListener = new SignalStrengthListener();
        // Marked online here; onDestroy sets the state back to 0.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        SdkCore.getInstance().onlineState = 1;
    }

    /**
     * Skipped for interactive ads. The pre and post flags are "2"/"1" while the native endcard is
     * shown, "1"/"0" once sessionFlag is set, and "0"/"1" otherwise. The current abClickEnabled
     * value and endcard start time are sent with them.
     */
    public void reportPlayState() {
        if (isIve) {
            return;
        }
        EventRecord mRecord = buildEventRecord();

        String recover_pre_flag = "0";//前置面板展示标志位
        String recover_post_flag = "1";//后置面板展示标志位
        if (initErrorHandler()) {
            recover_pre_flag = "1";
            recover_post_flag = "0";
        }

        SdkCore.getInstance().reportRecoverState(placementId,
                      statsKey,
                      offerId,
                      campaignId,
                      sessionId,
                      recoverShown ? "2" : recover_pre_flag,
                      recoverShown ? "1" : recover_post_flag,
                      abClickEnabled ? 1 : 0,
                      videoType,
                      endcardStartTime,
                      mRecord);
    }

    /**
     * 圆角矩形背景
     */
    private Drawable createRoundedDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * 刷新数据库缓存
     */
    private void refreshOfferCache() {
        try {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = SdkCore.getAppContext() != null ? SdkCore.getAppContext() : WebViewContainerActivity.this;
                        AdResourceHelper.refreshOffers(SdkCore.getInstance(), context, DataBaseStorage.getInstance(context).getAllOffers(1), placementId, false, SdkCore.getInstance().resourceHelper.refreshFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupPlayWebView() {
        // The play page may use cached resources even when they are stale, falling back to the
        // network only when nothing is cached.
        WebSettings playSettings = playWebView.getSettings();
        playSettings.setJavaScriptEnabled(true);
        playSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        playSettings.setDomStorageEnabled(true);
        playSettings.setAllowFileAccess(true);
        playSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media on the play page start without a tap. The API check is needed because
            // older WebViews lack this setting.
            playSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The subclass supplies both the bridge object and the name it is exposed under, so the
        // play page can call back into native code.
        videoJsInterface = createVideoJsInterface();
        playWebView.addJavascriptInterface(videoJsInterface, getJsInterfaceName());

        WebViewClient playWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only type 1 pages receive the init call. It passes the session id as a JSON
                // string argument and is sent once, guarded by pageLoaded.
                if (!pageLoaded && getContainerType() == 1) {
                    pageLoaded = true;

                    JSONObject paramJson =new JSONObject();
                    try {
                        paramJson.put("sessionId",sessionId);

                        String intUrl = "javascript:init('" + paramJson.toString() + "')";
                        Log.i("IVEJsInterface", "intUrl: " + intUrl);


                        playWebView.loadUrl(intUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        };
        playWebView.setWebViewClient(playWebViewClient);

        WebChromeClient playWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        playWebView.setWebChromeClient(playWebChromeClient);

        if (getContainerType() == 2) {
            try {
                if (SdkCore.getInstance().isH5Ready(this)) {
                    String html5Path = "file://" + CacheDirHelper.getCacheDir(this, "localVideoH5") + "/SAN-H5.html";
                    playWebView.loadUrl(html5Path + "?videoUrl=" + URLEncoder.encode(videoUrl, "UTF-8") + "&campaignid=" + campaignId);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (getContainerType() == 1) {
            // Type 1 loads videoUrl with the session id appended as a query parameter.
            String url = videoUrl + "?sessionid=" + sessionId;
            playWebView.loadUrl(url);
        }

        playWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Elapsed cost from the close countdown, or 0 before that view exists or after it is released.
     */
    public int getCurrentCost() {
        return closeCountDown != null ? closeCountDown.getCurrentCostValue() : 0;
    }

    /**
     * Builds a fresh record from the current state on every call, so callers should build it at
     * the moment they report. Apart from the endStatus mapping, it adds the scene and recover
     * counters and a recover type used only outside scenes.
     */
    public EventRecord buildEventRecord() {
        EventRecord eventRecord = new EventRecord();

        eventRecord.setCostTime(getCurrentCost() + "");
        eventRecord.setOnlineFlag(videoUrl.startsWith("file:///") ? "0" : "1");
        eventRecord.setLoadFlag("-1");
        eventRecord.setLeadVideoFlag(leadVideoFlag);
        eventRecord.setRetryFlag("-1");

        // With endStatus "1", the recover count is reset before it is read below, so the record
        // reports a recover count of 0.
        if (TextUtils.equals(endStatus, "1")) {
            eventRecord.setEndStatus("1");
            DisplayUtil.setRecoverCount(getActivityContext(), 0);
        } else if (TextUtils.equals(endStatus, "2")) {
            eventRecord.setEndStatus("1");
        } else if (TextUtils.equals(endStatus, "3")) {
            eventRecord.setEndStatus("2");
        } else {
            eventRecord.setEndStatus("3");
        }

        // Negative scene values are never sent; anything not positive is reported as "0".
        if (scenes > 0) {
            eventRecord.setScenes(String.valueOf(scenes));
        } else {
            eventRecord.setScenes("0");
        }

        eventRecord.setRecoverCount(DisplayUtil.getRecoverCount(getActivityContext()) + "");
        eventRecord.setCloseCount(DisplayUtil.getCloseCount(getActivityContext()) + "");
        // Recover type is set only outside a scene. It is 1 when the ad hides its recover list, 3
        // when endcardRecoverFlag is set, and 4 otherwise. A null currentAd skips the first test.
        if (scenes == 0) {
            int type = 4;
            if (currentAd != null && !currentAd.isShowRecoverList()) {
                type = 1;
            } else if (endcardRecoverFlag) {
                type = 3;
            }
            eventRecord.setRecoverType(type + "");
        }
        if (currentAd != null) {
            eventRecord.setPrefail(currentAd.getIge_prefail());
        }
        return eventRecord;
    }

    /**
     * 长屏按16:9比例留出黑边
     */
    public void applyLetterboxMargins(int orientation) {
        // Uses the whole display size from system resources, not this window's size.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        int paddingNsum = 0; // 返回依据长边宽边生成的padding
        int longSide = 0;
        int shortSide = 0;

        if (width > height) {
            longSide = width;
            shortSide = height;
        } else {
            shortSide = width;
            longSide = height;
        }

        if (longSide == 2076) {
            paddingNsum = (int) (longSide - (float) shortSide * 1.7777778f);
        } else if (longSide == 2030) {
            paddingNsum = (int) (longSide - (float) shortSide * 1.7777778f);
        } else {
            paddingNsum = (int) (longSide - (float) shortSide * 1.7777778f) / 2;
        }

        // 如果padding小于等于0,则无需适配
        if (paddingNsum > 0 && width > 0 && height > 0) {
            // Only the outer container's margins are changed. The root view is painted black so
            // the margins show as black bars.
            RelativeLayout playContainer = (RelativeLayout) findViewById(R.id.rl_container1);
            playContainer.getRootView().setBackgroundColor(0xFF000000);
            FrameLayout.LayoutParams parentParam = ((FrameLayout.LayoutParams) playContainer.getLayoutParams());
            RelativeLayout.LayoutParams childParam = ((RelativeLayout.LayoutParams) this.playContainer.getLayoutParams());
            RelativeLayout.LayoutParams leftParam = ((RelativeLayout.LayoutParams) privacyAdView.getLayoutParams());
            RelativeLayout.LayoutParams countdownParam = ((RelativeLayout.LayoutParams) closeCountDown.getLayoutParams());
            // Orientation 1 gets top and bottom margins, 0 gets left and right margins; any other
            // value gets none.
            if (orientation == 1) {
                parentParam.setMargins(0, paddingNsum, 0, paddingNsum);
                playContainer.setLayoutParams(parentParam);
            } else if (orientation == 0) {
                parentParam.setMargins(paddingNsum, 0, paddingNsum, 0);
                playContainer.setLayoutParams(parentParam);
            }
        }
    }

    /**
     * Rebuilds the session id as base + scenes + level. For example, base "s1", scenes 6 and level
     * "02" give "s162", stored on currentAd and in sessionId. Nothing happens when there is no
     * current ad.
     */
    private void updateSessionId() {
        if (currentAd == null) {
            return;
        }
        String newSessionId = currentAd.getSessionIdBeforeAppendScenesAndLevel() + scenes + currentAd.getLevel();
        currentAd.setNewSessionId(newSessionId);
        sessionId = newSessionId;
    }

    /**
     * Static, so a load timeout read from config stays in effect for later containers even if
     * their config is not ready.
     */
    protected static int countDownSeconds = 15;

    /**
     * Builds the timer only once. With the default 15 seconds it runs 15000 ms with 1000 ms ticks,
     * and the ticks do nothing. If the timer is not cancelled first, onFinish shows the timeout
     * panel and then reports play end.
     */
    public void startCountDown() {
        if (countDownTimer == null) {
            if (SdkCore.getInstance().isConfigReady()) {
                countDownSeconds = SdkCore.getInstance().getConfig().getSettings().getLoadTimeout();
            }
            countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    WebViewContainerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onFinish() {
                    onCountDownFinished();
                    reportPlayEnd();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Runs once per activity, guarded by endShown. It removes the loading views and the play and
     * endcard views, pauses the close countdown, and shows the timeout panel with scenes 2 in
     * portrait or 1 in landscape.
     */
    public void onCountDownFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!endShown) {
                    endShown = true;
                    hideLoadingViews();
                    if (playWebView != null) {
                        String data = "html><title></title><body style=\"background-color:rgba(0,0,0,1)\"></body></html>";

                        // The play view's content is replaced and the view hidden, so only the
                        // timeout panel is left visible.
                        playWebView.loadData(data, "text/html", "UTF -8");
                        playWebView.setVisibility(View.GONE);
                    }
                    if (endcardWebView != null) {
                        endcardWebView.setVisibility(View.GONE);
                    }
                    if (closeCountDown != null) {
                        closeCountDown.pause();
                    }
                    {
                        scenes = orientation == 1 ? 2 : 1;
                        final long requestTime = System.currentTimeMillis();
                        AdActionHelper.showTimeoutPanel(WebViewContainerActivity.this,
                                iconUrl,
                                gameScore,
                                gameName,
                                showType,
                                placementId,
                                endStatus,
                                adOfferList, orientation, scenes, currentAd, new AdActionHelper.ActionCallback() {
                                    @Override
                                    public void onDismiss() {
                                        scenes = 0;
                                    }

                                    @Override
                                    public void onContinue() {
                                    }

                                    @Override
                                    public void onAdClick(View view, int adIndex) {
                                        // 感谢广告点击后
                                        SdkCore.getInstance().handleAdClick("",
                                                placementId,
                                                campaignId,
                                                offerId,
                                                clickUrl,
                                                appstoreUrl,
                                                videoType,
                                                String.valueOf(adIndex),
                                                getPageUrl(),
                                                isIve ? "1" : "2",
                                                false, showType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, getCurrentCost() + "", buildEventRecord(), currentAd);

                                        EventRecord mRecord = buildEventRecord();

                                        SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);
                                    }

                                    @Override
                                    public void onSceneChanged(int mScenes, boolean recoverFlag) {
                                        scenes = mScenes;
                                        endcardRecoverFlag = recoverFlag;
                                    }

                                    @Override
                                    public void onShow() {
                                    }

                                    @Override
                                    public void onClose() {
                                        EventRecord mRecord = buildEventRecord();

                                        SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);

                                        SdkCore.getInstance().reportClose(placementId,
                                                campaignId,
                                                offerId,
                                                amount,
                                                sessionId,
                                                oldSessionId,
                                                isIve ? "1" : "2",
                                                isNumberHidden(),
                                                endShown,
                                                false,
                                                showType,
                                                videoType,
                                                null,
                                                "",
                                                currentAd,
                                                buildEventRecord());
                                    }

                                    @Override
                                    public void onExit(Object... objects) {
                                        EventRecord mRecord = buildEventRecord();

                                        SdkCore.getInstance().reportPanelShow(placementId, statsKey, offerId, campaignId, sessionId, videoType, requestTime, mRecord);
                                        reportExitEvent();
                                        restoreRequestedOrientation();
                                        refreshOfferCache(); /** 感谢页面刷新广告缓存 */
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Sends the close report only while the activity is not already finishing.
     */
    public void reportExitEvent() {
        if (!isFinishing()) {
            EventRecord mRecord = buildEventRecord();
            SdkCore.getInstance().reportClose(placementId, campaignId, offerId, amount, sessionId, oldSessionId, isIve ? "1" : "2", isNumberHidden(), endShown, false, showType, videoType, null, "", currentAd, mRecord);
        }
    }

    /**
     * A skip is reported through handleAdClick with its own fixed position and type arguments, not
     * through reportClose.
     */
    public void reportSkipEvent() {
        SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, videoType, "8", getPageUrl(), "3", false, showType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, getCurrentCost() + "", buildEventRecord(), currentAd);
    }

    /**
     * Marks play as ended (endStatus "1") and reports play end, the load duration and a successful
     * play result with zero play cost. endTime is fixed here only if onVideoReady never set it.
     * For example, startTime 1000 and endTime 4500 report a 3500 ms load duration.
     */
    public void reportPlayEnd() {
        endStatus = "1";
        AdManager2.getInstance(this).trackPlayEnd(placementId, DisplayUtil.getStatsKey(this, showType, placementId), offerId, EnvironmentInfo.getNetworkType(this), isIve ? "1" : "2", videoType, sessionId, 0L, isNumberHidden() ? 1 : 0);
        if (endTime <= 0L) {
            endTime = System.currentTimeMillis();
        }
        long actionTime = System.currentTimeMillis();
        AdManager2.getInstance(this).trackDuration(placementId, DisplayUtil.getStatsKey(this, showType, placementId), offerId, (isIve ? "1" : "2"), sessionId, "1", endTime - startTime, actionTime, videoType, EnvironmentInfo.getNetworkType(this));
        ErrorReport errorReport = buildPlayReport();
        errorReport.setActionTime(actionTime);
        errorReport.setStatus("1");
        errorReport.setErrorMsg("");
        errorReport.setLoadDuration(endTime - startTime);
        errorReport.setPlayCost(0L);
        errorReport.setPreload(DisplayUtil.getBoolean(hostContext, "isPreLoad", false) ? 1 : 0);
        if (currentAd != null) {
            errorReport.setPrefail(currentAd.getIge_prefail());
        }
        ErrorData data = new ErrorData(errorReport);
        SdkCore.getInstance().reportPlayResult(placementId, data, false, showType, videoType);
    }

    /**
     * Fills the fields shared by both play-result reports. Scene, retry, load and switch flags use
     * -1 defaults.
     */
    public ErrorReport buildPlayReport() {
        ErrorReport mReport = new ErrorReport();
        mReport.setCampaignId(campaignId);
        mReport.setPlacementId(placementId);
        mReport.setOfferType(isIve ? "1" : "2");
        mReport.setUserId(SdkCore.getInstance().getUserId());
        mReport.setSessionId(sessionId);
        mReport.setOfferId(offerId);
        mReport.setOldSessionId(oldSessionId);
        mReport.setVideoType(videoType);
        mReport.setOnlineFlag(videoUrl.startsWith("file:///") ? 0 : 1);
        mReport.setDeviceModel(DeviceInfo.getDeviceModel());
        mReport.setOsVersion(DeviceInfo.getOsVersion());
        mReport.setClickDelay(reportDuration);
        mReport.setDebugFlag(ImpressionLogger.getString(this, "android_debug_", ""));
        // Only the values of DeviceInfo.extraParams are kept, each followed by a comma in the
        // map's iteration order. For example, {a=x, b=y} yields "x,y,".
        StringBuffer sb = new StringBuffer();
        Map<String, String> map = DeviceInfo.extraParams;
        for (Map.Entry<String, String> one : map.entrySet()) {
            sb.append(one.getValue());
            sb.append(",");
        }
        mReport.setExtraParams(sb.toString());
        mReport.setLastScene(SceneViewState.lastScene);
        mReport.setLeadVideoFlag(leadVideoFlag);
        mReport.setStatsKey(statsKey);
        mReport.setSceneActive("" + (SceneViewState.getInstance() == null ? "0" : "1"));
        mReport.setRetryFlag("-1");
        mReport.setLoadFlag("-1");
        mReport.setSwitchFlag("-1");
        mReport.setErrorCode("");
        mReport.setAdData(currentAd);
        mReport.setErrorType(-1);
        return mReport;
    }

    /**
     * Unlike reportPlayEnd, this reports the full play time since startTime as stage "3" and the
     * countdown's cost as the play cost. It also passes true to reportPlayResult.
     */
    public void reportPlayFinished() {
        long playTimeDuration = System.currentTimeMillis() - startTime;
        long actionTime = System.currentTimeMillis();
        long cost = closeCountDown != null ? closeCountDown.getCurrentCostValue() : 0;
        endStatus = "1";
        AdManager2.getInstance(this).trackDuration(placementId, DisplayUtil.getStatsKey(this, showType, placementId), offerId, (isIve ? "1" : "2"), sessionId, "3", playTimeDuration, actionTime, videoType, EnvironmentInfo.getNetworkType(this));
        ErrorReport errorReport = buildPlayReport();
        errorReport.setActionTime(actionTime);
        errorReport.setStatus("1");
        errorReport.setErrorMsg("");
        errorReport.setLoadDuration(endTime - startTime);
        errorReport.setPlayCost(cost);
        errorReport.setPreload(DisplayUtil.getBoolean(hostContext, "isPreLoad", false) ? 1 : 0);
        if (currentAd != null) {
            errorReport.setPrefail(currentAd.getIge_prefail());
        }
        ErrorData data = new ErrorData(errorReport);
        SdkCore.getInstance().reportPlayResult(placementId, data, true, showType, videoType);
    }

    public void setAbClickEnabled(boolean abClickEnabled) {
        this.abClickEnabled = abClickEnabled;
    }

    /**
     * 监听手机的信号强度
     */
    private class SignalStrengthListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthChanged(int asu) {
            try {
                super.onSignalStrengthChanged(asu);
            } catch (Exception e) {
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            try {
                super.onSignalStrengthsChanged(signalStrength);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int level = signalStrength.getLevel();
                }
                int asu = 0;
                asu = signalStrength.getCdmaDbm();
                asu = signalStrength.getEvdoDbm();
                // 2 × ASU − 113 is the usual GSM conversion from ASU to dBm; for example, ASU 15
                // gives −83.
                asu = signalStrength.getGsmSignalStrength() * 2 - 113;
                ImpressionLogger.putInt(WebViewContainerActivity.this, "ss", asu);
                // 信号强度上报
                SignalReporter.report(WebViewContainerActivity.this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 1 loads videoUrl directly with an init call; 2 loads the cached local H5 player.
     */
    public abstract int getContainerType();

    /**
     * Signal listening and playback are paused at once. About 1.5 seconds later, an offline or
     * mobile-data connection flags a background period for onResume. The check runs even if the
     * activity has already resumed.
     */
    @Override
    protected void onPause() {
        if (telephonyManager != null) {
            telephonyManager.listen(signalListener, 0);
        }
        super.onPause();
        pauseWebViews();
        if (playWebView != null) {
            final long pauseTime = System.currentTimeMillis();
            playWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkChecker.isNetworkAvailable(WebViewContainerActivity.this) || NetworkChecker.isMobileNetwork(WebViewContainerActivity.this)) {
                        resumedFromBackground = true;
                        SdkCore.getInstance().reportBackground(true, pauseTime, sessionId);
                    }
                }
            }, 1500L);
        }
    }

    /**
     * Attaches this activity to VideoPlayerManager only when an instance exists; any failure there
     * is ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (VideoPlayerManager.getInstance() == null) {
                return;
            }
            VideoPlayerManager.getInstance().attach(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * System bars are hidden again each time the window regains focus, as well as on configuration
     * changes below.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 窗口获取焦点时
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            hideSystemUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The WebView's onPause is called reflectively, then the close countdown is paused and the
     * page is muted. If any of that throws, the method returns before pausing VideoPlayerManager.
     */
    public void pauseWebViews() {
        try {
            if (playWebView != null) {
                playWebView.getClass().getMethod("onPause").invoke(playWebView, (Object[]) null);
                webViewPaused = true;
            }
            if (closeCountDown != null) {
                closeCountDown.pause();
            }
            muteVideo();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            VideoPlayerManager.getInstance().pause();
        } catch (Exception e) {

        }
    }

    /**
     * Signal listening is re-registered and content resumed. A background period flagged by
     * onPause is closed with a report and the online state is restored.
     */
    @Override
    protected void onResume() {
        if (telephonyManager != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        super.onResume();
        resumeWebViews();
        if (resumedFromBackground) {
            SdkCore.getInstance().reportBackground(false, System.currentTimeMillis(), sessionId);
            // 转在线
            SdkCore.getInstance().onlineState = 1;
        }
        resumedFromBackground = false;
    }

    /**
     * VideoPlayerManager resumes unconditionally. While an AdActionHelper panel is showing, the
     * method returns before resuming the WebView, countdown and sound, so content stays paused
     * under the panel.
     */
    private void resumeWebViews() {
        hideSystemUi();

        try {
            VideoPlayerManager.getInstance().resume();
        } catch (Exception e) {

        }

        try {
            if (AdActionHelper.isShowing()) {
                return;
            }
            if (webViewPaused) {
                if (playWebView != null) {
                    playWebView.getClass().getMethod("onResume").invoke(playWebView, (Object[]) null);
                }
                webViewPaused = false;
            }
            if (closeCountDown != null) {
                closeCountDown.resume();
            }

            unmuteVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the downloads and the timeout timer, destroys both WebViews, and stops the
     * countdown. It then releases the player and SdkCore's hidden WebView, resets the panels, and
     * clears the session, online state and cached page URL for the next ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coverTask != null) {
            coverTask.cancel(true);
        }
        if (iconTask != null) {
            iconTask.cancel(true);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        destroyWebViews();
        if (closeCountDown != null) {
            closeCountDown.cancle();
        }
        webViewPaused = false;
        gameLoadingVideo = null;
        configCallback = null;

        if (VideoPlayerSupport.isEnabled()) {
            VideoPlayerManager.getInstance().release();
        }
        if (SdkCore.getInstance().hiddenWebView != null) {
            SdkCore.getInstance().hiddenWebView.destroy();
            SdkCore.getInstance().hiddenWebView = null;
        }
        if (telephonyManager != null) {
            telephonyManager = null;
        }
        if (signalListener != null) {
            signalListener = null;
        }
        AdActionHelper.reset();

        // 清空
        SdkCore.getInstance().currentSessionId = null;
        // 清空
        SdkCore.getInstance().sessionStartTime = 0L;
        // 离线
        SdkCore.getInstance().onlineState = 0;

        DisplayUtil.putCachedPageUrl(this, "");
    }

    /**
     * clearCache(false) clears only the in-memory cache, leaving disk files. Both fields end up
     * null even if destroy throws.
     */
    private void destroyWebViews() {
        if (playWebView != null) {
            playWebView.clearCache(false);
            try {
                playWebView.destroy();
                playWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            playWebView = null;
        }
        if (endcardWebView != null) {
            endcardWebView.clearCache(false);
            try {
                endcardWebView.destroy();
                endcardWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            endcardWebView = null;
        }
    }

    /**
     * The back key is consumed and ignored until the timeout has shown its panel (endShown); after
     * that it reaches the normal handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (endShown) {
                    return super.dispatchKeyEvent(event);
                } else {
                    // Back键什么都不做
                    return true;
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Copies the offer into static state and Intent extras, then starts the portrait activity for
     * orientation type 1 or the landscape one otherwise. A null offer starts nothing.
     * FLAG_ACTIVITY_NEW_TASK is added so a non-activity context can start it. An invalid colour
     * string from config makes Color.parseColor throw before the start.
     */
    public static void launchVideoContainer(Context context, String placementId, String videoUrl, AdData offer, String imgdType, int showImg, int limit, int soundtype, int showType, int videoType, long clickTime, ArrayList<AdOffer> offers) {
        if (offer == null) {
            return;
        }
        int originType = offer.getOriType();
        boolean isIveOffer = false;
        currentAd = offer;
        adOfferList = offers;
        Intent intent = null;
        if (originType == 1) {
            intent = new Intent(context, VideoContainerPortActivity.class);
        } else {
            intent = new Intent(context, VideoContainerLandActivity.class);
        }
        final String campaignid = offer.getCampaignid();
        final String offerid = offer.getOfferid();
        String newSessionId = offer.getNewSessionId();
        String oldSessionId = offer.getReq_id();
        final String amount = offer.getAdCurrencyAmount();
        final String unit = offer.getAdCurrencyUnit();
        final String wallCover = offer.getWallCover();
        final String wallIcon = offer.getWallIcon();
        final String wallDownloads = offer.getWallDownloads();
        final String pkgName = offer.getAdPkg();
        final String gameName = offer.getWallTitle();
        final String gameInfo = offer.getEndcardDes();
        final String wallRate = offer.getWallRate();
        final String clickUrl = offer.getAdClickUrl();
        final String appstoreUrl = offer.getAppstore_url();
        final String impressionUrl = offer.getAdImpressionUrl();
        int if_show_endcard = offer.getIf_show_endcard();
        if (offer.getOfferType() == 1) {
            isIveOffer = true;
        }

        boolean isIveRewardedByLastState = offer.isIveIsRewardedByLastState();

        int paidCountTime = offer.getPaidCountTime();
        // The rating is rounded for the star display. 4.7 and exactly 4.5 become 5.0, 4.2 becomes
        // 4.5 and 3.9 stays 4.0. An empty rating is read as 4.0 and so becomes 4.5, and an
        // unparsable one is caught and stays 4.0.
        float rateScore = 4.0f;
        try {
            float rate = TextUtils.isEmpty(wallRate) ? 4.0f : Float.parseFloat(wallRate);
            if ((rate >= 4.5 && rate <= 5) || rate >= 5) {
                rateScore = 5.0f;
            } else if (rate >= 4.0 && rate <= 4.5) {
                rateScore = 4.5f;
            } else {
                rateScore = 4.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rateScore = 4.0f;
        }
        /**
         * start 半屏样式更新
         */
        final String endcardUrl = offer.getEndcardUrl();
        final String endcardId = offer.getEndcardId();
        final String endcardMd5 = offer.getEndcardMd5();
        final String downBtnText = offer.getEndDownBtnText();
        final String downBtnBgColor = offer.getEndDownBtnBgColor();
        final String endShopPic = offer.getEndShopPic();
        final String downBtnTextColor = offer.getEndDownBtnTextColor();
        final String downBtnEdgeColor = offer.getEndDownBtnEdgeColor();

        /**
         * 添加传递参数 下载按钮 文字 背景颜色
         */
        intent.putExtra("key_enddownbtntext", downBtnText);
        intent.putExtra("key_enddownbtnbgcolor", downBtnBgColor);
        intent.putExtra("key_endshoppic", endShopPic);
        intent.putExtra("key_enddownbtntextcolor", downBtnTextColor);
        intent.putExtra("key_enddownbtnedgecolor", downBtnEdgeColor);
        intent.putExtra("key_endcardurl", endcardUrl);
        intent.putExtra("key_endcardid", endcardId);
        intent.putExtra("key_endcardmd5", endcardMd5);
        /* end*/

        intent.putExtra("video_type", videoType);
        intent.putExtra("campaignid", campaignid);
        intent.putExtra("offerid", offerid);
        intent.putExtra("sessionid", newSessionId);
        intent.putExtra("old_sessionid", oldSessionId);
        intent.putExtra("isIveOffer", isIveOffer);
        intent.putExtra("isIveOfferRewardedByLastState", isIveRewardedByLastState);
        intent.putExtra("placementId", placementId);
        intent.putExtra("clickUrl", clickUrl);
        intent.putExtra("appstore_url", appstoreUrl);
        intent.putExtra("impressionUrl", impressionUrl);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("orientation", originType);
        intent.putExtra("orientationFrom", soundtype);
        intent.putExtra("amount", amount);
        // The amountUrl extra carries the imgdType argument.
        intent.putExtra("amountUrl", imgdType);
        intent.putExtra("unit", unit);
        intent.putExtra("iconUrl", wallIcon);
        intent.putExtra("coverUrl", wallCover);
        intent.putExtra("wallDownloads", wallDownloads);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("gameName", gameName);
        intent.putExtra("gameInfo", gameInfo);
        intent.putExtra("gameScore", rateScore);
        intent.putExtra("paidCountTime", paidCountTime);
        intent.putExtra("showType", showType);
        intent.putExtra("if_show_endcard", if_show_endcard);
        intent.putExtra("clickTime", clickTime);
        int transType = 0;
        // These defaults are used only when config is not ready; otherwise all five values come
        // from config settings.
        String transBgColor = "#FFCD00";
        String transProgColor = "#FA0460";
        String loadTextColor = "#FFFFFF";
        String loadFrameColor = "#FFFFFF";
        if (SdkCore.getInstance().isConfigReady()) {
            transType = SdkCore.getInstance().getConfig().getSettings().getTransType();
            transBgColor = SdkCore.getInstance().getConfig().getSettings().getTransBgColor();
            transProgColor = SdkCore.getInstance().getConfig().getSettings().getTransProgColor();
            loadTextColor = SdkCore.getInstance().getConfig().getSettings().getLoadTextColor();
            loadFrameColor = SdkCore.getInstance().getConfig().getSettings().getLoadFrameColor();
        }
        int bgColor = Color.parseColor(transBgColor);
        int progressColor = Color.parseColor(transProgColor);
        int textColor = Color.parseColor(loadTextColor);
        int frameColor = Color.parseColor(loadFrameColor);
        intent.putExtra("transType", transType);
        intent.putExtra("transBgColor", bgColor);
        intent.putExtra("transProgColor", progressColor);
        intent.putExtra("load_text_color_value", textColor);
        intent.putExtra("load_frame_color_value", frameColor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same copying as launchVideoContainer but for the interactive activities. There is no null
     * check on adData and no video_type extra.
     */
    public static void launchIveContainer(Context context, String placementId, String videoUrl, AdData adData, String imgdType, int showImg, int limit, int soundtype, int showType, long clickTime, ArrayList<AdOffer> offers) {
        int originType = adData.getOriType();
        currentAd = adData;
        adOfferList = offers;
        Intent intent = null;
        if (originType == 1) {
            intent = new Intent(context, IVEContainerPortActivity.class);
        } else {
            intent = new Intent(context, IVEContainerLandActivity.class);
        }
        final String campaignid = adData.getCampaignid();
        final String offerid = adData.getOfferid();
        String newSessionId = adData.getNewSessionId();
        String oldSessionId = adData.getReq_id();
        final String amount = adData.getAdCurrencyAmount();
        final String unit = adData.getAdCurrencyUnit();
        final String wallCover = adData.getWallCover();
        final String wallIcon = adData.getWallIcon();
        final String wallDownloads = adData.getWallDownloads();
        final String pkgName = adData.getAdPkg();
        final String clickUrl = adData.getAdClickUrl();
        final String appstoreUrl = adData.getAppstore_url();
        final String impressionUrl = adData.getAdImpressionUrl();
        boolean isIveOffer = false;
        if (adData.getOfferType() == 1) {
            isIveOffer = true;
        }
        boolean isIveRewardedByLastState = adData.isIveIsRewardedByLastState();
        final String gameName = adData.getWallTitle();
        final String gameInfo = adData.getEndcardDes();

        int paidCountTime = adData.getPaidCountTime();
        final String wallRate = adData.getWallRate();
        float rateScore = 4.0f;
        try {
            float rate = TextUtils.isEmpty(wallRate) ? 4.0f : Float.parseFloat(wallRate);
            if ((rate >= 4.5 && rate <= 5) || rate >= 5) {
                rateScore = 5.0f;
            } else if (rate >= 4.0 && rate <= 4.5) {
                rateScore = 4.5f;
            } else {
                rateScore = 4.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rateScore = 4.0f;
        }
        /**
         * start 半屏样式更新
         */
        final String endcardUrl = adData.getEndcardUrl();
        final String endcardId = adData.getEndcardId();
        final String endcardMd5 = adData.getEndcardMd5();
        final String downBtnText = adData.getEndDownBtnText();
        final String downBtnBgColor = adData.getEndDownBtnBgColor();
        final String endShopPic = adData.getEndShopPic();
        final String downBtnTextColor = adData.getEndDownBtnTextColor();
        final String downBtnEdgeColor = adData.getEndDownBtnEdgeColor();
        int if_show_endcard = adData.getIf_show_endcard();
        /**
         * 添加传递参数 下载按钮 文字 背景颜色
         */
        intent.putExtra("key_enddownbtntext", downBtnText);
        intent.putExtra("key_enddownbtnbgcolor", downBtnBgColor);
        intent.putExtra("key_endshoppic", endShopPic);
        intent.putExtra("key_enddownbtntextcolor", downBtnTextColor);
        intent.putExtra("key_enddownbtnedgecolor", downBtnEdgeColor);
        intent.putExtra("key_endcardurl", endcardUrl);
        intent.putExtra("key_endcardid", endcardId);
        intent.putExtra("key_endcardmd5", endcardMd5);
        /* end*/

        intent.putExtra("campaignid", campaignid);
        intent.putExtra("offerid", offerid);
        intent.putExtra("sessionid", newSessionId);
        intent.putExtra("old_sessionid", oldSessionId);
        intent.putExtra("isIveOffer", isIveOffer);
        intent.putExtra("isIveOfferRewardedByLastState", isIveRewardedByLastState);
        intent.putExtra("placementId", placementId);
        intent.putExtra("clickUrl", clickUrl);
        intent.putExtra("appstore_url", appstoreUrl);
        intent.putExtra("impressionUrl", impressionUrl);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("orientation", originType);
        intent.putExtra("orientationFrom", soundtype);
        intent.putExtra("amount", amount);
        intent.putExtra("amountUrl", imgdType);
        intent.putExtra("unit", unit);
        intent.putExtra("iconUrl", wallIcon);
        intent.putExtra("coverUrl", wallCover);
        intent.putExtra("gameName", gameName);
        intent.putExtra("gameInfo", gameInfo);
        intent.putExtra("gameScore", rateScore);
        intent.putExtra("wallDownloads", wallDownloads);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("paidCountTime", paidCountTime);
        intent.putExtra("showType", showType);
        intent.putExtra("if_show_endcard", if_show_endcard);
        intent.putExtra("clickTime", clickTime);
        int transType = 0;
        String transBgColor = "#FFCD00";
        String transProgColor = "#FA0460";
        String loadTextColor = "#FFFFFF";
        String loadFrameColor = "#FFFFFF";
        if (SdkCore.getInstance().isConfigReady()) {
            transType = SdkCore.getInstance().getConfig().getSettings().getTransType();
            transBgColor = SdkCore.getInstance().getConfig().getSettings().getTransBgColor();
            transProgColor = SdkCore.getInstance().getConfig().getSettings().getTransProgColor();
            loadTextColor = SdkCore.getInstance().getConfig().getSettings().getLoadTextColor();
            loadFrameColor = SdkCore.getInstance().getConfig().getSettings().getLoadFrameColor();
        }
        int bgColor = Color.parseColor(transBgColor);
        int progressColor = Color.parseColor(transProgColor);
        int textColor = Color.parseColor(loadTextColor);
        int frameColor = Color.parseColor(loadFrameColor);
        intent.putExtra("transType", transType);
        intent.putExtra("transBgColor", bgColor);
        intent.putExtra("transProgColor", progressColor);
        intent.putExtra("load_text_color_value", textColor);
        intent.putExtra("load_frame_color_value", frameColor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 视频开始播放: 显示隐私按钮, 按配置延时显示关闭按钮
     */
    public void onVideoReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                privacyAdView.setVisibility(View.VISIBLE);
                closeCountDown.setVisibility(View.INVISIBLE);
                if (currentAd != null && currentAd.getOfferType() == 4) {
                    PlacementTiming timing = SdkCore.getInstance().getPlacementTiming(placementId);
                    int delay = timing != null ? timing.getCloseDelay() : 0;
                    // Each delay uses a new Timer whose task posts the visibility change to the UI
                    // thread and then cancels itself.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeCountDown.setVisibility(View.VISIBLE);
                                }
                            });
                            cancel();
                        }
                    }, delay * 1000);
                } else if (currentAd != null && currentAd.getReCoverListType() == 2) {
                    int delay = SdkCore.getInstance().isConfigReady() ? SdkCore.getInstance().getConfig().getSettings().getRecoverCloseDelay() : 1;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeCountDown.setVisibility(View.VISIBLE);
                                }
                            });
                            cancel();
                        }
                    }, delay * 1000);
                } else {
                    closeCountDown.setVisibility(View.VISIBLE);
                }
                videoUrl.startsWith("file:///", 0);
                endTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Name under which createVideoJsInterface's object is exposed to the play page.
     */
    public abstract String getJsInterfaceName();

    /**
     * Binds the native endcard, which starts invisible, fills its cover, icon, title and score,
     * and sends cover and button taps to handleAdClick. It also sets up the HTML endcard WebView,
     * which uses no cache and no DOM storage.
     */
    private void setupEndcardView() {
        endcardWebView = (WebView) findViewById(R.id.san_wv_endcard);
        endcardContainer = findViewById(R.id.rl_endcard_container);
        endcardStarContainer = findViewById(R.id.sdk_endcard_ll_starcontainer);
        endcardContainer.setVisibility(View.INVISIBLE);
        endcardCover = (ImageView) findViewById(R.id.sdk_endcard_iv_cover);
        endcardIcon = (ImageView) findViewById(R.id.sdk_endcard_iv_icon);
        endcardTitle = (TextView) findViewById(R.id.sdk_endcard_tv_title);
        endcardScore = (TextView) findViewById(R.id.sdk_endcard_tv_score);
        endcardDownloadButton = (Button) findViewById(R.id.sdk_endcard_btn_download);
        endcardStar0 = (ImageView) findViewById(R.id.sdk_endcard_iv_start0);
        endcardStar1 = (ImageView) findViewById(R.id.sdk_endcard_iv_start1);
        endcardStar2 = (ImageView) findViewById(R.id.sdk_endcard_iv_start2);
        endcardStar3 = (ImageView) findViewById(R.id.sdk_endcard_iv_start3);
        endcardStar4 = (ImageView) findViewById(R.id.sdk_endcard_iv_start4);
        loadImage(iconUrl, endcardIcon);
        loadImage(coverUrl, endcardCover);

        endcardTitle.setText(gameName + "");

        endcardScore.setText(gameScore + "");
        endcardCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, videoType, "3", getPageUrl(), isIve ? "1" : "2", false, showType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, getCurrentCost() + "", buildEventRecord(), currentAd);
            }
        });
        endcardDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCore.getInstance().handleAdClick("", placementId, campaignId, offerId, clickUrl, appstoreUrl, videoType, "3", getPageUrl(), isIve ? "1" : "2", false, showType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, getCurrentCost() + "", buildEventRecord(), currentAd);
            }
        });

        // The launchers only produce 4.0, 4.5 or 5.0, so these branches give five full stars, four
        // full and a half star, or four full with the fifth hidden.
        if (gameScore >= 5.0) {
            endcardStar0.setImageResource(R.drawable.sdk_star_full);
            endcardStar1.setImageResource(R.drawable.sdk_star_full);
            endcardStar2.setImageResource(R.drawable.sdk_star_full);
            endcardStar3.setImageResource(R.drawable.sdk_star_full);
            endcardStar4.setImageResource(R.drawable.sdk_star_full);
            endcardStar4.setVisibility(View.VISIBLE);
        } else if (gameScore >= 4.5) {
            endcardStar0.setImageResource(R.drawable.sdk_star_full);
            endcardStar1.setImageResource(R.drawable.sdk_star_full);
            endcardStar2.setImageResource(R.drawable.sdk_star_full);
            endcardStar3.setImageResource(R.drawable.sdk_star_full);
            endcardStar4.setImageResource(R.drawable.sdk_star_half);
            endcardStar4.setVisibility(View.VISIBLE);
        } else {
            endcardStar0.setImageResource(R.drawable.sdk_star_full);
            endcardStar1.setImageResource(R.drawable.sdk_star_full);
            endcardStar2.setImageResource(R.drawable.sdk_star_full);
            endcardStar3.setImageResource(R.drawable.sdk_star_full);
            endcardStar4.setImageResource(R.drawable.sdk_star_empty);
            endcardStar4.setVisibility(View.INVISIBLE);
        }

        // Outside landscape the cover's height is set to the screen width, which makes it square
        // in portrait.
        if (orientation != 0) {
            ViewGroup.LayoutParams params = endcardCover.getLayoutParams();
            params.height = hostContext.getResources().getDisplayMetrics().widthPixels;
            endcardCover.setLayoutParams(params);
        }

        WebSettings endcardSettings = endcardWebView.getSettings();
        endcardSettings.setJavaScriptEnabled(true);
        endcardSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        endcardSettings.setDomStorageEnabled(false);
        endcardSettings.setAllowFileAccess(true);
        endcardSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            endcardWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            endcardSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * With no click URL the activity just finishes. The HTML endcard is used when its file exists
     * under localEndcard/<id>/data/<id>.html, for example localEndcard/e1/data/e1.html for id
     * "e1". Otherwise the native endcard fades in. Only a call with reCover false records the
     * endcard start time.
     */
    public void showEndcard(final boolean reCover) {

        if (TextUtils.isEmpty(clickUrl)) {
            finish();
            return;
        }
        if (!reCover) {
            endcardStartTime = System.currentTimeMillis();
        }
        String endcardPath = CacheDirHelper.getCacheDir(this, "localEndcard") + "/" + endcardId + "/data/" + endcardId + ".html";
        if (new File(endcardPath).exists()) {
            // Using the endcard refreshes its cache entry for the matching data.zip with the
            // current time.
            CacheRecord record = new CacheRecord();
            record.setPath(CacheDirHelper.getCacheDir(this, "localEndcard") + "/" + endcardId + "/data.zip");
            record.setUpdateTime(System.currentTimeMillis() + "");
            DataBaseStorage.getInstance(this).inserOrUpdateEndcardCache(record, 2);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With reCover, both views are shown, the bridge is created with the current
                    // click state, and the HTML file is loaded. The ad data is pushed after the
                    // page finishes loading.
                    if (playWebView != null && endcardWebView != null && reCover) {
                        playWebView.setVisibility(View.VISIBLE);
                        endcardWebView.setVisibility(View.VISIBLE);
                        endcardJsBridge = new EndcardJsBridge(WebViewContainerActivity.this, clickUrl, appstoreUrl, placementId, campaignId, offerId, getPageUrl(), isIve ? "1" : "2", false, showType, videoType, sessionId, oldSessionId, abClickEnabled, abClickUrl, abClickTaskJson, currentAd);
                        endcardWebView.addJavascriptInterface(endcardJsBridge, "EndcardJsInterface");
                        endcardWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                pushEndcardData();
                            }
                        });

                        endcardWebView.loadUrl("file://" + endcardPath);
                    } else {
                        // Without reCover, the endcard is shown only after the first close tap has
                        // set abClickEnabled. It covers the play view, shows the recover list when
                        // the ad allows it on the endcard, stops the countdown after 2 seconds and
                        // resets the recover count.
                        if (playWebView != null && endcardWebView != null && abClickEnabled) {
                            recoverShown = false;
                            endcardWebView.setVisibility(View.VISIBLE);
                            playWebView.setVisibility(View.INVISIBLE);
                            setCloseButtonVisible(true);

                            if (currentAd != null) {
                                if (currentAd.getRecoverlist_endcard() == 1 && currentAd.isShowRecoverList()) {
                                    scenes = orientation == 1 ? 6 : 5;
                                    recoverListView.setVisibility(View.VISIBLE);
                                    showRecoverList();
                                } else {
                                    recoverListView.setVisibility(View.GONE);
                                    endcardRecoverFlag = currentAd.getRecoverlist_endcard() != 1;
                                }
                            }

                            if (closeCountDown != null) {
                                closeCountDown.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeCountDown.cancle();
                                    }
                                }, 2000);
                            }
                            DisplayUtil.setRecoverCount(getActivityContext(), 0);
                        }
                    }
                    hideSystemUi();

                    // scenes keeps 6 or 5 only while the recover list is visible; otherwise it
                    // drops to 0.
                    if (recoverListView.getVisibility() != View.VISIBLE) {
                        scenes = 0;
                    }
                }
            });
        } else {
            // No HTML file: sessionFlag records the native fallback for reportPlayState, and the
            // recover list is always hidden.
            setSessionFlag(true);
            recoverListView.setVisibility(View.GONE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The native endcard fades in over 1.5 seconds, and only on a first,
                    // non-reCover call after the close tap.
                    if (abClickEnabled && !reCover) {
                        recoverShown = true;
                        setCloseButtonVisible(true);
                        loadImage(coverUrl, endcardCover);
                        loadImage(iconUrl, endcardIcon);
                        AnimationSet animationSet = new AnimationSet(true);
                        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
                        alpha.setDuration(1500);
                        animationSet.addAnimation(alpha);
                        endcardContainer.setVisibility(View.VISIBLE);
                        endcardContainer.startAnimation(animationSet);
                    }
                }
            });
        }
    }

    /**
     * Binds alternative offers to the banner. Tapping one prepares its scenes, level and session
     * id, then starts it through offer.show and finishes this activity. Finally it reports recover
     * state, the close for the chosen offer and a recoverlistclick event.
     */
    public void showRecoverList() {
        if (saveSceneBanner != null) {
            RecoverListAdapter adapter = new RecoverListAdapter(this, adOfferList, saveSceneBanner.getOrientation());
            adapter.setOnItemClickListener(new SaveSceneBannerView.OnRecoverItemListener() {
                @Override
                public void onItemClick(int pos, int reportAdPos) {
                    if (adOfferList != null && !adOfferList.isEmpty()) {
                        AdOffer offer = adOfferList.get(pos);
                        offer.getAdData().setShowRecoverList(true);
                        AdData adData = offer.getAdData();
                        adData.setScenes("" + scenes);
                        // The level is one above the stored recover level, capped at 99 and
                        // zero-padded to two digits. For example, stored 4 gives "05", and stored
                        // 120 gives "99".
                        int level = DisplayUtil.getRecoverLevel() + 1;
                        adData.setLevel(String.format(Locale.CHINA, "%02d", level > 99 ? 99 : level));

                        if (currentAd != null) {
                            adData.setSessionIdBeforeAppendScenesAndLevel(currentAd.getSessionIdBeforeAppendScenesAndLevel());
                            // The chosen offer's session id is the current base id + scenes +
                            // level, so base "s1" with scenes 6 and level "05" gives "s165".
                            adData.setNewSessionId(currentAd.getSessionIdBeforeAppendScenesAndLevel() + adData.getScenes() + adData.getLevel());
                        }
                        offer.show(WebViewContainerActivity.this, placementId, false, "", 0, 0, orientation, showType, 2, SdkCore.getInstance().resourceHelper.getCacheInfo(offer.getAdData()));
                        // finish only schedules the close, so the reports below still run in this
                        // callback.
                        if (!isFinishing()) {
                            WebViewContainerActivity.this.finish();
                        }

                        reportPlayState();

                        SdkCore.getInstance().reportClose(placementId,
                                      campaignId,
                                      offerId,
                                      amount,
                                      sessionId,
                                      oldSessionId,
                                      isIve ? "1" : "2",
                                      isNumberHidden(),
                                      endShown,
                                      false,
                                      showType,
                                      videoType,
                                      null,
                                      "",
                                      adData,
                                      buildEventRecord());

                        // 更新sessionId
                        updateSessionId();
                        // 上报恢复列表
                        JSONObject params = SdkConfig.getInstance().getCommonParams();
                        try {
                            if (adData != null) {
                                params.put("session_id", adData.getNewSessionId());
                            }
                            params.put("scenes", scenes);
                            params.put("level", level);
                            params.put("item_num", reportAdPos);
                            params.put("placement_id", "100");
                            params.put("position", orientation == 1 ? "1" : "2");
                            if (currentAd != null) {
                                params.put("leadvideo_flag", currentAd.getIge_leadvideo_flag());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SdkCore.getInstance().reportEvent(params, placementId, 13, "recoverlistclick");

                        DisplayUtil.resetCloseFlag();
                    }
                }
            });
            saveSceneBanner.setAdapter(adapter);
        }
    }

    /**
     * Sends the endcard page its data through a single init call built on the WebView's thread.
     * Local icon and cover files are preferred once their downloads finished. A shop picture that
     * is empty or the text "null" becomes an empty string. Single quotes in the title and
     * description are replaced before serialisation.
     */
    public void pushEndcardData() {
        if (endcardWebView != null) {
            endcardWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject result = new JSONObject();
                        JSONObject ad = new JSONObject();
                        ad.put("cta_text", endDownBtnText + "");
                        ad.put("cta_text_col", endDownBtnTextColor + "");
                        ad.put("cta_back_col", endDownBtnBgColor + "");
                        ad.put("cta_edge_col", endDownBtnEdgeColor + "");
                        if (!TextUtils.isEmpty(endShopPic) && !TextUtils.equals(endShopPic.toLowerCase(), "null")) {
                            ad.put("cta_pic", endShopPic + "");
                        } else {
                            ad.put("cta_pic", "");
                        }
                        if (ImageLoader.isFileValid(localIconPath) && iconTask.isFinished()) {
                            ad.put("icon", "file:///" + localIconPath);
                        } else {
                            ad.put("icon", iconUrl);
                        }
                        if (ImageLoader.isFileValid(localCoverPath) && coverTask.isFinished()) {
                            ad.put("cover", "file:///" + localCoverPath);
                        } else {
                            ad.put("cover", coverUrl);
                        }
                        ad.put("title", gameName != null ? gameName.replace("'", "s%0") : "");
                        ad.put("star", gameScore);
                        ad.put("desc", gameInfo != null ? gameInfo.replace("'", "s%0") : "");
                        ad.put("downloads", walDownloads + "");
                        result.put("ad", ad);
                        // 转义单引号, 防止数据跳出JS字符串
                        String callback = "javascript:init('" + result.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
                        if (endcardWebView != null) {
                            endcardWebView.loadUrl(callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The button is shown only when visible is true and abClickEnabled is set, after the
     * configured endcard close delay (1 second without config). In every other case, including
     * visible true with abClickEnabled false, it is hidden. The bridge is told about click
     * enabling first.
     */
    public void setCloseButtonVisible(boolean visible) {
        if (closeCountDown != null) {
            if (visible && abClickEnabled) {
                if (endcardJsBridge != null) {
                    endcardJsBridge.setClickEnabled(abClickEnabled);
                }

                int finalTime = 1;
                if (!(SdkCore.getInstance() == null || SdkCore.getInstance().getConfig() == null || SdkCore.getInstance().getConfig().getSettings() == null)) {
                    finalTime = SdkCore.getInstance().getConfig().getSettings().getEndcardCloseDelay();
                }

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeCountDown.setVisibility(View.VISIBLE);
                            }
                        });
                        cancel();
                    }
                }, finalTime * 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeCountDown.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Cancelling the timeout timer here means a page that finishes loading never gets the timeout
     * panel. Both masks are hidden and any lead video stops.
     */
    public void hideLoadingViews() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (maskView != null) {
                    maskView.setVisibility(View.GONE);
                }
                if (gameLoadingMask != null) {
                    gameLoadingMask.setVisibility(View.GONE);
                }
                if (gameLoadingVideo != null) {
                    gameLoadingVideo.setVisibility(View.GONE);
                    gameLoadingVideo.stopPlayback();
                }
            }
        });
    }

    /**
     * Sound and visibility are driven through page JavaScript. Interactive pages get a
     * visibility-change call, and video pages get a system-mute call with 0 to unmute or 1 to
     * mute.
     */
    public void unmuteVideo() {
        if (playWebView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isIve && playWebView != null) {
                    playWebView.loadUrl("javascript:spsVisibilitychange(true)");
                } else if (playWebView != null) {
                    playWebView.loadUrl("javascript:systemMute(0)");
                }
            }
        });
    }

    public void muteVideo() {
        if (playWebView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isIve && playWebView != null) {
                    playWebView.loadUrl("javascript:spsVisibilitychange(false)");
                } else if (playWebView != null) {
                    playWebView.loadUrl("javascript:systemMute(1)");
                }
            }
        });
    }

    /**
     * iveTickListener is the one installed for non-interactive content and videoTickListener the
     * one for interactive content; each is created once.
     */
    com.fennora.websdk.view.CountDownView.OnFinishListener iveTickListener = null;
    com.fennora.websdk.view.CountDownView.OnFinishListener videoTickListener = null;

    public boolean isNumberHidden() {
        return numberHidden;
    }

    /**
     * After this the countdown hides its number, and the next close tap closes at once instead of
     * offering the thanks panel.
     */
    public void hideNumberAhead() {
        numberHidden = true;
        closeCountDown.setHideNumAhead(true);
    }

    private boolean numberHidden = false;

    /**
     * Non-interactive content can call this repeatedly, and each call pushes the latest total and
     * cost to the countdown. For interactive content only the first call configures a duration,
     * because that setup sits inside the null check of videoTickListener.
     */
    public void setupCountDownTicker(final int totalPlayTime, final int currentCost) {
        if (!isIve) {
            if (iveTickListener == null) {
                iveTickListener = new CountDownView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (!isNumberHidden()) {
                            hideNumberAhead();
                            if (showType != 2) {
                                if (currentAd != null && currentAd.isRewarded()) {
                                    EventRecord mRecord = buildEventRecord();

                                    SdkCore.getInstance().reportReward(placementId,
                                            amount,
                                            unit,
                                            campaignId,
                                            offerId,
                                            sessionId,
                                            oldSessionId,
                                            false,
                                            showType,
                                            videoType,
                                            currentAd,
                                            mRecord);
                                }
                            }

                            if (closeCountDown != null) {
                                closeCountDown.pause();
                            }
                        }
                    }

                    @Override
                    public void onTick(int current, int totalSec) {
                        try {
                            if (progressThresholds != null && progressThresholds.size() > 0 && totalSec != 0) {
                                double progress = progressThresholds.get(0);
                                if (progress <= (current * 1.0f / totalSec)) {
                                    progressThresholds.remove(0);
                                    if (activityRef != null && activityRef.get() != null) {
                                        // 播放进度埋点上报
                                        AdManager2.getInstance(activityRef.get()).trackProgress(placementId,
                                                DisplayUtil.getStatsKey(activityRef.get(),
                                                        showType,
                                                        placementId),
                                                offerId,
                                                EnvironmentInfo.getNetworkType(activityRef.get()),
                                                isIve ? "1" : "2",
                                                videoType,
                                                sessionId,
                                                progress + "");

                                        // 播放进度创建AbTest
                                        SdkCore.getInstance().requestAbTest(activityRef.get(),
                                                      placementId,
                                                      clickUrl,
                                                      appstoreUrl,
                                                      pkgName,
                                                      progress + "",
                                                      false,
                                                      showType,
                                                      videoType,
                                                      sessionId,
                                                      oldSessionId,
                                                      currentAd,
                                                      null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            if (closeCountDown != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rewarded state is refreshed on every call, so the countdown reflects
                        // the ad's current state.
                        closeCountDown.setIsRewarded(currentAd != null && currentAd.isRewarded() ? 1 : 0);
                        closeCountDown.updateProgressWithSpecificValue(totalPlayTime, currentCost, iveTickListener);
                    }
                });
            }
        } else {
            if (videoTickListener == null) {
                videoTickListener = new CountDownView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (!isNumberHidden()) {
                            hideNumberAhead();
                            if (showType != 2) {
                                if (currentAd != null && currentAd.isRewarded()) {
                                    EventRecord mRecord = buildEventRecord();
                                    SdkCore.getInstance().reportReward(placementId,
                                            amount,
                                            unit,
                                            campaignId,
                                            offerId,
                                            sessionId,
                                            oldSessionId,
                                            false,
                                            showType,
                                            videoType,
                                            currentAd,
                                            mRecord);
                                }
                            }
                        }
                        // 防止这边的控件置空
                        if (!isIve && closeCountDown != null) {
                            closeCountDown.pause();
                        }
                    }

                    @Override
                    public void onTick(int current, int totalSec) {
                        try {
                            if (progressThresholds != null && progressThresholds.size() > 0 && totalSec != 0) {
                                double progress = progressThresholds.get(0);
                                if (progress <= (current * 1.0f / totalSec)) {
                                    progressThresholds.remove(0);
                                    if (activityRef != null && activityRef.get() != null) {
                                        // 播放进度埋点上报
                                        AdManager2.getInstance(activityRef.get()).trackProgress(placementId,
                                                DisplayUtil.getStatsKey(activityRef.get(),
                                                        showType,
                                                        placementId),
                                                offerId,
                                                EnvironmentInfo.getNetworkType(activityRef.get()),
                                                isIve ? "1" : "2",
                                                videoType,
                                                sessionId,
                                                progress + "");

                                        // 播放进度创建AbTest
                                        SdkCore.getInstance().requestAbTest(activityRef.get(),
                                                      placementId,
                                                      clickUrl,
                                                      appstoreUrl,
                                                      pkgName,
                                                      progress + "",
                                                      false,
                                                      showType,
                                                      videoType,
                                                      sessionId,
                                                      oldSessionId,
                                                      currentAd,
                                                      null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 避免下发播放时长过大或者错误数值
                        int adjustVideoPlayTime = totalPlayTime > 0 && totalPlayTime < Integer.MAX_VALUE ? totalPlayTime : paidCountTime;
                        closeCountDown.setDurationVideo(adjustVideoPlayTime * 1000, currentAd != null && currentAd.isRewarded() ? 1 : 0, videoTickListener);
                        lastShowTime = System.currentTimeMillis();
                    }
                });
            }
        }
    }

    /**
     * 加载图片,优先使用本地缓存
     *
     * @param url
     * @param view
     */

    protected void loadImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String tmpLocalCoverPath = CacheDirHelper.getCacheDir(hostContext, "local_cover") + File.separator + CoverLoadTask.getFileName(url);
        if (ImageLoader.isFileValid(tmpLocalCoverPath)) {
            ImageLoader.load(this, "file://" + tmpLocalCoverPath, view);

            CoverBean coverBean = new CoverBean();
            coverBean.setPath(tmpLocalCoverPath);
            coverBean.setUpdateTime(System.currentTimeMillis() + "");
            DataBaseStorage.getInstance(hostContext).insertOrUpdateCacheStatus(coverBean, 2);
        } else {
            ImageLoader.load(this, url, view);
        }
    }

    View iconLayout;
    CircleImageView gameIcon;
    View maskView;
    ProgressBar loadingBar;
    Timer progressTimer;

    /**
     * After 100 ms the bar gains 1 every 50 ms while at 90 or below, then the timer cancels
     * itself. Starting from 3, it reaches 91 after 88 steps, roughly 4.5 seconds.
     */
    private void startLoadingProgress() {
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (loadingBar.getProgress() < 100) {
                    if (loadingBar.getProgress() <= 90) {
                        loadingBar.setProgress(loadingBar.getProgress() + 1);
                    } else {  // 进度超过90时移除计时器，防止计时器无限走下去
                        progressTimer.cancel();
                    }
                }
            }
        }, 100, 50);
    }


    /**
     * Called once in setupPlayWebView; the returned object is exposed to the play page under
     * getJsInterfaceName.
     */
    public abstract VideoJsInterface createVideoJsInterface();


}
