package com.dorvalia.one.task.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorvalia.one.task.TaskAgent;
import com.dorvalia.one.task.ui.TaskShowMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.task.AdLogger;
import app.task.AppUtils;
import app.task.TaskBean;
import app.task.TaskPool;
import app.task.TaskPoolManager;
import app.task.TaskStatistics;
import app.task.UpdateManager;

import com.common.utils.LocalUtils;

/**
 * Checks the running tasks every few seconds until TaskAgent.onDestroy stops it. An app task
 * completes once its app is installed and has been in front for the branch's experience time;
 * another task once that time has passed since it started. Completed tasks are paid to the game's reward listener.
 */
public class TaskCheckService extends Service implements Runnable {
    private static final long CHECK_INTERVAL = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** How long (ms) each app task's app has been seen in front. */
    private final Map<String, Long> runTimes = new HashMap<String, Long>();
    private final Set<String> installed = new HashSet<String>();
    private boolean checking;

    public static void startCheck(Context context, TaskBean task) {
        try {
            Intent intent = new Intent(context, TaskCheckService.class);
            intent.putExtra("id", task.getId());
            context.startService(intent);
        } catch (Exception e) {
            AdLogger.error("start TaskCheckService error: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!checking) {
            checking = true;
            handler.postDelayed(this, CHECK_INTERVAL);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        boolean completed = false;
        List<TaskBean> tasks = TaskPool.getCachedTasks();
        for (TaskBean task : tasks == null ? new ArrayList<TaskBean>() : tasks) {
            if (TaskBean.TaskState.RUNNING.equals(task.getTaskState()) && task.getTaskContentBean() != null
                    && !"app".equals(task.getTaskContentBean().getTasktype()) && task.getTaskStartTime() > 0
                    && System.currentTimeMillis() / 1000 - task.getTaskStartTime()
                    >= task.getCurTaskBranch().getExprienceTime()) {
                AppUtils.completeTask(task);
                completed = true;
            }
        }
        for (TaskBean task : TaskPoolManager.getInstance().getRunningAppTasks(this)) {
            if (installed.add(task.getId())) {
                TaskStatistics.trackInstall(task);
            }
            if (!LocalUtils.isAppOnForeground(this, task.getTaskContentBean().getTarget_id())) {
                continue;
            }
            Long seen = runTimes.get(task.getId());
            if (seen == null) {
                seen = 0L;
                TaskStatistics.trackRunning(task);
            }
            seen += CHECK_INTERVAL;
            runTimes.put(task.getId(), seen);
            if (seen / 1000 >= task.getCurTaskBranch().getExprienceTime()) {
                AppUtils.completeTask(task);
                completed = true;
            }
        }
        if (completed) {
            new TaskShowMsg().showReward(UpdateManager.activity, TaskAgent.rewardsCallBack, true);
        }
        handler.postDelayed(this, CHECK_INTERVAL);
    }
}
