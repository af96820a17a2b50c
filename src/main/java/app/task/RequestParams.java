/*
 * Builds app, network, system and device key-value maps, each kept in a static map created on
 * first use. The first three refresh their contents at most once a minute, each with its own
 * timestamp, while device info is built once and then kept. App and network refreshes are skipped
 * while the class's context is null.
 */
package app.task;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class RequestParams {
    private static ConcurrentHashMap<String, String> appInfo;
    private static ConcurrentHashMap<String, String> netInfo;
    private static ConcurrentHashMap<String, String> systemInfo;
    private static ConcurrentHashMap<String, String> deviceInfo;
    /**
     * Read once at class load. If AppBootstrap.context is null then, app and network info never
     * refresh.
     */
    private static Context context = AppBootstrap.context;
    private static long appInfoTime = 0L;
    private static long netInfoTime = 0L;
    private static long systemInfoTime = 0L;

    public RequestParams() {
    }

    public static ConcurrentHashMap<String, String> getAppInfo() {
        // The map is reused across refreshes, so keys are overwritten but never removed.
        if(appInfo == null) {
            appInfo = new ConcurrentHashMap();
            appInfoTime = 0L;
        }

        try {
            long e = System.currentTimeMillis();
            // With the timestamp starting at 0, the first call always refreshes; a call within 60
            // 000 ms of the last refresh returns the cached map unchanged.
            if(e - appInfoTime > 60000L && context != null) {
                // The time is stamped before the puts, so if one throws (ConcurrentHashMap rejects
                // null values) the remaining keys wait for the next window.
                appInfoTime = e;
                appInfo.put("_app_name", DeviceInfo.getAppName(context));
                appInfo.put("_appkey", Config.appKey);
                appInfo.put("_appv", DeviceInfo.getAppVersion(context));
                String userId = Config.userId;
                if(TextUtils.isEmpty(userId)) {
                    // Falls back to the stored _pid, or an empty string when prefs is null.
                    userId = AppBootstrap.prefs != null?AppBootstrap.prefs.getString("_pid", ""):"";
                }

                appInfo.put("_pid", userId);
                // _uid is the MD5 hex of the device id followed by the user id, so it changes when
                // either part changes.
                appInfo.put("_uid", Md5Util.md5(DeviceInfo.getDeviceId() + userId));
                appInfo.put("_pubid", Config.pubId);
                appInfo.put("_sdkv", String.valueOf(3102));
                appInfo.put("_ver", "v3");
            }
        } catch (Exception e){
            AdLogger.error("RequestParams getAppInfo error");
        }

        return appInfo;
    }

    public static ConcurrentHashMap<String, String> getNetInfo() {
        if(netInfo == null) {
            netInfo = new ConcurrentHashMap();
            netInfoTime = 0L;
        }

        try {
            long e = System.currentTimeMillis();
            if(e - netInfoTime > 60000L && context != null) {
                netInfoTime = e;
                TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
                netInfo.put("_operator", tm.getSimOperatorName());
                netInfo.put("_pcode", tm.getSimCountryIso());
                netInfo.put("_mcode", tm.getSimOperator());
                netInfo.put("_cell_ip", DeviceInfo.getIpAddress());
                netInfo.put("_net_type", String.valueOf(AppSettings.getNetworkType()));
                netInfo.put("_dev_ip", DeviceInfo.getIpAddress());
                // Put before the wifi lookup, the empty default replaces an earlier address when
                // wifi later reports none.
                netInfo.put("_wifi_ip", "");
                String wifiIp = getWifiIp(context);
                // getWifiIp returns null when there is no address or on error; that counts as
                // empty and keeps the default.
                if(!TextUtils.isEmpty(wifiIp)) {
                    netInfo.put("_wifi_ip", wifiIp);
                }
            }
        } catch (Exception e){
            AdLogger.error("RequestParams getNetInfo error");
        }

        return netInfo;
    }

    public static ConcurrentHashMap<String, String> getSystemInfo() {
        if(systemInfo == null) {
            systemInfo = new ConcurrentHashMap();
            systemInfoTime = 0L;
        }

        try {
            long e = System.currentTimeMillis();
            // No context check here, since none of these values are read from it.
            if(e - systemInfoTime > 60000L) {
                systemInfoTime = e;
                // Config.country overrides the device country; either is lowercased, e.g. US
                // becomes us.
                systemInfo.put("_reg", TextUtils.isEmpty(Config.country) ? DeviceInfo.getCountry().toLowerCase() : Config.country.toLowerCase());
                systemInfo.put("_lang", Config.language);
                systemInfo.put("_osv", DeviceInfo.getOsVersion());
                systemInfo.put("_tzone", DeviceInfo.getTimeZone());
                systemInfo.put("_os_type", "1");
            }
        } catch (Exception e){
            AdLogger.error("RequestParams getSystemInfo error");
        }

        return systemInfo;
    }

    public static ConcurrentHashMap<String, String> getDeviceInfo() {
        // The map is rebuilt only while it is missing or empty; once any key lands it is returned
        // as is, even if later puts failed.
        if(deviceInfo != null && !deviceInfo.isEmpty()) {
            return deviceInfo;
        } else {
            deviceInfo = new ConcurrentHashMap();

            try{
                deviceInfo.put("_resolution", DeviceInfo.getResolution(context));
                deviceInfo.put("_model", DeviceInfo.getManufacturer() + " " + DeviceInfo.getModel());
                deviceInfo.put("_tid", DeviceInfo.getDeviceId());
                String gid = DeviceInfo.getAdvertisingId(context);
                deviceInfo.put("_gid", TextUtils.isEmpty(gid) ? "" : gid);
                String ua = System.getProperty("http.agent");
                deviceInfo.put("_user_agent", TextUtils.isEmpty(ua) ? "" : ua);
            }catch (Exception e) {
                AdLogger.error("RequestParams getDeviceInfo error");
            }

            return deviceInfo;
        }
    }

    private static String getWifiIp(Context context) {
        try {
            WifiManager wm = (WifiManager)context.getSystemService("wifi");
            int address = wm.getConnectionInfo().getIpAddress();
            return address != 0 ? ((address & 255) + "." + (address >> 8 & 255) + "." + (address >> 16 & 255) + "." + (address >> 24 & 255)) : null;
        } catch (Exception e) {
            AdLogger.error("RequestParams getWifiIp error");
        }
        return null;
    }
}
