/*
 * Holds process-wide static settings as mutable public fields with defaults, such as scale 1.0 and
 * tracking on; unset strings are null.
 */
package app.task;

public class AdFlags {
    public static boolean logEnabled = false;
    public static boolean trackingEnabled = true;
    public static boolean testMode = false;
    public static boolean crashReportEnabled = true;
    public static String appKey;
    public static String channel;
    public static float scale = 1.0f;
    public static String version;
}
