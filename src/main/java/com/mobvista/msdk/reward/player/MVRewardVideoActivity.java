/*
 * Runs a full-screen rewarded video for one ad unit, then switches to an end card and reports how
 * far the viewer got. onCreate reads the unit id, user id and reward JSON from the launching
 * Intent. It then takes the campaign from the unit's download task and starts PlayerView, which
 * calls back into this activity through VideoFeedsPlayerListener. Progress callbacks drive a set
 * of trackers (impressions, timed URLs, the add-reward request, the play-finish report), each
 * guarded by its own boolean flag. Completion or a play error opens a native or web end card, and
 * closing hands the reward result to the unit's RewardVideoListener. Saved instance state keeps
 * only the visible page and play position, and a recreated activity rebuilds from those.
 */
package com.mobvista.msdk.reward.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.common.net.CommonRequestParams;
import com.mobvista.msdk.base.common.report.ReportController;
import com.mobvista.msdk.base.common.report.net.ReportResponseHandler;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.db.CommonSDKDBHelper;
import com.mobvista.msdk.base.db.FrequenceDao;
import com.mobvista.msdk.base.db.ReportErrorDao;
import com.mobvista.msdk.base.db.VideoDao;
import com.mobvista.msdk.base.db.VideoReportDataDao;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.entity.ReportData;
import com.mobvista.msdk.base.entity.VideoReportData;
import com.mobvista.msdk.base.utils.CommonBase64Util;
import com.mobvista.msdk.base.utils.CommonDeviceUtil;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.base.utils.CommonUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.base.utils.StringUtils;
import com.mobvista.msdk.click.CommonClickControl;
import com.mobvista.msdk.mvjscommon.windvane.IWebViewListener;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneCallJs;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneWebView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener;
import com.mobvista.msdk.playercommon.PlayerView;
import com.mobvista.msdk.playercommon.VideoFeedsPlayerListener;
import com.mobvista.msdk.reward.cache.H5SourceCache;
import com.mobvista.msdk.reward.controller.RewardVideoController;
import com.mobvista.msdk.reward.listener.RewardVideoListener;
import com.mobvista.msdk.reward.net.RewardAddRequest;
import com.mobvista.msdk.reward.report.RewardReporter;
import com.mobvista.msdk.reward.view.SoundImageView;
import com.mobvista.msdk.videocommon.cache.VideoCampaignCache;
import com.mobvista.msdk.videocommon.download.CampaignDownLoadTask;
import com.mobvista.msdk.videocommon.download.DownLoadManager;
import com.mobvista.msdk.videocommon.entity.Reward;
import com.mobvista.msdk.videocommon.setting.RewardSetting;
import com.mobvista.msdk.videocommon.setting.RewardSettingManager;
import com.mobvista.msdk.videocommon.setting.RewardUnitSetting;
import com.mobvista.msdk.videocommon.view.MyImageView;
import com.mobvista.msdk.videocommon.view.StarLevelView;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * PlayerView reports progress, completion, errors and buffering straight to this activity through
 * the listener interface. Every piece of playback and reporting state is an instance field, so one
 * activity instance handles one showing of one campaign.
 */
public class MVRewardVideoActivity extends Activity implements VideoFeedsPlayerListener {

    /**
     * view
     */
    private PlayerView playerView;
    /**
     * Web view for the H5 end card. Orientation events and the webviewshow event are fired at it
     * through WindVaneCallJs, including when the native card ends up being shown.
     */
    private WindVaneWebView endWebView;
    /**
     * getStatus() true means sound is on: initPlayer sets it to true, and the click handler mutes
     * when it reads true.
     */
    private SoundImageView soundSwitch;
    /**
     * Shows the remaining time computed in onPlayProgress. Both end-card views hide it.
     */
    private TextView soundText;
    /**
     * Its visibility marks the playback page: onSaveInstanceState, onResume and onKeyDown all
     * treat VISIBLE as still playing.
     */
    private RelativeLayout playPageLayout;
    /**
     * Close button. It is shown when position equals watchMile, on a buffering timeout, with the
     * H5 card and at the end of the native animation chain. OnBufferingEnd hides it again.
     */
    private RelativeLayout finishCloseLayout;
    public ProgressBar mProgressBar;
    public LinearLayout mLlNativeEndingPage;
    private ImageView rotateImage;
    /**
     * Carries the bounce-in animation and is set GONE when the chain finishes. iconVisibleImage,
     * which has the click listener, takes its place.
     */
    private MyImageView iconImage;
    private MyImageView bgImage;
    private MyImageView iconVisibleImage;
    private TextView titleText;
    private StarLevelView starLevel;
    private TextView installText;
    /**
     * Dimming layer over the native card. It fades in first and, once faded, gets a fixed
     * translucent background in applyEndingLayout.
     */
    private View coverView;
    private FrameLayout endingFrame;
    /**
     * Holder of the spinning image and icon. applyEndingLayout places it at top center in
     * landscape and centered in portrait.
     */
    private RelativeLayout rotateLayout;


    /**
     * All of these are built in initAnimations and linked by listeners in startEndingAnimations.
     * onDestroy cancels seven of the ten.
     */
    private Animation coverAlphaAnim; // 透明动画
    private Animation rotateAnim; // 旋转动画
    private Animation iconTranslateAnim; // icon位移动画
    private Animation titleSlideAnim; // 滑动动画
    private Animation installSlideAnim; // 滑动动画
    private AnimationSet titleAnimSet; // 组合动画
    private AnimationSet starAnimSet; // 组合动画
    private Animation titleFadeAnim; // 渐变动画
    private Animation installFadeAnim; // 渐变动画
    private Animation installScaleAnim; // 缩放动画

    /**
     * Stored under the "destroy_status" key by onSaveInstanceState. destroyStatus stays 0 on a
     * fresh start, and sendOnlyImpression and onDestroy check for 0 to tell a first run from a
     * recreated one.
     */
    public static final int DESTORY_VIEW_PAGE = 1; // 播放页面
    public static final int DESTORY_FINISH_PAGE = 2; // 播放完成页面
    /**
     * Saved only while the playback page is visible. savedPlayProgress stays 0 on a fresh start,
     * so startPlayback plays from the beginning.
     */
    public static final String BUNDLE_PLAY_PROGRESS = "exit_play_progress"; // 正在播放的进度

    private int destroyStatus;
    private int savedPlayProgress;

    /**
     * Created in initPlayer. reportAdUrls fires the campaign's ad URL list through it, and
     * fireAdvImpressionAt requires it to be non-null before firing.
     */
    private ReportController reportController;
    /**
     * Per-unit click handler used for the pre-click, user clicks and setJump(false) during
     * onDestroy.
     */
    private CommonClickControl clickControl;

    public CampaignEx mCampaign;
    /**
     * Task that DownLoadManager holds for this unit. It supplies the campaign, the download state
     * and the local video path, and it receives the play-end and displayed flags.
     */
    private CampaignDownLoadTask campaignDownLoadTask;

    private String userId;

    /**
     * Parsed from rewardJson by parseReward. It is passed to onAdClose and supplies the name and
     * amount for the add-reward request.
     */
    private Reward rewardInfo;
    private String rewardJson;
    /**
     * Fallback size used by applyVideoRatio when CommonUtil reports a width or height of zero or
     * less.
     */
    public static final float WIDTH_DEFAUL = 1280;
    public static final float HEIGHT_DEFAUL = 720;
    public String mUnitId;

    /**
     * Last position from onPlayProgress. reportPlayFinish sends it, and the impression thresholds
     * are compared against it.
     */
    private int currentPosition;
    /**
     * Position-to-URL map taken from the campaign. fireAdvImpressionAt removes each entry as it
     * fires, so each URL goes out at most once per activity.
     */
    private Map<Integer, String> advImpMap;
    /**
     * Copies of campaign values taken once in initPlayer. noticeUrl keeps the URL as first read,
     * without the endscreen_type that assembleNoticeUrl later writes back into the campaign.
     */
    private int watchMile;
    private int videoLength;
    private String clickUrl;
    private String noticeUrl;
    private int btyValue;

