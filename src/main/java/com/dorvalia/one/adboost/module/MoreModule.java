package com.dorvalia.one.adboost.module;

import android.app.Activity;

import com.dorvalia.one.base.utils.jsbridge.JsModule;

import app.task.MoreWallPage;

/**
 * The more wall page's module ("more", protocol MoreBridge): its list, a click on an app, close.
 */
public class MoreModule implements JsModule {
    @Override
    public String getModuleName() {
        return "more";
    }

    /** {"moreTitle", "installTitle", "moreTipFree", "list": [the apps, with "icon"]} */
    public static String getMoreData(MoreWallPage page, String arg) {
        return page.buildMoreJson().toString();
    }

    /** Opens the app at that index of the list. */
    public static void clickAd(MoreWallPage page, String index) {
        page.clickAd(Integer.parseInt(index));
    }

    /** The page's close button: as the back key. */
    public static void close(Activity activity, String arg) {
        activity.onBackPressed();
    }
}
