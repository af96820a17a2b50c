package com.norvotia.motorcycle.bike.rider;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import app.task.Config;
import com.dorvalia.standin.StandinServer;

/**
 * The start (README): Robolectric creates GameApplication from the manifest, then MainActivity,
 * and resumes it. The Unity stand-in then calls the MainActivity methods named in -Dunity, in
 * order, by name, the way the game does ("ShowVideo 5;HasVideo;ShowExit"), and prints each
 * return value; com.unity3d.player.UnityPlayer prints each message sent back to the game.
 * "Tap <view id>" in the list is a person's tap on the ad view with that id.
 * The stand-in SDK server (com.dorvalia.standin.StandinServer, which the manifest's server_domain
 * names) runs from before the app starts to the end; the Unity calls wait (10 s at most) for the
 * first config to arrive from it.
 * Not a test: surefire runs it only when named with -Dtest=GameRun.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("started " + activity.getClass().getName());
        for (int i = 0; i < 100 && !Config.configLoaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("config " + (Config.configLoaded ? "version " + Config.version : "not loaded")
                + " from " + Config.serverDomain + ", country " + Config.country);
        for (String call : System.getProperty("unity", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("Tap")) {
                System.out.println(call.trim() + " -> " + tap(activity, words[1]));
                continue;
            }
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i]);
            }
            Object result = method.invoke(activity, args);
            ShadowLooper.idleMainLooper();
            System.out.println(call.trim() + " -> " + (method.getReturnType() == void.class ? "done" : result));
        }
        controller.pause().stop().destroy();
    }

    /**
     * A person's tap (down, then up) at the middle of the shown view with that resource id, in the
     * activity or the dialog on top of it, as the screen delivers it; says where, or "not shown".
     */
    public static String tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null || !view.isShown()) view = activity.findViewById(id);
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) return "not shown";
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.exactCenterX(), rect.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
        return "tapped at " + (int) rect.exactCenterX() + "," + (int) rect.exactCenterY();
    }

    private static Method find(String name, int argCount) throws NoSuchMethodException {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) return method;
        }
        throw new NoSuchMethodException(name + " with " + argCount + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        return word;
    }
}
