/*
 * Logs an app-start analytics event when the app comes back to the foreground after at least one
 * minute in the background. The singleton subscribes to ForeBackgroundManager's background and
 * foreground callbacks when first obtained. The background callback stamps the time, and the
 * foreground callback compares against that stamp. trackAppStartEvent can also be called directly,
 * and it does nothing while LogEventController reports "start" as closed. exit unsubscribes both
 * observers and resets the stamp.
 */
package com.dorvalia.one.data.statistics;

import com.dorvalia.one.data.utils.ForeBackgroundManager;
import com.dorvalia.one.data.utils.LogEventController;

public class AppLauncherHelper {

    /**
     * Milliseconds of the last move to background. It stays 0 until the first one, and exit sets
     * it to -1, so the "> 0" check skips a return with no recorded departure.
     */
    private long backgroundTime;

    /**
     * Field initializers run before this body, so both observer fields are already built when they
     * are registered here.
     */
    private AppLauncherHelper() {
        ForeBackgroundManager.getInstance().registerBackgroundObserver(backgroundObserver);
        ForeBackgroundManager.getInstance().registerForegroundObserver(foregroundObserver);
    }

    public static AppLauncherHelper getInstance() {
        return HelperSingleton.instance;
    }


    private ForeBackgroundManager.ToBackgroundObserver backgroundObserver = new ForeBackgroundManager.ToBackgroundObserver() {
        @Override
        public void foreToBackground() {
            backgroundTime = System.currentTimeMillis();
        }
    };

    private ForeBackgroundManager.ToForegroundObserver foregroundObserver = new ForeBackgroundManager.ToForegroundObserver() {
        @Override
        public void backToForeground() {
            // The threshold is 60,000 ms: a return 59,999 ms after leaving logs nothing, while a
            // return at 60,000 ms logs one app start.
            if (backgroundTime > 0 && (System.currentTimeMillis() - backgroundTime >= 1 * 60 * 1000)) {
                trackAppStartEvent();
            }
        }
    };

    public void trackAppStartEvent() {
        if (LogEventController.isClosed("start")) {
            return;
        }

        EventTask.trackLogEvent(EventTask.TOKEN_APPSTART);
    }

    public void exit() {
        ForeBackgroundManager.getInstance().unregisterBackgroundObserver(backgroundObserver);
        ForeBackgroundManager.getInstance().unregisterForegroundObserver(foregroundObserver);
        backgroundTime = -1;
    }

    /**
     * The holder is initialized on the first getInstance call, so the constructor and its observer
     * registration run lazily and only once.
     */
    static class HelperSingleton {
        static AppLauncherHelper instance = new AppLauncherHelper();
    }
}
