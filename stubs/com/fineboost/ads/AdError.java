package com.fineboost.ads;

/**
 * Stand-in for the FineBoost SDK's error: a code and a message.
 */
public class AdError {
    public final int errCode;
    public final String errMsg;

    AdError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
