/*
 * Callbacks for initialization success, failure with a reason, or a long-running notice.
 */
package com.fennora.sdk.listener;

public interface ConfigInitializerListener {
    void onInitSuccess(boolean isFresh);
    void onInitFailed(String reason);
    void onStillInProgressAfter15Secs();
}
