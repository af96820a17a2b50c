package com.adjust.sdk.purchase;

/**
 * Stand-in for the Adjust purchase verification service, a billing check: no purchase is verified
 * here. Each verification answers {@link #answer}, which is "failed" (not verified); only a
 * test's own call may set it otherwise.
 */
public class AdjustPurchase {
    public static ADJPConfig config;
    public static ADJPVerificationState answer = ADJPVerificationState.ADJPVerificationStateFailed;

    public static void init(ADJPConfig adjpConfig) {
        config = adjpConfig;
    }

    public static void verifyPurchase(String productId, String transactionId, String receipt,
                                      OnADJPVerificationFinished callback) {
        System.out.println("AdjustPurchase verify " + productId + " -> " + answer);
        callback.onVerificationFinished(new ADJPVerificationInfo(answer));
    }
}
