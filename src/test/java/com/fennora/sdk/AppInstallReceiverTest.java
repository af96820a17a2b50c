package com.fennora.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.events.DataBaseStorage;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The install receiver of the manifest: with install tracking on, an installed package is
 * posted to the tracking url (the stand-in server records it), and an offer's app counts as its
 * install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {
    private static final String TRACKING = "http://127.0.0.1:18765/sen/ctit";

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void postsTheInstalledPackageToTheTrackingUrl() throws Exception {
        SenTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        SenTestSupport.startSdk(Robolectric.setupActivity(Activity.class));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.ballgame";
        game.versionName = "2.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        final int before = StandinServer.posts.size();

        // Delivered as the system does: to the receivers that the manifest declares for it.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ballgame"));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, added);
        }
        SenTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandinServer.posts.size() > before;
            }
        });
        String[] post = StandinServer.posts.get(before).split("\n", 2);
        assertEquals(TRACKING, post[0]);
        JSONObject report = new JSONObject(new String(Base64.decode(post[1], Base64.DEFAULT), "UTF-8"));
        assertEquals("standin-token", report.getString("token"));
        JSONObject installed = report.getJSONArray("apps").getJSONObject(0);
        assertEquals("com.example.ballgame", installed.getString("pkg"));
        assertEquals("2.0", installed.getString("version"));
        assertEquals(1, DataBaseStorage.getInstance(app).loadEvents("install").size());
    }
}
