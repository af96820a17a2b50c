/*
 * Polls on a background thread, after a share intent is launched, to decide whether the user
 * reached a share target, then finishes the share task through TaskShareHelper.finishShareTask. It
 * reads and writes the owner's static retry counter and thread reference, so stopShareCheck and
 * finishShareTask change the course of a running poll. Each inconclusive poll sleeps five seconds
 * and then recurses until the counter reaches maxRetryCount.
 */
package app.task;

import com.common.utils.LocalUtils;


import android.app.Activity;
import android.text.TextUtils;

/**
 * 分享激活检测
 */
class ShareCheckRunnable implements Runnable{
    final Activity activity;
    final String targetPkgName;
    final TaskBean task;
    final String currentPkgName;
    final TaskShareHelper owner ;

    ShareCheckRunnable(TaskShareHelper owner, Activity activity, String targetPkgName, TaskBean task, String currentPkgName) {
        this.owner = owner;
        this.activity = activity;
        this.targetPkgName = targetPkgName;
        this.task = task;
        this.currentPkgName = currentPkgName;
    }

    @Override
    public void run() {
        AdLogger.debug(this.owner.logTag+" currentPkgName:" + AppUtils.getForegroundPackageName(activity) + " hostPkgName:" + activity.getPackageName());
        //step1
        if (LocalUtils.isAppOnForeground(activity, this.targetPkgName)) {
            //立即生效
            AdLogger.debug(this.owner.logTag+" target page："+this.targetPkgName);
            TaskShareHelper.finishShareTask(activity,this.task);
        } else {
            //step2
            String topPkgName = AppUtils.getForegroundPackageName(activity);
            // Inconclusive cases retry: the target is installed but not in front, the top package
            // is unknown, the top package is still the one captured at start, or it does not
            // report as foreground. Any other app in front counts as a share to another target and
            // finishes the task.
            if (AppUtils.isAppInstalled(activity, this.targetPkgName) || TextUtils.isEmpty(topPkgName) || topPkgName.equals(this.currentPkgName) || !LocalUtils.isAppOnForeground(activity, topPkgName)) {
                this.owner.waitBeforeRetry();
                owner.retryCount += 1;
                AdLogger.debug(this.owner.logTag+" task share retry count:" + this.owner.retryCount);

                // With the limit of 12 and a 5 s wait before each increment, polling gives up
                // after about 60 s; each retry adds one stack frame.
                if (this.owner.retryCount < this.owner.maxRetryCount) {
                    AdLogger.info(this.owner.logTag+" continue to check share ");
                    run();
                } else {
                    this.owner.retryCount = 0;
                    this.owner.shareThread = null;
                }
            } else {
                AdLogger.debug(this.owner.logTag+" other share target");
                TaskShareHelper.finishShareTask(activity,this.task);
            }
        }
    }
}
