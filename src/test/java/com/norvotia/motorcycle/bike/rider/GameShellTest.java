package com.norvotia.motorcycle.bike.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import app.task.AppBootstrap;
import app.task.Config;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @Test
    public void appStartCountsRunsAndReadsTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertEquals(0, AppBootstrap.prefs.getInt("first_run_app"));
        app.onCreate();
        assertEquals(1, AppBootstrap.prefs.getInt("first_run_app"));
        assertEquals("rider0001", Config.appKey);
        assertTrue(new File(Config.storagePath).isDirectory());
    }

    @Test
    public void pausingStartsTheReminderWithTheGivenTexts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().SetNotificationText("Rider", "Come back", "A day away");
        controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushNotification.class.getName(), started.getComponent().getClassName());
        assertEquals("Rider", started.getStringExtra(Debug.TitleKey));
        assertEquals("Come back", started.getStringExtra(Debug.LeaveGameForLongTimeKey));
        assertEquals("A day away", started.getStringExtra(Debug.LeaveGameForOneDayKey));
        controller.stop().destroy();
    }

    @Test
    public void reminderTakesExtrasThenFallsBackToWhatTaskRemovalSaved() {
        Intent intent = new Intent().putExtra(Debug.PhysicalKey, 7).putExtra(Debug.TitleKey, "Rider")
                .putExtra(Debug.LeaveGameForLongTimeKey, "long").putExtra(Debug.LeaveGameForOneDayKey, "day");
        ServiceController<PushNotification> first = Robolectric.buildService(PushNotification.class, intent).create().startCommand(0, 1);
        first.get().onTaskRemoved(null);
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(Debug.PowerStrengthPs, 0);
        assertEquals(7, saved.getInt(Debug.PhysicalKey, -1));
        assertEquals("long", saved.getString(Debug.LeaveGameForLongTimeKey, null));

        ServiceController<PushNotification> restarted = Robolectric.buildService(PushNotification.class, null).create().startCommand(0, 2);
        saved.edit().clear().commit();
        restarted.get().onTaskRemoved(null);
        assertEquals(7, saved.getInt(Debug.PhysicalKey, -1));
        assertEquals("Rider", saved.getString(Debug.TitleKey, null));
        assertEquals("day", saved.getString(Debug.LeaveGameForOneDayKey, null));
        first.destroy();
        restarted.destroy();
    }

    @Test
    public void trackAdjustEventReachesAdjust() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.TrackAdjustEvent("lvl5up");
        assertTrue(Adjust.trackedEvents.contains("lvl5up"));
    }
}
