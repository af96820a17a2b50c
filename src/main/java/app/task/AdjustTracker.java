/*
 * Starts the Adjust attribution SDK and forwards resume, pause and events to it. init validates
 * the environment the same way as the purchase helper and starts the SDK. On API 14 and above it
 * also registers a lifecycle listener that calls onResume and onPause for every activity. On older
 * devices SdkManager makes those calls itself. trackEvent wraps a token in an event, and sendEvent
 * drops events the SDK reports as invalid.
 */
package app.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class AdjustTracker {

    public static void init(Application app) {
        boolean adjustSwitch = AppSettings.getBoolean("ADJUST_SWITCH");
        AdLogger.logDebug("AdjustPla switch==>"+adjustSwitch);
        try {
            if (adjustSwitch) {
                String appToken = AppSettings.getString("ADJUST_APPTOKEN");
                String env = AppSettings.getString("ADJUST_ENVIRONMENT");
                if (TextUtils.isEmpty(env)) {
                    AdLogger.logDebug("AdjustPla ADJUST_ENVIRONMENT is null!");
                    env = AdjustConfig.ENVIRONMENT_SANDBOX;
                }else {
                    if (!(env.equals(AdjustConfig.ENVIRONMENT_SANDBOX) || env.equals(AdjustConfig.ENVIRONMENT_PRODUCTION))) {
                        AdLogger.logWarning("AdjustPla ADJUST_ENVIRONMENT is not valid!!! ADJUST_ENVIRONMENT==>" + env + ", ADJUST_ENVIRONMENT will be set to sandbox!");
                        env = AdjustConfig.ENVIRONMENT_SANDBOX;
                    }
                }
                AdLogger.logDebug("AdjustPla ADJUST_APPTOKEN="+appToken);
                AdjustConfig config = new AdjustConfig(app, appToken, env);
                config.setLogLevel(LogLevel.VERBOSE);
                // Adjust.onCreate runs before the callbacks below are registered, so the first
                // resume they forward reaches a configured SDK.
                Adjust.onCreate(config);

                // On API 14 and above, session resume and pause come from these callbacks.
                // SdkManager skips its own Adjust calls on those versions, so they are not sent
                // twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                }
            }
        } catch (Exception e) {
            AdLogger.logError("AdjustPla exception", e);
        }
    }

    /**
     * An exception from the SDK is logged and swallowed here, so it does not propagate into the
     * activity lifecycle; onPause does the same.
     */
    public static void onResume(){
        try {
            AdLogger.logDebug("AdjustPla onResume");
            Adjust.onResume();
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    public static void onPause(){
        try {
            AdLogger.logDebug("AdjustPla onPause");
            Adjust.onPause();
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }

    /**
     * The token is not checked here; sendEvent decides by isValid whether the event is sent or
     * only logged.
     */
    public static void trackEvent(String eventToken){
        AdjustEvent event = new AdjustEvent(eventToken);
        sendEvent(event);
    }

    /**
     * Also used by VerificationListener for revenue events. Unlike onResume and onPause, this
     * method has no try/catch, so an exception from Adjust.trackEvent reaches the caller.
     */
    public static void sendEvent(AdjustEvent adjustEvent){
        if (adjustEvent.isValid()) {
            AdLogger.logDebug("AdjustPla send event");
            Adjust.trackEvent(adjustEvent);
        }else {
            AdLogger.logDebug("AdjustPla eventToken is invalid");
        }
    }

    /**
     * Only resume and pause are forwarded to the SDK; the other callbacks do nothing.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdjustTracker.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdjustTracker.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
