/*
 * A single callback that receives an error message together with its tag.
 */
package com.fennora.sdk.listener;

public interface LogListener {
    void onErrorCallback(String tag, String message);
}
