package com.dorvalia.one.adboost.module;

import android.app.Activity;

import com.dorvalia.one.base.utils.jsbridge.JsModule;

import app.task.OfferWallPage;

/**
 * The offer pages' module ("offer", protocol OfferBridge): the list (offerwall.htm), an offer's
 * detail (taskdetail.htm), starting the offer, and back.
 */
public class OfferModule implements JsModule {
    @Override
    public String getModuleName() {
        return "offer";
    }

    public static String getOfferData(OfferWallPage page, String arg) {
        return page.buildOfferJson().toString();
    }

    /** Starts the offer at that index of the list. */
    public static void selectOffer(OfferWallPage page, String index) {
        page.selectOffer(Integer.parseInt(index));
    }

    /** Opens the detail page of the offer at that index. */
    public static void showTaskDetail(OfferWallPage page, String index) {
        page.showTaskDetail(Integer.parseInt(index));
    }

    public static String getTaskData(OfferWallPage page, String arg) {
        return page.buildTaskJson().toString();
    }

    /** Starts the offer the detail page shows. */
    public static void openOffer(OfferWallPage page, String arg) {
        page.openOffer();
    }

    public static void reloadOffers(OfferWallPage page, String arg) {
        page.reloadOffers();
    }

    /** The page's back button: as the back key (from the detail, back to the list). */
    public static void close(Activity activity, String arg) {
        activity.onBackPressed();
    }
}
