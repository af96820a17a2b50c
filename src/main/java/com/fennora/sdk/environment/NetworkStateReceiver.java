package com.fennora.sdk.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监测网络变化
 */
public class NetworkStateReceiver extends BroadcastReceiver{
    /**
     * 监听器
     */
    private NetworkStateListener listener;

    /**
     * 网络管理
     */
    private ConnectivityManager connectivityManager;

    /**
     * 网络连接状态
     */
    private boolean connected;

    /**
     * Broadcasts without extras are ignored. The listener fires only when the connected flag
     * actually flips.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getExtras()) {
            return;
        }

        if (refreshConnectionState()) {
            notifyListener();
        }
    }

    /**
     * 网络状态监听器
     */
    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isAvailable);
    }

    /**
     * 构造
     */
    public NetworkStateReceiver(Context context,NetworkStateListener listener) {
        // The initial state is read here, so the first broadcast reporting the same state does not
        // notify.
        this.listener = listener;
        this.connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        this.refreshConnectionState();
    }

    /**
     * Updates connected and returns true only on a change. Connecting counts as connected, so a
     * false→true flip can come before the link is usable.
     */
    private boolean refreshConnectionState() {
        boolean connectedBefore = connected;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        connected = (networkInfo !=  null && networkInfo.isConnectedOrConnecting());

        return connectedBefore != connected;
    }

    /**
     * 通知状态
     */
    private void notifyListener() {
        // A null listener is allowed, and the state is still tracked.
        if(null != listener){
            if (connected) {
                listener.onNetworkStateChanged(true);
            }else {
                listener.onNetworkStateChanged(false);
            }
        }
    }


}
