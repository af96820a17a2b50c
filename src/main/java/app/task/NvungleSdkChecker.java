package app.task;

import android.text.TextUtils;

/**
 * Test-mode check of the Vungle setup. This build carries no Vungle adapter, so it only reports
 * whether the config gave the ids one would need.
 */
public final class NvungleSdkChecker {
    private NvungleSdkChecker() {
    }

    public static void check() {
        if (TextUtils.isEmpty(AdSettings3.nvungleAppId)) {
            AdLogger.warn("nvungle appId is not set");
        } else {
            AdLogger.info("nvungle appId=" + AdSettings3.nvungleAppId + " ids=" + AdSettings3.nvungleAdIds);
        }
    }
}
