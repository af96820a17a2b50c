package com.dorvalia.one;

import android.app.Application;

import app.task.AppBootstrap;

/**
 * The SDK's application: fills AppBootstrap and starts it in the main process.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.app = this;
        AppBootstrap.context = getApplicationContext();
        if (AppBootstrap.isMainProcess(this)) {
            AppBootstrap.initialize();
        }
    }
}
