/*
 * Forwards activity resume and pause to the Facebook app-events logger only while enabled, and
 * logs any exception from the logger instead of throwing it.
 */
package app.task;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookTracker {
    /**
     * Both lifecycle calls do nothing while this is false, its starting value.
     */
    public static boolean enabled = false;

    public static void onResume(Context context) {
        if (enabled) {
            AdLogger.log("FacebookPla onResume");
            try {
                AppEventsLogger.activateApp(AppBootstrap.context);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    public static void onPause(Context context) {
        if (enabled) {
            AdLogger.log("FacebookPla onPause");
            try {
                AppEventsLogger.deactivateApp(context);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }
}