    private boolean playFinishReported;
    /**
     * Per-unit config (cbp, endscreen type, tv start and end, tcc type). initPlayer falls back to
     * RewardSettingManager's default when none is stored for this app and unit.
     */
    private RewardUnitSetting rewardUnitSetting;
    /**
     * Rolled once per onCreate in rollCbpHit and never saved. It gates onAdShow, onVideoAdClicked
     * and a positive onAdClose.
     */
    private boolean rewardEligible; // 是否命中cbp
    private RewardVideoListener rewardListener;
    private boolean errorReported;
    /**
     * Set once the position reaches 80% of the duration and never cleared.
     */
    private boolean playPassed; // 播放过程已经通过
    /**
     * onPlayProgress writes 2 or 4 on every tick and upgrades to 1 or 3 once the 80% mark is
     * reached. Because positions only grow, it stays 1 or 3 from then on, but onPlayError writes 2
     * or 4 again.
     */
    private int playStatus = 0; // 0：初始 1：合格且命中cbp 2：未合格且命中cbp 3：合格未命中cbp 4：未合格未命中cbp

    private boolean onlyImpressionSent = false; // 计数上报只发送一次
    private boolean addRewardRequested; // 已经请求过addreward 无论成败
    /**
     * Set at the start of finishWithReward. onDestroy skips its own callback when it is already
     * true.
     */
    private boolean callbackSent;
    private boolean endingPageReported;

    /**
     * Receives play-error rows from reportPlayError; nothing in this class reads them back.
     */
    private VideoReportDataDao videoReportDao;

    private boolean adUrlReported;
    /**
     * Intent extras expected by readIntentExtras. A missing extra leaves its field null.
     */
    public static final String INTENT_UNITID = "unitId";
    public static final String INTENT_USERID = "userId";
    public static final String INTENT_REWARD = "reward";
    /**
     * Also the event name that notifyPortrait and notifyLandscape fire at the web view.
     */
    public static final String ORIENTATION = "orientation";
    private boolean playStartedReported = false;
    /**
     * Chosen in showEndingPage. It sets the endscreen_type in assembleNoticeUrl and the ending
     * report, and decides whether a rotation re-lays out the native card.
     */
    private boolean showH5Page = false;
    /**
     * Set by the web view's onPageFinished. It is one of the two conditions isShowH5EndingPage
     * needs for the H5 card.
     */
    private boolean h5LoadFinished;

    /**
     * Read by isShowH5EndingPage but not set anywhere in this class, so the H5 card appears only
     * if it is set true from outside.
     */
    public boolean mHasGetInfoH5 = false;
    /**
     * Makes assembleNoticeUrl rewrite the campaign's notice URL at most once per activity.
     */
    public boolean mHasAssembleNoticeUrl = false;


    /**
     * Mirror the four non-zero playStatus values.
     */
    public static final int NOT_COMPLAY_FINISH = 2; //  没播放完 命中cbp
    public static final int COMPLETED_FINISH = 1; //  达到合格播放 命中cbp
    public static final int NOT_COMPLAY_FINISH_BUCKLE = 4; //  没播放完 未命中cbp 要扣量
    public static final int COMPLETED_FINISH_BUCKLE = 3; //  达到合格播放 未命中cbp 要扣量
    /**
     * Also the endscreen_type values written into the notice URL and the ending-page report, and
     * the value compared with the unit's endscreen type.
     */
    public static final int ENDING_PAGE_NATIVE = 1; //  native ending page
    public static final int ENDING_PAGE_H5 = 2; //  h5 ending page


