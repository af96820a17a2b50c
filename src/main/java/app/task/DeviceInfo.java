package app.task;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device facts read by the SDK's rules and reports.
 */
public final class DeviceInfo {

    /** Display width in pixels. */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Display height in pixels. */
    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
