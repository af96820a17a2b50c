/*
 * Holds one shared formatter for year-month-day hour:minute:second timestamps, English locale.
 */
package app.task;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
}
