package com.dorvalia.one;

import android.app.Activity;

import app.task.AdStateHolder;
import app.task.AppBootstrap;
import app.task.ErrorReporter;
import app.task.FamilyPolicy;
import app.task.SdkInitializer;
import app.task.UpdateManager;
import com.dorvalia.one.adboost.MoreAd;
import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.task.TaskAgent;

/**
 * The SDK's facade for the game: each member hands on to the part of the SDK that does the work.
 */
public final class SDKAgent {

    public static void setFacebookAnalytics(boolean enable) {
        DataAgent.initFbAnalySwitch(AppBootstrap.context, enable);
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        TaskAgent.setRewards(AppBootstrap.context, listener);
        SelfAgent.activeListener = listener;
    }

    public static void setAdListener(AdListener listener) {
        ErrorReporter.setAdListener(listener);
    }

    public static void onCreate(Activity activity) {
        if (AppBootstrap.prefs == null) {
            AppBootstrap.app = activity.getApplication();
            AppBootstrap.context = activity.getApplicationContext();
            AppBootstrap.initialize();
        }
        ErrorReporter.onCreate(activity);
        DataAgent.onCreate(activity);
        UpdateManager.onCreate(activity, new SdkInitializer());
    }

    public static void onResume(Activity activity) {
        UpdateManager.onResume(activity);
        ErrorReporter.onResume(activity);
        DataAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        ErrorReporter.onPause(activity);
        DataAgent.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        ErrorReporter.onDestroy(activity);
        TaskAgent.onDestroy(activity);
    }

    public static void showExit(Activity activity, ExitListener listener) {
        AdStateHolder.getInstance().setListener(listener);
        AdStateHolder.getInstance().show();
    }

    /**
     * The player chose to leave: the statistics end, the game's activity finishes and the process
     * ends.
     */
    public static void exit(Activity activity) {
        DataAgent.onExit(activity);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void showInterstitial(String page) {
        ErrorReporter.showInterstitial(page, 0);
    }

    public static void showInterstitial(String page, int adType) {
        ErrorReporter.showInterstitial(page, adType);
    }

    public static void showInterstitial(boolean special, int beforeAfter, String page) {
        // No network is named by the game: 0 lets the config's weights choose.
        ErrorReporter.showInterstitialWithOptions(special, beforeAfter, page, 0);
    }

    public static boolean hasInterstitial(String page) {
        return ErrorReporter.isInterstitialReady(page);
    }

    public static void showVideo(String page) {
        ErrorReporter.showVideo(page);
    }

    public static boolean hasVideo(String page) {
        return ErrorReporter.isVideoReady(page);
    }

    public static void showInterstitialGift(String page) {
        ErrorReporter.showFullScreen(page);
    }

    public static boolean hasInterstitialGift(String page) {
        return ErrorReporter.isFullScreenReady(page);
    }

    public static void showBanner(Activity activity, int gravity) {
        ErrorReporter.showBanner(activity, gravity);
    }

    public static void hideBanner(Activity activity) {
        ErrorReporter.hideBanner(activity);
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        ErrorReporter.showNative(activity, x, y, width, height, page);
    }

    public static boolean hasNative(String page) {
        return ErrorReporter.isNativeReady(page);
    }

    public static void hideNative(Activity activity) {
        ErrorReporter.hideNative(activity);
    }

    public static void showMore() {
        MoreAd.getInstance().show();
    }

    public static boolean hasMore() {
        return MoreAd.getInstance().hasMore();
    }

    public static void setLevel(int level) {
        ErrorReporter.setLevel(level);
    }

    public static boolean getCheckCtrl(String name) {
        return FamilyPolicy.isCtrlEnabled(name);
    }
}
