/*
 * Static helpers for an Android library. They cover locale language and country lookup, with a
 * country stored in preferences taking priority. They also cover lenient number parsing, window
 * and WebView adjustments, foreground-app detection that picks its method by API level,
 * XOR-then-Base64 decoding, and a shared random source. Most helpers catch their own exceptions
 * and return a fixed default such as 0, true, false or a literal, so callers get a value instead
 * of a crash.
 */
package com.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.common.utils.process.AndroidAppProcess;
import com.common.utils.process.ProcessManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import app.task.AdLogger;
import app.task.AppBootstrap;

public class LocalUtils {
    /**
     * Used by getRandomNumber. There is one generator for the whole process, so callers on
     * different threads draw from the same sequence.
     */
    public static final Random RANDOM = new Random();

    /**
     * Returns str unchanged unless TextUtils.isEmpty treats it as empty (null or zero length), in
     * which case the fixed fallback literal is returned.
     */
    public static String checkNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Reads the default locale's language, lowercased and trimmed. Any exception is printed and
     * leaves the initial value, and the final check replaces an empty result with the fallback
     * literal.
     */
    public static String getSystemLang() {
        String lang = "";
        try {
            Locale mLocale = Locale.getDefault();
            lang = mLocale.getLanguage().toLowerCase().trim();
            if (lang.equals("")) {
                final String mCountry = getCtyByLocale();
                if (!TextUtils.isEmpty(mCountry)) {
                    if (mCountry.equals("") ||
                            mCountry.equals("") || mCountry.equals("")) {
                        lang = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(lang) ? "" : lang;
    }

    /**
     * Collects the keys in the order the JSONObject iterator yields them. A null object gives null
     * rather than an empty list, so callers must check for it.
     */
    public static ArrayList<String> getJsonKeyList(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArrayList<String> keys = new ArrayList<>();
        Iterator it = json.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            keys.add(key);
        }
        // The list is complete at this point, so spare capacity is dropped.
        keys.trimToSize();
        return keys;
    }

    /**
     * Null or empty input returns 0 without logging. Text that Long.parseLong rejects, such as
     * "12a" or "9223372036854775808" (one past Long.MAX_VALUE), is logged and also returns 0, so a
     * real "0" cannot be told apart from a failure.
     */
    public static long parseLong(String value) {
        try {
            if (!TextUtils.isEmpty(value)) return Long.parseLong(value);
        } catch (NumberFormatException e) {
            AdLogger.e("NumberFormatException,parseLong：" + value);
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    public static void setWindowFullScreen(Activity acitivity) {
        // A null activity raises NullPointerException at getWindow, which is caught and printed,
        // so the call does nothing then.
        try {
            final Window mWindow = acitivity.getWindow();
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * A null context or a failed lookup answers true, and any orientation other than landscape,
     * including undefined, counts as portrait.
     */
    public static boolean isPortrait(Context context){
        if(context==null){
            return true;
        }
        try{
            return context.getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE;
        }catch (NullPointerException e) {
            AdLogger.e("ContentValues isPortrait NullPointerException:"+e.getMessage());
            return true;
        }
    }

    public static void clearWebView(WebView page) {
        if (page != null) {
            page.removeAllViews();
            // Passing true also removes the disk cache files, not only the in-memory cache.
            page.clearCache(true);
            page.clearHistory();
        }
    }

    /**
     * Takes the top edge of the decor view's visible display frame as the status bar height. A
     * null activity gives 0.
     */
    public static int getStateHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * A null context or an empty package name answers false. From API 21 the check goes through
     * ProcessManager's list of foreground apps, and below that the ActivityManager process list is
     * scanned.
     */
    public static boolean isAppOnForeground(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 21) {
             return getLinuxCoreInfo(context, packageName);
        } else if (isOpen(context, packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Matches only a process whose name equals the package name exactly, so a package's extra
     * processes with suffixed names never count, and that process must be at
     * IMPORTANCE_FOREGROUND.
     */
    private static boolean isOpen(Context context, String packageName) {
        if (packageName.equals("") || (context == null)) {
            return false;
        } else {
            android.app.ActivityManager manager = (android.app.ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) return false;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = manager.getRunningAppProcesses();
            // If getRunningAppProcesses returns null, the loop throws inside this try and the
            // method ends with false.
            try {
                for (ActivityManager.RunningAppProcessInfo app : runningAppProcessInfo) {
                    if (app.processName.equals(packageName) && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Returns true at the first non-null entry whose package name matches. Any exception while
     * listing or comparing is printed, and the result is false.
     */
    private static boolean getLinuxCoreInfo(Context context, String packageName) {
        boolean ret = false;
        try {
            List<AndroidAppProcess> processes = ProcessManager.getRunningForegroundApps(context);
            if (processes != null && processes.size() > 0) {
                for (AndroidAppProcess info : processes) {
                    if (info == null)
                        continue;
                    if (info.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isMainThread() {
        // A thread that has no Looper gets null from myLooper, so it is reported as not the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // XORs the bytes of str with the key bytes, repeating the key as needed.
    public static String encrypt(String str, String k) {
        byte[] j = str.getBytes();
        byte[] k1 = k.getBytes();
        int leng = k1.length;
        int int1 = str.length();
        int tmp = 0;
        for (int i = 0; i < int1; i++) {
            j[i] = (byte) (j[i] ^ k1[tmp++]);
            // The key index wraps around. For example, a 3-byte key is used at indices 0,1,2,0,1
            // for data bytes 0 to 4.
            if (tmp == leng) tmp = 0;
        }
        return new String(j);
    }

    /**
     * The literal "-1" is a sentinel that yields null. Any other data is XORed with k first, and
     * that result must be valid Base64, because Base64.decode throws IllegalArgumentException on
     * malformed input. The decoded bytes become a String in the platform default charset.
     */
    public static String decode(String data, String k) {
        String str = "-1";
        if (str.equals(data)) {
            return null;
        }
        data = encrypt(data, k);
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    /**
     * The country of the last geo reply; the locale's country while there is none.
     */
    public static String getCty() {
        String cty = AppBootstrap.prefs.getString("geo_cty");
        if (TextUtils.isEmpty(cty)) {
            cty = getCtyByLocale();
        }
        return cty;
    }

    /**
     * Lowercased country code of the default locale; Locale.getCountry gives an empty string when
     * the locale defines no country.
     */
    public static String getCtyByLocale() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Does the same language lookup as getSystemLang but catches no exceptions.
     */
    public static String getLanguage() {
        String lang = "";
        Locale mLocale = Locale.getDefault();
        lang = mLocale.getLanguage().toLowerCase().trim();
        if (TextUtils.isEmpty(lang)) lang = "";
        if (("").equals(lang)) {
            if (!("").equals(mLocale.getCountry())) {
                lang = "";
            }
        }
        return lang;
    }


    /**
     * Zero selects the unbounded nextInt, which can return any int including negatives. A positive
     * number gives 0 to number-1 (6 gives 0..5), and a negative number makes nextInt throw
     * IllegalArgumentException.
     */
    public static int getRandomNumber(int number) {
        if (number == 0) {
            return RANDOM.nextInt();
        }
        return RANDOM.nextInt(number);
    }
}
