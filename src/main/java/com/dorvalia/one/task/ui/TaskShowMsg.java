package com.dorvalia.one.task.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dorvalia.one.TaskActiveListener;

import java.util.List;

import app.task.AdLogger;
import app.task.AppBootstrap;
import app.task.TaskBean;
import app.task.TaskBranchBean;
import app.task.TaskConfig;
import app.task.TaskPool;
import app.task.TaskStatistics;
import app.task.TaskText;

/**
 * The task feature's messages to the player: a reminder, and the payout of completed tasks.
 */
public class TaskShowMsg {

    /** A "Friendly Reminder" dialog, unless the game turned reminders off (TaskAgent.isOpenRemindDialog). */
    public void showMsg(final Activity activity, final String msg) {
        if (activity == null || !TaskConfig.remindDialog) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(TaskText.friendlyReminderLabel()).setMessage(msg)
                        .setPositiveButton(TaskText.gotItText(), null).show();
            }
        });
    }

    public boolean isHasCompleteTask() {
        List<TaskBean> completes = TaskPool.getCompleteTasks();
        return completes != null && completes.size() > 0;
    }

    /**
     * Pays each completed task's coins (twice during its holiday sale) to the game's listener and
     * closes the task; with showDialog, congratulates the player. Without a listener the tasks
     * wait for the next call.
     */
    public void showReward(final Activity activity, TaskActiveListener listener, boolean showDialog) {
        List<TaskBean> completes = TaskPool.getCompleteTasks();
        if (listener == null || completes == null || completes.isEmpty()) {
            return;
        }
        Context context = activity != null ? activity : AppBootstrap.context;
        final StringBuilder text = new StringBuilder();
        for (TaskBean task : completes) {
            TaskBranchBean branch = task.getCurTaskBranch();
            int coins = branch == null ? 0 : branch.getRewards_count();
            if (branch != null && branch.isMarketTime(task)) {
                coins = 2 * coins;
            }
            AdLogger.info("task reward " + task.getId() + ": " + coins);
            listener.onReward(context, coins);
            TaskStatistics.trackRewards(task);
            TaskPool.removeCompleteTask(task);
            task.setTaskState(TaskBean.TaskState.CLOSE);
            TaskPool.updateTaskState(task);
            String title = task.getTaskContentBean() == null ? task.getName() : task.getTaskContentBean().getTitle();
            text.append(TaskText.completeTaskText(title, coins)).append('\n');
        }
        if (showDialog && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(activity).setTitle(TaskText.congratulationsRewardsLabel())
                            .setMessage(text.toString().trim()).setPositiveButton(TaskText.gotItText(), null).show();
                }
            });
        }
    }
}