    /**
     * Re-fits the video to the new screen ratio and sends the new orientation to the web view.
     * Unless the H5 card is showing, it also hides the bouncing icon and reapplies the native
     * card's orientation padding. Each step runs even before an end card exists, so the native
     * layout is already right when one appears.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            adjustVideoSize(); // 调整视频尺寸布局
            notifyOrientation();// 通知HTML
            if (!showH5Page) {
                iconImage.setVisibility(View.INVISIBLE);
                applyEndingLayout();
            }
            CommonLogUtil.i("MVRewardVideoActivity", "onConfigurationChanged mIsShowH5Page:" + showH5Page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyOrientation() {
        if (isLandScape()) {
            notifyLandscape();
        } else {
            notifyPortrait();
        }
    }

    /**
     * paramObject.toString() is evaluated before put, so "param" holds the object's text without
     * itself: {"orientation":"portrait","param":"{\"orientation\":\"portrait\"}"}. That whole
     * string is Base64-encoded with NO_WRAP, so there are no line breaks, and fired as the
     * orientation event.
     */
    private void notifyPortrait() {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("orientation", "portrait");
            String orientationPortrail = paramObject.put("param", paramObject.toString()).toString();
            CommonLogUtil.e("MVRewardVideoActivity", "通知h5 orientation=====:" + orientationPortrail);
            String base64Str = Base64.encodeToString(orientationPortrail.getBytes(), Base64.NO_WRAP);
            WindVaneCallJs.getInstance().fireEvent(endWebView, ORIENTATION, base64Str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same payload shape as notifyPortrait, with "landscape" as the orientation value.
     */
    private void notifyLandscape() {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("orientation", "landscape");
            String orientationLandscape = paramObject.put("param", paramObject.toString()).toString();
            CommonLogUtil.e("MVRewardVideoActivity", "通知h5 orientation======:" + orientationLandscape);
            String base64Str = Base64.encodeToString(orientationLandscape.getBytes(), Base64.NO_WRAP);
            WindVaneCallJs.getInstance().fireEvent(endWebView, ORIENTATION, base64Str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据视频尺寸调整视频布局
     */
    private void adjustVideoSize() {
        // Reads the campaign's resolution as "WxH" split on "x", so "1280x720" gives 1280.0 and
        // 720.0 for applyVideoRatio. A missing string, a piece count other than two, a
        // non-positive number or any exception falls back to setFullScreenLayout.
        try {
            if (mCampaign != null && StringUtils.notNull(mCampaign.getVideoResolution())) {
                hideBottomUIMenu(playerView);
                String videoResolution = mCampaign.getVideoResolution();
                CommonLogUtil.e("MVRewardVideoActivity", "videoResolution:" + videoResolution);
                String[] widthHeight = videoResolution.split("x");

                if (widthHeight != null && widthHeight.length == 2) {
                    String w = widthHeight[0];
                    String h = widthHeight[1];
                    double w_double = CommonUtil.parseStr2Double(w);
                    double h_double = CommonUtil.parseStr2Double(h);
                    if (w_double <= 0 || h_double <= 0) {
                        setFullScreenLayout();
                    } else {
                        applyVideoRatio(w_double, h_double);
                    }
                } else {
                    setFullScreenLayout();
                }
            } else {
                setFullScreenLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setFullScreenLayout();
        }
    }

    /**
     * 根据具体的 宽高比例设置 视频View均衡缩放布局
     */
    private void applyVideoRatio(double videoWidth, double videoHeight) {
        // Fits the player inside the screen without cropping. Both ratios pass through
        // formatPointTwo before comparing, while the width branch multiplies by the unformatted
        // video ratio.
        float screenWidth = CommonUtil.getScreenAllWidth(this);
        if (screenWidth <= 0) {
            screenWidth = WIDTH_DEFAUL;
        }
        float screenHeight = CommonUtil.getScreenAllHeight(this);
        if (screenHeight <= 0) {
            screenHeight = HEIGHT_DEFAUL;
        }
        CommonLogUtil.e("MVRewardVideoActivity", "screenWidth:" + screenWidth + " screenHeight:" + screenHeight + "   videoW_double:" + videoWidth + "  videoH_double:" + videoHeight);
        double r_videoRatio = videoWidth / videoHeight;
        double videoRatio = CommonUtil.formatPointTwo(r_videoRatio); // 视频的宽高比
        double screenRatio = CommonUtil.formatPointTwo((double) (screenWidth / screenHeight)); // 屏幕的宽高比

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        // Worked on a 1920x1080 screen (ratio 1.78). A 2560x1080 video (2.37) keeps full width and
        // gets height 1920*1080/2560 = 810, centered. A 1440x1080 video (1.33) gets width
        // 1080*1.333 = 1440 and full height, centered. A 1280x720 video has an equal ratio and
        // fills both ways. The casts truncate.
        if (videoRatio > screenRatio) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (screenWidth * videoHeight / videoWidth);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (videoRatio < screenRatio) {
            layoutParams.width = (int) (screenHeight * r_videoRatio);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playerView.setLayoutParams(layoutParams);
    }

    /**
     * 全屏展示
     */
    private void setFullScreenLayout() {
        // Landscape fills the parent. Portrait keeps full width and derives a 16:9 height from the
        // display width: a 1080 px width gives 1080*9/16 = 607 px by integer division, centered
        // vertically.
        try {
            if (isLandScape()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = screenWidth * 9 / 16;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                playerView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据横竖屏切换 调整 布局
     */
    private void applyEndingLayout() {
        // Applies the native card's orientation-specific padding, image scaling and placement. It
        // is called from initViewsAndLayout and on each rotation while the native card is in use.
        try {
            // Once the cover fade has ended, a translucent black (alpha 0xb3 of 0xff) is set
            // directly on the cover view.
            if (coverAlphaAnim != null && coverAlphaAnim.hasEnded()) {
                coverView.setBackgroundColor(Color.parseColor("#b3000000"));
            }

            // Landscape uses 20 times getDensity for both the frame's bottom padding and the
            // stars' padding, stretches the background with FIT_XY and puts the rotate group at
            // top center. At a density of 3.0 that is 60 px. Portrait uses 100 and 60 times
            // density (300 and 180 px at 3.0) and FIT_CENTER, with the group centered.
            if (isLandScape()) {
                float boundPx = CommonUtil.getDensity(this) * 20;
                float startPx = CommonUtil.getDensity(this) * 20;
                endingFrame.setPadding(0, 0, 0, (int) boundPx);
                starLevel.setPadding(0, 0, 0, (int) startPx);
                bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                rotateLayout.setLayoutParams(param);


            } else {
                float boundPx = CommonUtil.getDensity(this) * 100;
                float startPx = CommonUtil.getDensity(this) * 60;
                endingFrame.setPadding(0, 0, 0, (int) boundPx);
                starLevel.setPadding(0, 0, 0, (int) startPx);
                bgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER;
                rotateLayout.setLayoutParams(param);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * The app is told about the click only when the cbp roll hit. On a miss the click still goes
     * through clickControl in clickTracking.
     */
    private void reportCampaignClick() {
        try {
            CommonLogUtil.e("MVRewardVideoActivity", "camapgin click");
            if (rewardEligible && rewardListener != null && !TextUtils.isEmpty(mUnitId)) {
                rewardListener.onVideoAdClicked(mUnitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A layout id of -1 means the layout resource was not found. In that case the extras and
     * listener are loaded only so onShowFail can reach the app, and the activity then finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            CommonLogUtil.i("MVRewardVideoActivity", "oncreate");
            int id = ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_activity_mvrewardvideo", "layout");
            if (id == -1) {
                readIntentExtras();
                loadRewardListener();
                if (rewardListener != null) {
                    rewardListener.onShowFail("not found resource");
                }
                finish();
            } else {
                setContentView(id);
                // All downloads stop while the ad shows. continueDownLoadVideo(false) is called
                // later on completion, play error and buffering timeout.
                if (DownLoadManager.getInstance() != null) {
                    DownLoadManager.getInstance().stopAllDownLoad(true);
                }
                // Order matters: findViews must run before initPlayer fills the views.
                // initAnimations must run before initPlayer, because a restored finish page starts
                // the ending animations inside initPlayer.
                initViewsAndLayout();
                readIntentExtras();
                initAnimations();
                // A recreated activity rebuilds only what was on screen. The playback page
                // reinitializes and resumes from the saved position. The finish page goes straight
                // to the native card without touching the video. Any other saved status leaves the
                // activity with no campaign loaded.
                if (savedInstanceState != null) {
                    destroyStatus = savedInstanceState.getInt("destroy_status");
                    savedPlayProgress = savedInstanceState.getInt(BUNDLE_PLAY_PROGRESS);
                    switch (destroyStatus) {
                        case DESTORY_VIEW_PAGE:
                            initPlayer(DESTORY_VIEW_PAGE);
                            bindClickListeners();
                            startPlayback();
                            break;
                        case DESTORY_FINISH_PAGE:
                            initPlayer(DESTORY_FINISH_PAGE);
                            bindClickListeners();
                            break;
                        default:
                            // 回收没有在播放
                            break;
                    }
                    CommonLogUtil.e("MVRewardVideoActivity", "saveStatus:" + destroyStatus);
                } else {
                    // Fresh start: status 0 takes initPlayer's default branch, and startPlayback
                    // begins at position 0.
                    initPlayer(0);
                    bindClickListeners();
                    startPlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts at true, so an undefined orientation, any other value or an exception all count as
     * landscape.
     */
    public boolean isLandScape() {
        boolean isLandscape = true;
        try {
            int orientation = getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    isLandscape = true;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    isLandscape = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLandscape;
    }

    /**
     * Saves only the page and, while playing, the position. The cbp roll, tracker flags and chosen
     * end card are not saved, so onCreate rolls cbp again and always restores a finished page as
     * native.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CommonLogUtil.e("MVRewardVideoActivity", "onSaveInstanceState()");
        if (outState != null) {
            if (playPageLayout.getVisibility() == View.VISIBLE) {// 播放页面
                outState.putInt("destroy_status", DESTORY_VIEW_PAGE);
                outState.putInt(BUNDLE_PLAY_PROGRESS, playerView.getCurPosition());
            } else {// 结束页面
                outState.putInt("destroy_status", DESTORY_FINISH_PAGE);
            }
        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mUnitId = intent.getStringExtra(INTENT_UNITID);
            userId = intent.getStringExtra(INTENT_USERID);
            rewardJson = intent.getStringExtra(INTENT_REWARD);
        }
    }

    /**
     * Listeners live in RewardVideoController's static map keyed by unit id. With no unit id or no
     * entry, rewardListener stays null and every callback to the app is skipped.
     */
    private void loadRewardListener() {
        if (RewardVideoController.unitListenerMap != null && !TextUtils.isEmpty(mUnitId) && RewardVideoController.unitListenerMap.containsKey(mUnitId)) {
            rewardListener = RewardVideoController.unitListenerMap.get(mUnitId);
        }
    }

    // 初始化
    private void initPlayer(int status) {
        // Builds what the page needs from the unit id: controllers, unit setting, reward info,
        // report DAO, listener and cbp roll. It then shows the page for status and takes the
        // campaign from the unit's download task. Status 0 and DESTORY_VIEW_PAGE show the playback
        // page with sound on. DESTORY_FINISH_PAGE shows the native card and starts its animations
        // before the campaign is bound.
        try {
            reportController = new ReportController(MVRewardVideoActivity.this);
            clickControl = new CommonClickControl(MVRewardVideoActivity.this, mUnitId);

            // 初始化Config
            rewardUnitSetting = RewardSettingManager.getInstance().getRewardUnitSetting(MVSDKContext.getInstance()
                    .getAppId(), mUnitId);
            if (rewardUnitSetting == null) {
                rewardUnitSetting = RewardSettingManager.getDefaulRewardUnitSetting();
            }
            parseReward();

            videoReportDao = VideoReportDataDao.getInstance(CommonSDKDBHelper
                    .getInstance(MVRewardVideoActivity.this));
            loadRewardListener();
            rewardEligible = rollCbpHit(); // 是否命中cbp
            switch (status) {
                case DESTORY_VIEW_PAGE:
                    playPageLayout.setVisibility(View.VISIBLE);
                    soundSwitch.setSoundStatus(true);

                    break;
                case DESTORY_FINISH_PAGE:
                    showNativeEndingView(); // 因为没有native h5的判断 只能默认显示native了
                    startEndingAnimations();
                    break;

                default:
                    playPageLayout.setVisibility(View.VISIBLE);
                    soundSwitch.setSoundStatus(true);
                    break;
            }
            // Without a unit id or a download task, mCampaign stays null, so initVideoPlayer fails
            // and adjustVideoSize is not run here.
            if (StringUtils.notNull(mUnitId)) {
                campaignDownLoadTask = DownLoadManager.getInstance().getCampaignDownLoadTask(mUnitId);
            }
            if (campaignDownLoadTask != null) {
                mCampaign = campaignDownLoadTask.getCampaign();
                if (mCampaign != null) {
                    bindCampaignViews();
                    watchMile = mCampaign.getWatchMile();
                    advImpMap = mCampaign.getAdvImpList();
                    videoLength = mCampaign.getVideoLength();
                    clickUrl = mCampaign.getClickURL();
                    noticeUrl = mCampaign.getNoticeUrl();
                    btyValue = mCampaign.getBty();
                    preClickIfNeeded(mCampaign);
                    // On a fresh start the notice URL is assembled later, in showEndingPage, once
                    // the card type is known. A restored finish page is always native, so it can
                    // be assembled now.
                    if (status == DESTORY_FINISH_PAGE) {
                        assembleNoticeUrl();
                    }

                }
                adjustVideoSize(); // 调整视频尺寸布局
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the end-card type (1 native, 2 H5) into the campaign's notice URL. An existing
     * endscreen_type=1 or =2 is swapped to match. A URL without the parameter gets
     * "&endscreen_type=N", or "?&endscreen_type=N" when it has no "?". For example, "notice?a=1"
     * with a native card becomes "notice?a=1&endscreen_type=1". When StringUtils.isNull reports
     * the URL null, the flag stays false and a later call tries again.
     */
    private void assembleNoticeUrl() {
        try {
            if (!mHasAssembleNoticeUrl && mCampaign != null) {
                String url = mCampaign.getNoticeUrl();
                if (!StringUtils.isNull(url)) {
                    if (url.contains("endscreen_type")) {
                        if (showH5Page) {
                            if (url.contains("endscreen_type=1")) {
                                url = url.replace("endscreen_type=1", "endscreen_type=2");
                                CommonLogUtil.e("MVRewardVideoActivity", "replace 2-->1 mIsShowH5Page：" + showH5Page);
                            }
                        } else {
                            if (url.contains("endscreen_type=2")) {
                                url = url.replace("endscreen_type=2", "endscreen_type=1");
                                CommonLogUtil.e("MVRewardVideoActivity", "replace 2-->1 mIsShowH5Page：" + showH5Page);
                            }
                        }
                        mCampaign.setNoticeUrl(url);
                    } else {
                        int endscreen_type = 1;
                        if (showH5Page) {
                            endscreen_type = 2;
                        }
                        StringBuffer params = new StringBuffer();
                        if (url.contains("?")) {
                            params.append("&endscreen_type=" + endscreen_type);
                        } else {
                            params.append("?&endscreen_type=" + endscreen_type);
                        }
                        String returnStr = url + params.toString();
                        mCampaign.setNoticeUrl(returnStr);
                    }
                    mHasAssembleNoticeUrl = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析奖励信息
     */
    private void parseReward() {
        // Reward.getRewarInfo parses the reward JSON from the Intent. An exception leaves
        // rewardInfo as it was.
        try {
            rewardInfo = Reward.getRewarInfo(rewardJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Native Ending Page 数据
    private void bindCampaignViews() {
        // The native card is always filled, because showEndingPage falls back to it whenever the
        // H5 conditions fail. The web page is loaded only when the unit's endscreen type is 2.
        fillNativeEndingPage();
        if (getEndscreenType() == ENDING_PAGE_H5) {// 填充h5 endingpage 数据
            loadH5EndingPage();
        }
    }

    /**
     * An empty title or call-to-action keeps the layout's text, and a rating of zero or less shows
     * 5 stars. Images load asynchronously; the callbacks check the views for null and ignore
     * failures.
     */
    private void fillNativeEndingPage() {
        try {
            if (mCampaign != null) {
                CommonLogUtil.i("MVRewardVideoActivity", "初始化Native EndingPage");
                String title = mCampaign.getAppName();
                if (StringUtils.notNull(title)) {
                    titleText.setText(title);
                }

                String installText_string = mCampaign.getAdCall();
                if (StringUtils.notNull(installText_string)) {
                    installText.setText(installText_string);
                }

                double starScore = mCampaign.getRating();
                if (starScore <= 0) {
                    starScore = 5;
                }

                starLevel.initScore(starScore);

                String backgroundImage = mCampaign.getImageUrl();
                if (StringUtils.notNull(backgroundImage)) {
                    CommonImageLoader.getInstance(getApplicationContext()).load(
                            backgroundImage, new CommonImageLoaderListener() {
                                public void onSuccessLoad(Bitmap bitmap, String imageUrl) {
                                    if (bitmap != null && bgImage != null) {
                                        bgImage.setImageBitmap(bitmap);
                                    }
                                }

                                public void onFailedLoad(String imageUrl, String message) {
                                }
                            });
                }

                // The icon bitmap goes into both icon views, so the swap at the end of the
                // animation shows the same image.
                String iconImageStr = mCampaign.getIconUrl();
                if (StringUtils.notNull(iconImageStr)) {
                    CommonImageLoader.getInstance(getApplicationContext()).load(
                            iconImageStr, new CommonImageLoaderListener() {
                                public void onSuccessLoad(Bitmap bitmap, String imageUrl) {
                                    if (bitmap != null) {
                                        if (iconImage != null) {
                                            iconImage.setImageBitmap(bitmap);
                                        }
                                        if (iconVisibleImage != null) {
                                            iconVisibleImage.setImageBitmap(bitmap);
                                        }
                                    }
                                }

                                public void onFailedLoad(String imageUrl, String message) {
                                }
                            });
                }

                // Only the visible icon and the install text start a click. The bouncing iconImage
                // has no listener.
                iconVisibleImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickTracking();
                    }
                });

                installText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickTracking();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses page source cached in H5SourceCache when there is any, loading it with the end-screen
     * URL as base URL so relative references resolve against it. Otherwise the URL itself is
     * loaded.
     */
    private void loadH5EndingPage() {
        try {
            if (mCampaign != null && StringUtils.notNull(mCampaign.getEndScreenUrl())) {
                final String src = mCampaign.getEndScreenUrl();
                String content = H5SourceCache.getInstance().getSource(src);
                CommonLogUtil.i("MVRewardVideoActivity", "初始化H5 EndingPage url:" + src);
                if (StringUtils.notNull(content) && content.length() > 0) {
                    CommonLogUtil.e("MVRewardVideoActivity", "webview 加载源码   :" + content.length());
                    endWebView.loadDataWithBaseURL(src, content, "text/html", "UTF-8", null);
                } else {
                    CommonLogUtil.e("MVRewardVideoActivity", "webview loadUrl");
                    endWebView.loadUrl(src);// url
                }
                // Only onPageFinished acts. It sets h5LoadFinished, which isShowH5EndingPage
                // requires, and sends the current orientation to the loaded page.
                // shouldOverrideUrlLoading returns true for every URL, and the error callbacks do
                // nothing.
                endWebView.setWebViewListener(new IWebViewListener() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        h5LoadFinished = true;
                        notifyOrientation();
                        CommonLogUtil.i("MVRewardVideoActivity", "onPageFinished======");

                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                    }

                    @Override
                    public void onProgressChanged(WebView webView, int i) {

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录campaignId对应的unitId 供反查unitId使用
     */
    private void insertUnitCampaignMapping(CampaignEx campaign) {
        // Records campaign id to unit id in RewardVideoController so the unit can be found from a
        // campaign id. It is skipped when the map, campaign, unit id or campaign id is missing.
        try {
            if (RewardVideoController.campaignUnitMap != null && campaign != null && !TextUtils.isEmpty(mUnitId) && !TextUtils.isEmpty(campaign.getId())) {
                RewardVideoController.insertUnitIdByCampaignId(mUnitId, campaign.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendOnlyImpression() {
        // Fires the only-impression URL at most once per URL across activities while the URL stays
        // in RewardVideoController's shared map, with the send time stored as the value. Only a
        // fresh start (destroyStatus 0) fires it, and the campaign is removed from the video
        // campaign cache at the same moment.
        try {
            if (mCampaign != null && !TextUtils.isEmpty(mCampaign.getOnlyImpressionURL())
                    && RewardVideoController.onlyImpressionUrlMap != null && !RewardVideoController.onlyImpressionUrlMap.containsKey(mCampaign.getOnlyImpressionURL())
                    && destroyStatus == 0 && !onlyImpressionSent) {
                RewardVideoController.onlyImpressionUrlMap.put(mCampaign.getOnlyImpressionURL(), System.currentTimeMillis());
                CommonClickControl.justDo302(this, mCampaign, mUnitId, mCampaign.getOnlyImpressionURL());
                removeCampaignFromCache();
                onlyImpressionSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a stored unit setting, the tcc type comes from getVBATtcType over rewardUnitSetting's
     * tcctype and the campaign. Without one, the campaign's own ttc type is used. A pre-click
     * happens only when that type is 1, the campaign has isPreClick() and clickControl exists.
     */
    private void preClickIfNeeded(CampaignEx campaign) {
        if (campaign != null) {
            try {
                RewardUnitSetting setting = RewardSettingManager.getInstance().getRewardUnitSetting(
                        MVSDKContext.getInstance().getAppId(), mUnitId);
                if (setting != null) {
                    int tcttype = CommonClickControl.getVBATtcType(rewardUnitSetting.getTcctype(), campaign);
                    if (tcttype == 1 && campaign.isPreClick() && clickControl != null) {
                        clickControl.preClick(campaign, false, 1);
                    }
                } else {// 用campaign的ttc
                    if (campaign.isPreClick() && campaign.getTtc_type() == 1 && clickControl != null) {
                        clickControl.preClick(campaign, false, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean impressionSent = false;

    /**
     * The flag is set before anything else, so later progress ticks cannot resend. The impression
     * URL fires through justDo302. The campaign's impression count is raised on a background
     * thread, where a failure only logs. The unit/campaign mapping is stored last.
     */
    private void sendImpression() {
        try {
            if (!impressionSent) {
                impressionSent = true;
                if (mCampaign != null && !TextUtils.isEmpty(mCampaign.getImpressionURL())) {
                    CommonClickControl.justDo302(MVRewardVideoActivity.this, mCampaign, mUnitId, mCampaign.getImpressionURL());
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            FrequenceDao.getInstance(CommonSDKDBHelper.getInstance(MVRewardVideoActivity.this))
                                    .increaseImpressionCount(mCampaign.getId());
                        } catch (Exception e) {
                            CommonLogUtil.e("MVRewardVideoActivity", "campain can't insert db");
                        }
                    }
                }).start();
                insertUnitCampaignMapping(mCampaign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 绑定点击事件
    private void bindClickListeners() {
        try {
            // Toggles sound. When the switch reads on, it is set off and the player muted, and the
            // reverse when it reads off.
            soundSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (playerView != null) {
                            if (soundSwitch.getStatus()) {// 静音
                                soundSwitch.setSoundStatus(false);
                                playerView.closeSound();
                            } else {
                                soundSwitch.setSoundStatus(true);
                                playerView.openSound();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Delivers the reward callback and play-finish report before finishing. callbackSent
            // then keeps onDestroy from repeating the callback.
            finishCloseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithReward();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 在退出前回调奖励结果并上报播放完成
     * 回调成功 ： cbp命中 && 播放合格
     * 回调失败 ： 未命中cbp || 播放不合格
     */
    private void finishWithReward() {
        // Eligible and passed gives onAdClose(true). Not eligible but passed gives onShowFail,
        // then onAdClose(false). Not passed gives onAdClose(false) only. callbackSent is set
        // first, so onDestroy will not call this again even if a listener throws.
        try {
            callbackSent = true;
            if (!rewardEligible && playPassed && rewardListener != null) {
                rewardListener.onShowFail("mediaplayer cannot play");
            }
            if (rewardEligible && playPassed) {
                callBackReward(true);
            } else {
                callBackReward(false);
            }

            reportPlayFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs before the campaign is known, so the native card already has its orientation layout.
     */
    private void initViewsAndLayout() {
        try {
            findViews();
            if (playerView != null) {
                hideBottomUIMenu(playerView);
            }
            applyEndingLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * cbp控制
     */
    private boolean rollCbpHit() {
        // A cbp of exactly 1 always hits. Any other value is treated as a rate: a uniform roll in
        // [0, 1) hits when it is at most that value. So 0 hits only on an exact zero roll, and
        // values above 1 always hit. A missing setting or an exception is a miss.
        try {
            if (rewardUnitSetting != null && rewardUnitSetting.getCbp() == 1) {
                return true;
            } else {
                if (rewardUnitSetting != null && rewardUnitSetting.getCbp() != 1) {
                    float cbpRate = (float) rewardUnitSetting.getCbp();
                    Random cbpRandom = new Random();
                    float cbpRoll = cbpRandom.nextFloat();
                    if (cbpRoll <= cbpRate) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 初始化视频源
     */
    private boolean initVideoPlayer() {
        // Returns true only when the player, task and campaign exist, a URL is found and
        // PlayerView accepts it. When the task state is 5, the local path is used unless it is
        // empty or the file is gone. In that case, or in any other state, the campaign's encoded
        // network URL is used.
        boolean initResult = false;
        try {
            if (playerView == null) {
                CommonLogUtil.i("MVRewardVideoActivity", "playerView is null");
            } else {
                if (campaignDownLoadTask == null) {
                    CommonLogUtil.i("MVRewardVideoActivity", "==========mCampaignDownLoadTask is null");
                } else {
                    if (mCampaign == null) {
                        CommonLogUtil.i("MVRewardVideoActivity", "campaign is null");
                    } else {
                        int state = campaignDownLoadTask.getState();
                        String url = "";
                        if (state == 5) {// 下载完了
                            url = campaignDownLoadTask.getVideoLocalPath();
                            CommonLogUtil.i("MVRewardVideoActivity", "已下载完成拿本地地址");
                            if (StringUtils.isNull(url) || !new File(url).exists()) {
                                CommonLogUtil.i("MVRewardVideoActivity", "下载完了 但是本地地址不存在 拿网络地址");
                                url = mCampaign.getVideoUrlEncode();
                            }
                        } else {
                            CommonLogUtil.i("MVRewardVideoActivity", "尚未下载完成 直接拿网络地址");
                            url = mCampaign.getVideoUrlEncode();
                        }
                        if (StringUtils.isNull(url)) {
                            CommonLogUtil.i("MVRewardVideoActivity", "url is null");
                        } else {
                            // The second argument is the network URL in every case, even when the
                            // first one is a local file.
                            boolean setResult = playerView.initVFPData(url,
                                    mCampaign.getVideoUrlEncode(), this);
                            if (setResult) {
                                // getVcct supplies the buffering parameter from the global reward
                                // setting.
                                playerView.initBufferIngParam(getVcct());
                                initResult = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initResult;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The player is resumed only while the playback page shows. onPause pauses it on any
            // page.
            if (playPageLayout.getVisibility() == View.VISIBLE && playerView != null) {
                playerView.onResume();
            }
            CommonLogUtil.i("MVRewardVideoActivity", "onresume");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (playerView != null) {
                playerView.onPause();
                CommonLogUtil.i("MVRewardVideoActivity", "==onpause==");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While the video plays, back returns false without calling super, so the default back
     * handling never runs. On an end card, back delivers the reward callback and then lets super
     * handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playPageLayout != null && playPageLayout.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithReward();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    private void findViews() {
        // Each view is looked up by resource name through ResourceUtil rather than through R
        // fields. Later methods assume these fields are set and rely on their own catch blocks
        // otherwise.
        try {
            playerView = (PlayerView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_vfpv", "id"));
            endWebView = (WindVaneWebView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_wv_screen", "id"));
            soundSwitch = (SoundImageView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_sound_switch", "id"));
            soundText = (TextView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_tv_sound", "id"));
            playPageLayout = (RelativeLayout) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_rl_play_page", "id"));
            finishCloseLayout = (RelativeLayout) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_rl_finish_close", "id"));
            mProgressBar = (ProgressBar) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_pb", "id"));
            mLlNativeEndingPage = (LinearLayout) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_ll_end", "id"));
            rotateImage = (ImageView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_iv_rotate", "id"));
            iconImage = (MyImageView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_myiv_icon", "id"));
            iconVisibleImage = (MyImageView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_myiv_icon_visible", "id"));
            titleText = (TextView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_tv_title", "id"));
            starLevel = (StarLevelView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_star", "id"));
            installText = (TextView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_tv_install", "id"));
            bgImage = (MyImageView) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_myiv_bg", "id"));
            coverView = findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_view_cover", "id"));
            endingFrame = (FrameLayout) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_fl", "id"));
            rotateLayout = (RelativeLayout) findViewById(ResourceUtil.getRes(getApplicationContext(), "mobvista_reward_rl_layout_rotate", "id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        // A failed init only logs and leaves the activity open. On success, the task's play-end
        // flag is cleared and playback starts at savedPlayProgress: 0 on a fresh start, the saved
        // position after recreation.
        try {
            if (!initVideoPlayer()) {// 初始化失败
                CommonLogUtil.i("MVRewardVideoActivity", "player init failed");
            } else {
                if (playerView != null && campaignDownLoadTask != null) {
                    campaignDownLoadTask.setPlayEnd(false);
                    playerView.playVideo(savedPlayProgress);
                } else {
                    CommonLogUtil.i("MVRewardVideoActivity", "播放失败");
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 回收
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (playerView != null) {
                playerView.release();
            }
            // setJump(false) is applied to the click controller during teardown.
            if (clickControl != null) {
                clickControl.setJump(false);
            }
            // A recreated activity that is destroyed without a callback sends none here, because
            // destroyStatus is non-zero.
            if (!callbackSent && destroyStatus == 0) {// 最后一次没有回调&&非恢复状态引起的onDestroy
                finishWithReward();
            }

            // The rotation and install pulse repeat forever, so they and the other chained
            // animations are cancelled with the activity.
            if (rotateAnim != null) {
                rotateAnim.cancel();
            }
            if (coverAlphaAnim != null) {
                coverAlphaAnim.cancel();
            }
            if (iconTranslateAnim != null) {
                iconTranslateAnim.cancel();
            }
            if (installScaleAnim != null) {
                installScaleAnim.cancel();
            }
            if (titleSlideAnim != null) {
                titleSlideAnim.cancel();
            }
            if (titleAnimSet != null) {
                titleAnimSet.cancel();
            }
            if (starAnimSet != null) {
                starAnimSet.cancel();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放结束时的处理
    private void showEndingPage() {
        // A campaign without an icon URL finishes the activity instead of showing a card. The H5
        // card is used only when isShowH5EndingPage agrees, and the page is then sent the
        // webviewshow event. The notice URL is assembled after showH5Page is set, so it records
        // the card actually shown, and the end-screen report follows.
        try {
            if (mCampaign != null && !StringUtils.isNull(mCampaign.getIconUrl())) {

                if (isShowH5EndingPage()) {  // 展示h5 ending page
                    showH5Page = true;
                    showH5EndingView(); // 显示h5 endingpage
                    WindVaneCallJs.getInstance().fireEvent(endWebView, "webviewshow",
                            "");
                } else {
                    showH5Page = false;
                    showNativeEndingView(); // 显示native endingpage
                    startEndingAnimations();// 启动native endingpage 动画
                }
                CommonLogUtil.i("MVRewardVideoActivity", "showEndingPageByType mIsShowH5Page:" + showH5Page);
                assembleNoticeUrl();
                reportEndingPageShow();// 上报endScreen展示
            } else {
                CommonLogUtil.e("MVRewardVideoActivity", "iconUrl is null return");
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showH5EndingView() {
        try {
            // Shows the web view together with the close button, and hides the playback page, the
            // native card and the sound controls.
            endWebView.setVisibility(View.VISIBLE);
            finishCloseLayout.setVisibility(View.VISIBLE);
            playPageLayout.setVisibility(View.GONE);
            mLlNativeEndingPage.setVisibility(View.GONE);
            soundText.setVisibility(View.GONE);
            soundSwitch.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showNativeEndingView() {
        try {
            // The web view is set INVISIBLE rather than GONE, so it keeps its place in the layout
            // behind the native card.
            mLlNativeEndingPage.setVisibility(View.VISIBLE);
            endWebView.setVisibility(View.INVISIBLE);
            playPageLayout.setVisibility(View.GONE);
            soundText.setVisibility(View.GONE);
            soundSwitch.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void reportPlayFinish() {
        // Sends one play-finish report per activity on a worker thread, from the close paths and
        // from onPlayProgress at the tvEnd mark. The thread reads playStatus and currentPosition
        // when it runs. noticeUrl is preferred, clickUrl is the fallback, and nothing is sent when
        // both are empty or the unit id is empty, though the flag is still set.
        try {
            if (!playFinishReported) {
                playFinishReported = true;
                new Thread() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(noticeUrl) && !TextUtils.isEmpty(mUnitId)) {
                            VideoReportData videoReportData = new VideoReportData("2000020", CommonDeviceUtil.getNetworkType(MVRewardVideoActivity.this),
                                    playStatus, currentPosition, videoLength, noticeUrl, btyValue);
                            String reportData = VideoReportData.createPlayFinshReportData(videoReportData);// 播放完成上报
                            RewardReporter.report(MVRewardVideoActivity.this, reportData, mUnitId);
                        } else {
                            if (!TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(mUnitId)) {
                                VideoReportData videoReportData = new VideoReportData("2000020", CommonDeviceUtil.getNetworkType(MVRewardVideoActivity.this),
                                        playStatus, currentPosition, videoLength, clickUrl, btyValue);
                                String reportData = VideoReportData.createPlayFinshReportData(videoReportData);// 播放完成上报
                                RewardReporter.report(MVRewardVideoActivity.this, reportData, mUnitId);
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * endScreen页面展示上报
     */
    private void reportEndingPageShow() {
        // Needs the campaign and unit id, then builds the end-screen report on a worker thread.
        // The thread reads showH5Page when it runs to pick type 1 or 2. endingPageReported lets
        // only the first non-empty report through.
        try {
            if (mCampaign != null && !StringUtils.isNull(mUnitId)) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            int endscreenType = (showH5Page ? ENDING_PAGE_H5 : ENDING_PAGE_NATIVE);
                            VideoReportData videoReportData = new VideoReportData("2000030",
                                    mCampaign.getRequestId(), mUnitId, CommonDeviceUtil.getNetworkType(getApplicationContext()),
                                    mCampaign.getId(), endscreenType);
                            String endingPageData = VideoReportData.createEndingPageShowReportData(videoReportData);// endScreen展示上报
                            if (StringUtils.isNull(endingPageData)) {
                                CommonLogUtil.e("MVRewardVideoActivity", "endingPageData is null return");
                            } else {
                                if (!endingPageReported) {
                                    CommonLogUtil.i("MVRewardVideoActivity", "上报 endScreen展示 data:" + endingPageData);
                                    RewardReporter.report(getApplicationContext(), endingPageData, mUnitId);
                                    endingPageReported = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            } else {
                CommonLogUtil.e("MVRewardVideoActivity", "report endingpageData camp or unitid is null return");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches positions exactly. For a map {5: u1, 10: u2}, a tick at 5 fires u1 and removes it. A
     * tick jump from 9 to 11 never fires u2, which stays in the map.
     */
    private void fireAdvImpressionAt(int currentPosition) {
        try {
            if (mCampaign != null && advImpMap != null && advImpMap.size() > 0) {
                Iterator<Map.Entry<Integer, String>> iterators = advImpMap.entrySet().iterator();
                while (iterators.hasNext()) {
                    Map.Entry<Integer, String> entry = iterators.next();
                    Integer second = entry.getKey();
                    String urls = entry.getValue();

                    if (currentPosition == second && reportController != null && !TextUtils.isEmpty(urls)) {
                        CommonClickControl.justDo302(this, mCampaign, mUnitId, urls);
                        iterators.remove(); // 删除已经上报过的
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The error is written to the local report table instead of being sent. noticeUrl is preferred
     * and clickUrl is the fallback, and nothing is recorded when both are empty or the DAO is
     * missing.
     */
    private void reportPlayError(String errorStr) {
        try {
            if (!TextUtils.isEmpty(noticeUrl)) {
                VideoReportData videoReportData = new VideoReportData("2000021",
                        CommonDeviceUtil.getNetworkType(this), noticeUrl, errorStr);
                if (videoReportDao != null) {
                    videoReportDao.insertRewardData(videoReportData);
                }
            } else {
                if (!TextUtils.isEmpty(clickUrl)) {
                    VideoReportData videoReportData = new VideoReportData("2000021",
                            CommonDeviceUtil.getNetworkType(this), clickUrl, errorStr);
                    if (videoReportDao != null) {
                        videoReportDao.insertRewardData(videoReportData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteVideoFiles() {
        // Removes the video's database record by its encoded URL, then deletes the local file when
        // the path exists and is a regular file.
        try {
            if (campaignDownLoadTask != null) {
                if (campaignDownLoadTask.getCampaign() != null
                        && !TextUtils.isEmpty(campaignDownLoadTask.getCampaign().getVideoUrlEncode())) {
                    String videoUrl = campaignDownLoadTask.getCampaign().getVideoUrlEncode();
                    VideoDao.getInstance(CommonSDKDBHelper.getInstance(this)).delVideo(videoUrl);
                }

                if (!TextUtils.isEmpty(campaignDownLoadTask.getVideoLocalPath())) {
                    String filePath = campaignDownLoadTask.getVideoLocalPath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPlayError(String errorInfo) {
        try {
            playStatus = 2;
            if (!rewardEligible) {
                playStatus = 4;
            }
            CommonLogUtil.i("MVRewardVideoActivity", "mVideoListener.errorStr()");
            showEndingPage();

            if (rewardListener != null && !errorReported) {
                rewardListener.onShowFail(errorInfo);
                errorReported = true;
            }
            reportPlayError(errorInfo);
            RewardVideoController.insertExcludeId(mUnitId, mCampaign);// 插入此offer到排除列表中
            if (campaignDownLoadTask != null) {
                campaignDownLoadTask.setDisPlay(true);
            }
            removeCampaignFromCache();// 此offer不符合播放条件 从缓存中删除
            deleteVideoFiles();// 删除视频文件和数据库的记录

            if (DownLoadManager.getInstance() != null) {
                DownLoadManager.getInstance().continueDownLoadVideo(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendAddRewardRequest() {
        // Runs at most once per activity, when play passes 80%, whatever the cbp roll. The flag is
        // set before the campaign check, so a null campaign also uses up the single attempt. The
        // GET goes to the campaign host plus "/addReward?" with the Base64 user id, cb_type 1,
        // reward name and amount, unit id and the request id as click_id.
        try {
            if (addRewardRequested) {
                CommonLogUtil.i("MVRewardVideoActivity", "之前已经通知server add info");
            } else {
                addRewardRequested = true;
                if (mCampaign != null) {
                    RewardAddRequest rewardHttp = new RewardAddRequest(this);
                    final CommonRequestParams params = new CommonRequestParams();
                    params.add("user_id",
                            CommonBase64Util.newBase64Encode(userId));
                    params.add("cb_type", "1");
                    params.add("reward_name", rewardInfo.getName());
                    params.add("reward_amount", rewardInfo.getAmount() + "");
                    params.add("unit_id", mUnitId);
                    params.add("click_id", mCampaign.getRequestId());
                    CommonLogUtil.e("MVRewardVideoActivity", "" + params.getParamString());
                    rewardHttp.get(mCampaign.getHost() + "/addReward?", params, new ReportResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            CommonLogUtil.e("MVRewardVideoActivity", "addReward Success");
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            // On failure, the full request URL with its parameters is stored
                            // through ReportErrorDao together with the user id.
                            CommonLogUtil.e("MVRewardVideoActivity", "addReward onFailed");
                            ReportErrorDao reportErrorDao = ReportErrorDao.getInstance(CommonSDKDBHelper.getInstance(MVRewardVideoActivity.this));
                            reportErrorDao.insertData(new ReportData(mCampaign.getHost()
                                    + "/addReward?" + params.getParamString(), "GET",
                                    null, userId));

                        }
                    });


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that passes the completion flag and rewardInfo to the unit listener.
     * finishWithReward is the only caller in this class.
     */
    public void callBackReward(boolean isComplete) {
        try {
            if (rewardListener != null) {
                rewardListener.onAdClose(isComplete, rewardInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void OnBufferingStar(String info) {
        try {
            CommonLogUtil.i("MVRewardVideoActivity", "onBufferTimeOut:" + info);
            finishCloseLayout.setVisibility(View.VISIBLE); // 缓存超时 显示关闭按钮

            RewardVideoController.insertExcludeId(mUnitId, mCampaign);// 插入此offer到排除列表中；
            if (DownLoadManager.getInstance() != null) {
                DownLoadManager.getInstance().continueDownLoadVideo(false);
            }

            removeCampaignFromCache(); // 此offer不符合播放条件 从缓存中删除
            if (campaignDownLoadTask != null) {
                campaignDownLoadTask.setPlayEnd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnBufferingEnd() {
        try {
            finishCloseLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getVcct() {
        // Uses the global reward setting, then the default one, and returns 0 when both are
        // missing or on an exception. The value is cast to int.
        int vcct = 0;
        try {
            RewardSetting rewardSetting = RewardSettingManager.getInstance().getRewardSetting();
            if (rewardSetting == null) {
                rewardSetting = RewardSettingManager.getInstance().getDefaultRewardSetting();
            }
            if (rewardSetting != null) {
                vcct = (int) rewardSetting.getVcct();
            }
            CommonLogUtil.i("MVRewardVideoActivity", "vcct:" + vcct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vcct;
    }

    private void removeCampaignFromCache() {
        // Takes the campaign from the download task rather than mCampaign and removes it from
        // VideoCampaignCache under this unit.
        try {
            if (VideoCampaignCache.getInstance() != null && campaignDownLoadTask != null) {
                CampaignEx cc = campaignDownLoadTask.getCampaign();
                VideoCampaignCache.getInstance().delRewardCampaginById(cc, mUnitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPlayStarted(int MediaTotalTime) {
        try {
            CommonLogUtil.i("MVRewardVideoActivity", "mVideoListener.onPlayStarted()");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPlayCompleted() {
        try {
            CommonLogUtil.i("MVRewardVideoActivity", "onPlayCompleted");
            DownLoadManager.getInstance().continueDownLoadVideo(false);
            if (campaignDownLoadTask != null) {
                campaignDownLoadTask.setPlayEnd(true);
            }
            showEndingPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPlayProgress(int position, int duration) {
        try {
            // Remaining time for the countdown: duration 30 and position 12 show "18". Negative
            // values are not shown.
            int ss = duration - position;
            currentPosition = position;
            playStatus = 2;
            if (!rewardEligible) {
                playStatus = 4;
            }
            if (duration != 0) {
                soundText.setVisibility(View.VISIBLE);
            }

            if (ss >= 0) {
                soundText.setText(ss + "");
            }

            if (campaignDownLoadTask != null) {
                campaignDownLoadTask.setDisPlay(true);
            }

            // onAdShow is sent on the first tick, and only when cbp hit and a listener exists.
            if (!playStartedReported && rewardEligible && rewardListener != null) {//防止重复回调
                rewardListener.onAdShow(); // 播放开始
                playStartedReported = true;
            }

            // A tImp of 0 fires the impression on the first tick. A positive tImp waits until the
            // position reaches it.
            if (mCampaign != null && mCampaign.getTImp() == 0) {
                sendImpression();
            }

            if (mCampaign != null && mCampaign.getTImp() > 0) {
                if (currentPosition >= mCampaign.getTImp()) {
                    sendImpression();
                }
            }

            // A tvStart of 0 or more fires the only-impression once the position reaches it. A
            // negative value disables it.
            if (mCampaign != null && rewardUnitSetting != null && rewardUnitSetting.getTvStart() >= 0) {// 开映后上报
                if (currentPosition >= rewardUnitSetting.getTvStart()) {
                    sendOnlyImpression();
                }
            }

            fireAdvImpressionAt(currentPosition);
            reportAdUrls();

            // Qualifying play is 80% by integer math: duration 30 gives 24, duration 29 gives
            // 2320/100 = 23. A duration of 0 never qualifies.
            if (duration > 0 && currentPosition >= (duration * 80) / 100) {// 达到播放合格时间
                playPassed = true;
                if (rewardEligible) {
                    playStatus = 1;
                } else {
                    playStatus = 3;
                }
                sendAddRewardRequest(); // 到了播放合格时间就上报一次
            }

            // tvEnd is a percentage of the duration: tvEnd 50 with duration 30 reports at position
            // 15. A tvEnd of 0 reports on the first tick.
            if (rewardUnitSetting != null && currentPosition >= (rewardUnitSetting.getTvEnd() * duration) / 100) {
                reportPlayFinish(); // 达到完成时间汇报
            }

            // The close button appears only on a tick whose position equals watchMile exactly, so
            // a tick that skips past that value never shows it here.
            if (mCampaign != null && position == watchMile) {
                finishCloseLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void reportAdUrls() {
        // Fires every non-empty URL in the campaign's ad URL list through reportController. The
        // flag is set after the first pass, even if reportController was null and nothing fired.
        try {
            if (mCampaign != null) {
                if (mCampaign.getAdUrlList() != null && mCampaign.getAdUrlList().size() > 0 && !adUrlReported) {
                    for (String url : mCampaign.getAdUrlList()) {
                        if (reportController != null && !TextUtils.isEmpty(url)) {
                            reportController.report(url);
                        }
                    }
                    adUrlReported = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPlaySetDataSourceError(String errorInfo) {

    }

    // Loading 相关逻辑
    public void showLoading() {
        // runOnUiThread lets the redirection callbacks toggle the progress bar from any thread.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideLoading() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 点击处理
    public void clickTracking() {
        // Each click registers a tracking listener on clickControl. Redirect start shows the
        // progress bar and success or failure hides it. The download and loading hooks do nothing,
        // and the default loading dialog is not intercepted.
        try {
            if (mCampaign != null && !StringUtils.isNull(mUnitId) && clickControl != null) {
                clickControl.addTackingListener(new NativeListener.NativeTrackingListener() {
                    @Override
                    public void onStartRedirection(Campaign campaign, String url) {
                        try {
                            CommonLogUtil.e("MVRewardVideoActivity", "=====showloading");
                            showLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String url) {
                        hideLoading();
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String url) {
                        try {
                            hideLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloadStart(Campaign campaign) {
                        // native 不处理
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        // native 不处理
                    }

                    @Override
                    public void onDownloadFinish(Campaign campaign) {
                        // native 不处理
                    }

                    @Override
                    public boolean onInterceptDefaultLoadingDialog() {
                        return false;
                    }

                    @Override
                    public void onShowLoading(Campaign campaign) {
                        // native 不处理
                    }

                    @Override
                    public void onDismissLoading(Campaign campaign) {
                        // native 不处理
                    }
                });
                clickControl.click(mCampaign);
                reportCampaignClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void hideBottomUIMenu(View view) {
        try {
            CommonUtil.hideBottomUIMenu(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int getEndscreenType() {// 是否展示h5 endingPage
        // Defaults to 1 (native) when there is no unit setting.
        int endscreen_type = 1;
        try {
            if (rewardUnitSetting != null) {
                endscreen_type = rewardUnitSetting.getEndscreen_type();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endscreen_type;
    }

    private boolean isShowH5EndingPage() {
        // Returns true only for endscreen type 2 with the page loaded and mHasGetInfoH5 set.
        // Anything else, including an exception, gives the native card.
        boolean showH5EndScreenPage = false;
        try {
            int endscreen_type = getEndscreenType();
            CommonLogUtil.i("MVRewardVideoActivity", "isShowH5EndingPage endscreen_type:" + endscreen_type);
            if (endscreen_type == ENDING_PAGE_H5) {// 是否控制H5展示
                CommonLogUtil.i("MVRewardVideoActivity", "isShowH5EndingPage  mH5EndingPageHasLoadFinish:" + h5LoadFinished + " mHasGetInfoH5:" + mHasGetInfoH5);
                if (h5LoadFinished && mHasGetInfoH5) {
                    showH5EndScreenPage = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonLogUtil.i("MVRewardVideoActivity", "isShowH5EndingPage:" + showH5EndScreenPage);
        return showH5EndScreenPage;
    }


    private void initAnimations() {
        try {
            //遮罩透明动画
            coverAlphaAnim = new AlphaAnimation(0.0f, 0.8f);
            // A duration of 0 makes the cover jump straight to 0.8 alpha, and fillAfter keeps it
            // there. Its end listener therefore starts the icon drop almost at once.
            coverAlphaAnim.setDuration(0);
            coverAlphaAnim.setFillAfter(true);

            //旋转动画
            rotateAnim = new RotateAnimation(0.0f, 359.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn every 4000 ms around the view's center at constant speed, repeating
            // forever.
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
            rotateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnim.setDuration(4000);
            rotateAnim.setFillAfter(true);


            //icon弹跳位移动画
            iconTranslateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,

                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // Drops the icon from one parent height above its place down to its place over 1500
            // ms, with a bounce at the end.
            iconTranslateAnim.setInterpolator(this, android.R.anim.bounce_interpolator);
            iconTranslateAnim.setDuration(1500);
            iconTranslateAnim.setFillAfter(true);

            //title滑动动画
            titleSlideAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The title slides up from one of its own heights below while fading from 0.3 to 1.0.
            // Both last 500 ms and run together in titleAnimSet, which shares its interpolator
            // with its children.
            titleSlideAnim.setInterpolator(this, android.R.anim.linear_interpolator);
            titleSlideAnim.setDuration(500);
            titleSlideAnim.setFillAfter(true);

            //title 组合动画
            titleAnimSet = new AnimationSet(true);

            //title 透明动画
            titleFadeAnim = new AlphaAnimation(0.3f, 1.0f);
            titleFadeAnim.setDuration(500);
            titleFadeAnim.setFillAfter(true);

            titleAnimSet.setFillAfter(true);
            titleAnimSet.addAnimation(titleSlideAnim);
            titleAnimSet.addAnimation(titleFadeAnim);

            //星级滑动动画
            installSlideAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The stars slide up from 0.3 of their own height while fading in, both over 500 ms,
            // together in starAnimSet.
            installSlideAnim.setInterpolator(this, android.R.anim.linear_interpolator);
            installSlideAnim.setDuration(500);
            installSlideAnim.setFillAfter(true);

            //星级组合动画
            starAnimSet = new AnimationSet(true);// 融合效果

            //星级透明动画
            installFadeAnim = new AlphaAnimation(0.3f, 1.0f);
            installFadeAnim.setDuration(500);
            installFadeAnim.setFillAfter(true);

            starAnimSet.setFillAfter(true);
            starAnimSet.addAnimation(installSlideAnim);
            starAnimSet.addAnimation(installFadeAnim);

            // 安装按钮缩放动画
            installScaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Install text pulses between 100% and 120% around its center, reversing every 500 ms
            // forever.
            installScaleAnim.setInterpolator(this, android.R.anim.accelerate_interpolator);
            installScaleAnim.setDuration(500);
            installScaleAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
            installScaleAnim.setRepeatMode(Animation.REVERSE);
            installScaleAnim.setFillAfter(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs as a chain of listeners: the cover fade ends, then the icon drops, then the title set
     * starts. When the title slide ends, the spinning image starts and the clickable icon replaces
     * the bouncing one. The install pulse and star set start at the same time, and the close
     * button appears.
     */
    private void startEndingAnimations() {
        try {
            coverView.startAnimation(coverAlphaAnim);

            coverAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    rotateImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    iconImage.startAnimation(iconTranslateAnim);
                    iconTranslateAnim.startNow();
                }
            });

            iconTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    titleText.startAnimation(titleAnimSet);
                    titleAnimSet.startNow();
                }
            });

            titleSlideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    rotateImage.setVisibility(View.VISIBLE);
                    rotateImage.startAnimation(rotateAnim);
                    iconVisibleImage.setVisibility(View.VISIBLE);
                    iconImage.setVisibility(View.GONE);
                    installText.startAnimation(installScaleAnim);
                    starLevel.startAnimation(starAnimSet);
                    finishCloseLayout.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
