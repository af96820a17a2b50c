package com.fennora.sdk.environment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The network watcher, registered for connectivity broadcasts: it tells its listener each time
 * the connection comes or goes, and only then.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void tellsItsListenerWhenTheConnectionChanges() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> heard = new ArrayList<>();
        NetworkStateReceiver receiver = new NetworkStateReceiver(app, new NetworkStateReceiver.NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(boolean isAvailable) {
                heard.add(isAvailable);
            }
        });
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);

        broadcast(app);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(app);
        broadcast(app);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(app);
        assertEquals("[false, true]", heard.toString());
    }

    private static void broadcast(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 1));
        ShadowLooper.idleMainLooper();
    }
}
