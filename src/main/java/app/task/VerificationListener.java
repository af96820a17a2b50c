/*
 * Turns an Adjust purchase-verification result into a revenue event. The verification state picks
 * a key in AdjustPurchaseHelper.revenueEventTokens: success, failed, unknow or other. If that key
 * has no token, the result is only logged. Otherwise the event gets the purchase's order id and
 * revenue and goes through AdjustTracker.sendEvent.
 */
package app.task;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;

final class VerificationListener implements OnADJPVerificationFinished{
    /**
     * Kept from the verifyPurchase call, so its order id, price and currency can be attached when
     * the result arrives.
     */
    final PurchaseInfo purchase;

    VerificationListener(PurchaseInfo purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onVerificationFinished(ADJPVerificationInfo verificationInfo) {
        AdjustEvent adjustEvent = null;
        if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed) {
            if (AdjustPurchaseHelper.revenueEventTokens.containsKey("success")) {
                adjustEvent = new AdjustEvent(AdjustPurchaseHelper.revenueEventTokens.get("success"));
            } else {
                AdLogger.logDebug("AdjustPurchase has not set RevenueEventPassedToken");
                return;
            }
        } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateFailed) {
            if (AdjustPurchaseHelper.revenueEventTokens.containsKey("failed")) {
                adjustEvent = new AdjustEvent(AdjustPurchaseHelper.revenueEventTokens.get("failed"));
            } else {
                AdLogger.logDebug("AdjustPurchase has not set RevenueEventFailedToken");
                return;
            }
        } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateUnknown) {
            // The lookup key is spelled 'unknow', so the configured token pair must use that exact
            // spelling.
            if (AdjustPurchaseHelper.revenueEventTokens.containsKey("unknow")) {
                adjustEvent = new AdjustEvent(AdjustPurchaseHelper.revenueEventTokens.get("unknow"));
            } else {
                AdLogger.logDebug("AdjustPurchase has not set RevenueEventUnknownToken");
                return;
            }
        } else {
            // Any state other than passed, failed or unknown falls through to the 'other' token.
            if (AdjustPurchaseHelper.revenueEventTokens.containsKey("other")) {
                adjustEvent = new AdjustEvent(AdjustPurchaseHelper.revenueEventTokens.get("other"));
            } else {
                AdLogger.logDebug("AdjustPurchase has not set RevenueEventNotVerifiedToken");
                return;
            }
        }
        AdLogger.logDebug("start trackEvent of adjust purchase");
        adjustEvent.setOrderId(purchase.getOrderId());
        // Price is divided by 1,000,000, so it is taken as micro-units: a price of 4990000 is
        // reported as 4.99 in the purchase's currency.
        adjustEvent.setRevenue(purchase.getPrice() / 1E06, purchase.getCurrency());
        AdjustTracker.sendEvent(adjustEvent);
    }
}
