package com.norvotia.motorcycle.bike.rider;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.task.Config;
import com.dorvalia.standin.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric creates GameApplication from the manifest, then MainActivity,
 * and resumes it. The Unity stand-in then calls the MainActivity methods named in -Dunity, in
 * order, by name, the way the game does ("ShowVideo 5;HasVideo;ShowExit"), and prints each
 * return value; com.unity3d.player.UnityPlayer prints each message sent back to the game.
 * "Tap <view id>" in the list is a person's tap on the ad view with that id (or, for a view
 * built in code, that text or content description) on the top screen. An activity the app starts (an
 * ad's screen) opens over the game, and closes when it finishes; a link to another app is printed.
 * "Wait <seconds>" lets that much of the app's time pass (a video plays on). "Page <message>" is
 * the shown web page's script calling the SDK through its bridge (its prompt), answered as the page would be.
 * The stand-in SDK server (com.dorvalia.standin.StandinServer, which the manifest's server_domain
 * names) runs from before the app starts to the end; the Unity calls wait (10 s at most) for the
 * first config to arrive from it.
 * Not a test: surefire runs it only when named with -Dtest=GameRun.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
    /** The screens the app opened over the game, the top one last. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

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
        // The SDK's parts start with the config on the HTTP thread (SdkInitializer): let them.
        for (int i = 0; i < 5 && Config.configLoaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("config " + (Config.configLoaded ? "version " + Config.version : "not loaded")
                + " from " + Config.serverDomain + ", country " + Config.country);
        for (String call : System.getProperty("unity", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("Wait")) {
                ShadowLooper.idleMainLooper(Integer.parseInt(words[1]), TimeUnit.SECONDS);
                System.out.println(call.trim() + " -> done");
                openStarted();
                continue;
            }
            if (words[0].equals("Page")) {
                System.out.println(call.trim() + " -> " + page(top(activity), words[1]));
                openStarted();
                continue;
            }
            if (words[0].equals("Tap")) {
                System.out.println(call.trim() + " -> " + tap(top(activity), words[1]));
                openStarted();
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
            openStarted();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Opens the activities the app started, over the game, as Android would (an activity of
     * another app is printed), and closes the screens that finished.
     */
    public static void openStarted() throws Exception {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                System.out.println("opens " + intent.getData());
                continue;
            }
            screens.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class),
                    intent).setup());
            System.out.println("opened " + component.getClassName());
            ShadowLooper.idleMainLooper();
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                screens.remove(screen);
                System.out.println("closed " + screen.get().getClass().getName());
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The top screen: the last one opened, else the game. */
    public static Activity top(Activity game) {
        return screens.isEmpty() ? game : screens.get(screens.size() - 1).get();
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
        if (id == 0) {
            ArrayList<View> described = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(described, idName,
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
            view = described.isEmpty() ? null : described.get(0);
        }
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

    /**
     * The shown web page's script calling the SDK through its bridge ("Page MoreBridge://more/getMoreData"):
     * the page's prompt with that message, as the page's script would send it; says the page and the answer.
     */
    public static String page(Activity activity, String message) {
        WebView view = webView(activity.getWindow().getDecorView());
        if (view == null) return "no page";
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result);
        ShadowLooper.idleMainLooper();
        return view.getUrl() + " answers " + result.getStringResult();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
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
