package com.welriren.impl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.welriren.Ad;
import com.welriren.impl.Constants;
import com.welriren.impl.entity.TrackingEvent;

/**
 * Stand-in for the Batmobi SDK's screen and link helpers: sizes in pixels, the orientation, and
 * opening a link (a store page or a web page) in its app.
 */
public final class AdUrlBuilder {
    private AdUrlBuilder() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    /** The stand-in's ads all carry the AdChoices mark. */
    public static boolean shouldShowAdChoices(Ad ad) {
        return ad != null;
    }

    public static void openUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no app for the link
        }
    }

    public static void openClickUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    /** Opens the store page of the clicked ad's app. */
    public static void openTarget(Context context, TrackingEvent event) {
        openUrl(context, Constants.DSP_TARGET_PREFIX + event.packageName, false);
    }
}
