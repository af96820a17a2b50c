package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's connect listener.
 */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
