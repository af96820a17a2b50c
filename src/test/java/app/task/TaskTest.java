package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.JsPromptResult;

import com.dorvalia.one.R;
import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.task.TaskAgent;
import com.dorvalia.one.task.service.TaskCheckService;
import com.dorvalia.one.task.ui.TaskDialog;
import com.dorvalia.one.task.ui.WebActivity;
import com.dorvalia.standin.StandinServer;
import com.norvotia.motorcycle.bike.rider.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The task jobs from MainActivity's start, with the stand-in server's config (an app task 1001
 * and a web task 1002) and page template. The pages' script doesn't run here, so each call a page
 * makes goes through the page's prompt, as the bridge sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private MainActivity game;

    /** A start that fetches the config (the SDK's statics outlive each test's application). */
    @Before
    public void start() throws Exception {
        Field initialized = UpdateManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Config.version = null;
        TaskAgent.isInit = false;
        StandinServer.start();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ids(TaskPool.getCachedTasks()).size() == 2
                && new File(TaskConfig.templateDir, "page/list.html").isFile());
    }

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void startCachesBothTasksAndUnpacksTheTemplate() throws Exception {
        assertTrue(TaskAgent.hasData());
        assertEquals("[1001, 1002]", ids(TaskPool.getCachedTasks()).toString());
        assertTrue(new File(TaskConfig.templateDir, "page/detail.html").isFile());
        assertFalse(new File(TaskConfig.templateDir, "page.zip").exists());

        // A task that the server adds later joins the cached ones on the next refresh.
        JSONObject config = new JSONObject(AppBootstrap.prefs.getString("last_app_data"));
        JSONArray tasks = config.getJSONArray("task").getJSONObject(0).getJSONArray("tasks");
        tasks.put(new JSONObject(tasks.getJSONObject(1).toString()).put("id", "1003"));
        AppBootstrap.prefs.put("last_app_data", config.toString());
        TaskPool.refreshTasks(game);
        assertEquals("[1001, 1002, 1003]", ids(TaskPool.getCachedTasks()).toString());
    }

    @Test
    public void taskListPageGetsBothTasks() throws Exception {
        TaskAgent.showTaskList(game, 0, "offer");
        WebActivity list = opened();
        assertEquals("allTask", WebActivity.adType);
        assertEquals("1", list.getEnterType());
        assertTrue(loaded(list).endsWith("/page/list.html"));

        JSONArray tasks = new JSONObject(page(list, "getOfferDatas", "")).getJSONArray("list");
        assertEquals(2, tasks.length());
        assertEquals("Play Desert Racer", tasks.getJSONObject(0).getString("title"));
        assertEquals(50, tasks.getJSONObject(0).getInt("rewards_count"));
        assertEquals("1002", tasks.getJSONObject(1).getString("id"));
    }

    @Test
    public void dialogConfirmOpensThePageOfItsTask() throws Exception {
        TaskAgent.showTaskByDialog(game, 0, "gameover");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskDialog && dialog.isShowing());
        dialog.findViewById(R.id.gameone_task_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());

        WebActivity page = opened();
        assertTrue(loaded(page).endsWith("/page/detail.html"));
        String title = ((android.widget.TextView) dialog.findViewById(R.id.gameone_task_dialog_title)).getText().toString();
        JSONObject task = new JSONObject(page(page, "getTaskDetailData", ""));
        assertEquals(title, task.getString("title"));
        assertEquals("5", page.getEnterType());
    }

    @Test
    public void webTaskOpensItsPageAndRuns() throws Exception {
        TaskAgent.showTaskList(game, 2, "offer");
        WebActivity list = opened();
        assertEquals(1, new JSONObject(page(list, "getOfferDatas", "")).getJSONArray("list").length());
        page(list, "startAction", "1002");

        assertTrue(list.isFinishing());
        WebActivity web = opened();
        assertEquals("https://www.example.com/", loaded(web));
        TaskBean task = TaskPoolManager.getInstance().getTaskById("1002");
        assertEquals(TaskBean.TaskState.RUNNING, task.getTaskState());
        assertTrue(task.getTaskStartTime() > 0);

        // The start is a task event, which the log service gets with the cache's next report.
        await(() -> {
            EventCache.getInstance().reportEvent("task_info");
            return StandinServer.posts.toString().matches("(?s).*/logstores/task_info\\?.*\"_task_event\":\"3\".*")
                    && StandinServer.posts.toString().contains("\"_taskid\":\"1002\"");
        });
    }

    @Test
    public void appTaskRunLongEnoughPaysTheGame() throws Exception {
        TaskActiveListener gameListener = TaskAgent.rewardsCallBack;
        assertEquals(MainActivity.class, gameListener.getClass().getEnclosingClass());
        List<Integer> paid = new ArrayList<>();
        TaskAgent.rewardsCallBack = (context, coins) -> {
            paid.add(coins);
            gameListener.onReward(context, coins);
        };
        TaskCheckService check = Robolectric.buildService(TaskCheckService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();

        TaskAgent.showTaskList(game, 1, "offer");
        page(opened(), "startAction", "1001");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(paid.isEmpty());

        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.standin.racer";
        shadowOf(game.getPackageManager()).installPackage(racer);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.standin.racer";
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) check.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(paid.isEmpty());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);

        assertEquals(Collections.singletonList(50), paid);
        assertEquals(TaskBean.TaskState.CLOSE, TaskPoolManager.getInstance().getTaskById("1001").getTaskState());
        assertEquals("[1002]", ids(TaskPool.getShowTasks()).toString());
        assertTrue(TaskPool.getCompleteTasks().isEmpty());
    }

    @Test
    public void pushTaskPostsTheHeaviestTaskAndItsTapOpensIt() throws Exception {
        TaskAgent.pushTask(game, 0);
        List<Notification> posted = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Play Desert Racer", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        posted.get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        WebActivity page = opened();
        assertEquals("allTask", WebActivity.adType);
        assertTrue(loaded(page).endsWith("/page/detail.html"));
        assertEquals("Play Desert Racer", new JSONObject(page(page, "getTaskDetailData", "")).getString("title"));
    }

    @Test
    public void installedAppAndExpiredTaskAreNotOffered() throws Exception {
        JSONObject config = new JSONObject(AppBootstrap.prefs.getString("last_app_data"));
        JSONArray tasks = config.getJSONArray("task").getJSONObject(0).getJSONArray("tasks");
        tasks.getJSONObject(1).put("expireTime", "20200101");
        AppBootstrap.prefs.put("last_app_data", config.toString());
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.standin.racer";
        shadowOf(game.getPackageManager()).installPackage(racer);
        TaskPool.saveCacheTasks(null);

        TaskPool.refreshTasks(game);
        assertTrue(ids(TaskPool.getCachedTasks()).isEmpty());
        assertFalse(TaskAgent.hasData());

        tasks.getJSONObject(1).put("expireTime", "20991231");
        AppBootstrap.prefs.put("last_app_data", config.toString());
        TaskPool.refreshTasks(game);
        assertEquals("[1002]", ids(TaskPool.getCachedTasks()).toString());
    }

    /** The activity the app started, opened as Android would. */
    private static WebActivity opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String loaded(WebActivity page) {
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    /** A page's call to the "offer" module: its prompt, answered by the page's chrome client. */
    private static String page(WebActivity page, String method, String arg) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(page.getWebView()).getWebChromeClient().onJsPrompt(page.getWebView(), loaded(page),
                "TaskBridge://offer/" + method + "?" + arg, "", result);
        ShadowLooper.idleMainLooper();
        return result.getStringResult();
    }

    private static List<String> ids(List<TaskBean> tasks) {
        List<String> ids = new ArrayList<>();
        if (tasks != null) {
            for (TaskBean task : tasks) ids.add(task.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /** Idles the main looper until the background work meets the condition (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.call());
    }
}
