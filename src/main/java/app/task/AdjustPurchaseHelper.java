/*
 * Sets up the Adjust purchase-verification SDK from app settings and hands purchases to it for
 * receipt verification. init reads the switch, app token and environment, and falls back to
 * sandbox. verifyPurchase checks the switch again and parses Config.adjustPurchaseToken into
 * revenueEventTokens the first time. It then passes a VerificationListener, which reads that same
 * static map to choose which revenue event to record. The map is filled before the SDK call, so
 * the listener finds it populated.
 */
package app.task;

import android.text.TextUtils;

import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.ADJPLogLevel;
import com.adjust.sdk.purchase.AdjustPurchase;

import java.util.HashMap;
import java.util.Map;

public class AdjustPurchaseHelper {

    /**
     * Maps an outcome key to an Adjust event token; VerificationListener looks up success, failed,
     * unknow and other. It is filled by verifyPurchase and shared with that listener.
     */
    static Map<String, String> revenueEventTokens;

    public static void init() {
        boolean adjustPurchaseSwitch = AppSettings.getBoolean("ADJUST_SWITCH");
        AdLogger.logDebug("AdjustPurchase onCreate switch =>" + adjustPurchaseSwitch);
        try {
            if (adjustPurchaseSwitch) {
                String appToken = AppSettings.getString("ADJUST_APPTOKEN");
                String env = AppSettings.getString("ADJUST_ENVIRONMENT");
                // An empty or null environment and any value other than sandbox or production both
                // end up as sandbox, so a mistyped value is never passed on as production.
                if (TextUtils.isEmpty(env)) {
                    AdLogger.logDebug("AdjustPurchase ADJUST_ENVIRONMENT is null!");
                    env = "sandbox";
                } else {
                    if (!(env.equals("sandbox") || env.equals("production"))) {
                        AdLogger.logWarning("AdjustPurchase ADJUST_ENVIRONMENT is not valid!!! ADJUST_ENVIRONMENT==>" + env + ", ADJUST_ENVIRONMENT will be set to sandbox!");
                        env = "sandbox";
                    }
                }
                AdLogger.logDebug("AdjustPurchase ADJUST_APPTOKEN: " + appToken);
                // Built even when appToken is empty; any exception from the SDK is caught below
                // and only logged.
                ADJPConfig config = new ADJPConfig(appToken, env);
                config.setLogLevel(ADJPLogLevel.VERBOSE);
                AdjustPurchase.init(config);
            }
        } catch (Exception e) {
            AdLogger.logError("AdjustPurchase init error", e);
        }
    }

    /**
     * Returns without calling the SDK when the switch is off, no tokens are configured, the
     * currency is empty or the price is zero or negative; a price of 0 is dropped here.
     */
    protected static void verifyPurchase(PurchaseInfo purchase) {
        if (!AppSettings.getBoolean("ADJUST_SWITCH")) {
            AdLogger.logDebug("you has not open adjust purchase analytics or has no adjust purchase library, please confirm！ if you want use adjust purchase analytics,please Turn on the switch!");
            return;
        }
        String tokens = Config.adjustPurchaseToken;
        if (TextUtils.isEmpty(tokens)) {
            AdLogger.logDebug("AdjustPurchase tokens is null, you need set first");
            return;
        }
        if (TextUtils.isEmpty(purchase.getCurrency()) || purchase.getPrice() <= 0) {
            AdLogger.logDebug("the price or priceCurrencyCode of this purchase is empty!");
            return;
        }
        try {
            // tokens are given as "key:token" pairs separated by commas
            if (revenueEventTokens == null || revenueEventTokens.isEmpty()) {
                revenueEventTokens = new HashMap<String, String>();
                String[] tokenArrs = tokens.split(",");
                for (int i = 0; i < tokenArrs.length; i++) {
                    String token = tokenArrs[i];
                    String[] arr = token.split(":");
                    // Entries without exactly one colon are skipped: 'success:abc' is kept, but
                    // 'success:' and 'a:b:c' are dropped. Keys are not trimmed, so ' failed:x'
                    // stores a key with a leading space, and a repeated key keeps the last token.
                    if (arr != null && arr.length == 2) {
                        revenueEventTokens.put(arr[0], arr[1]);
                    }
                }
            }
            // The verification outcome is delivered to VerificationListener, which keeps this
            // purchase for its order id, price and currency.
            AdjustPurchase.verifyPurchase(purchase.getProductId(), purchase.getTransactionId(), purchase.getReceipt(), new VerificationListener(purchase));
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }
}
