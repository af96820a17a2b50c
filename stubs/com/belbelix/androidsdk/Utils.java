package com.belbelix.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.util.List;

/**
 * Stand-in for the Belbelix SDK's click redirect: opens the ad's destination and tells the
 * listener. The stand-in's ads carry no click trackers to fire.
 */
public class Utils {

    public static boolean redirectUser(Context context, String url, List<String> clickUrls, List<String> trackers,
                                       BaseListener listener, BaseModel model, String provider) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "redirect failed", e, "url", url);
            return false;
        }
        if (listener != null) {
            listener.onAdClicked();
        }
        return true;
    }
}
