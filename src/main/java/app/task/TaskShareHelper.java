/*
 * Launches a share of a task's copy text and image, then verifies or completes the share task.
 * share picks the target package and image, then either opens WeChat's timeline screen directly or
 * shows a system chooser; the chooser path falls back to a file URI when the media-store path
 * throws. Each successful launch calls startShareCheck, which completes the task at once on newer
 * API levels or starts a ShareCheckRunnable thread. That thread and the static helpers share
 * retryCount and shareThread, which finishShareTask resets and stopShareCheck uses to end polling
 * early.
 */
package app.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorvalia.one.task.service.TaskCheckService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskShareHelper {

    public static int defaultLimit = 10;
    /**
     * Shared with ShareCheckRunnable; counts inconclusive polls and goes back to 0 when a check
     * finishes, gives up or a new check starts.
     */
    static int retryCount = 0;
    static int maxRetryCount = 12;
    /**
     * Holds the current polling thread only as a marker; setting it to null does not stop the
     * thread.
     */
    static Thread shareThread ;

    /**
     * Log prefix, also read by ShareCheckRunnable through its owner reference.
     */
    String logTag = "TaskShare";
    /**
     * Every step sits in one try, so a task without a current branch or content bean is logged and
     * nothing is shared.
     */
    public void share(Activity activity, TaskBean task) {
        try {
            TaskBranchBean taskBranch = task.getCurTaskBranch();
            TaskContentBean taskContent = task.getTaskContentBean();
            String copyContent = taskBranch.getDetail_copy();

            String targetFeature = taskContent.getTarget_feature(); //分享的目标

            String targetPkgName = taskContent.getTarget_pkgname();  //设置的分享目标

            // A configured target that is not installed is dropped, so the chooser below opens
            // with no package restriction.
            if (!AppUtils.isAppInstalled(activity,targetPkgName)) {
                // 不存在指定的分享目标
                targetPkgName = null;
            }

            String imgPath = "";
            List<String> imgListUrl = AppUtils.splitList(taskBranch.getDetail_describe_img());
            if (imgListUrl != null && imgListUrl.size() > 0) {
                imgPath = imgListUrl.get(0);
            }

            // The first image listed in the branch description, or an empty string, is handed to
            // the task to get the path actually shared.
            imgPath = task.getShareImgUrl(imgPath); //获得分享的图片地址

            AdLogger.info(logTag+" share imgPath:"+imgPath +" share target pkgName："+targetPkgName);

            // The WeChat route needs the configured target to be installed; it always addresses
            // the timeline screen by fixed component and uses targetPkgName only for the later
            // check.
            if ("wechat".equals(targetFeature) && AppUtils.isAppInstalled(activity,targetPkgName)){
                File file = new File(imgPath);
                shareToWechatTimeline(activity,task,targetPkgName,copyContent, file);
            }else {
                shareByChooser(activity, task, copyContent, targetPkgName, imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareByChooser(Activity activity, TaskBean task, String copyContent, String pkgName, String imgPath) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        if (!TextUtils.isEmpty(copyContent)) {
            shareIntent.setType("text/plain"); // 纯文本
            shareIntent.putExtra(Intent.EXTRA_TEXT, copyContent);
        }

        try  {
            if (!TextUtils.isEmpty(imgPath)) {
                File file = new File(imgPath);
                if (file != null && file.exists()) {
                    // Copies the file into the system image collection and shares the returned
                    // content URI instead of the raw path.
                    String imgPathUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),imgPath,file.getName(),"");
                    // An image overrides the text/plain type set above; the copy text still
                    // travels as EXTRA_TEXT.
                    shareIntent.setType("image/*"); // 分享图片
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPathUri));
                }
            }

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(pkgName)) {
                shareIntent.setPackage(pkgName);
            }
            // startActivity returns once the chooser is shown, so the check below begins before
            // the user picks a target.
            activity.startActivity(Intent.createChooser(shareIntent, "分享到"));

            // 校验分享任务
            startShareCheck(activity,task,pkgName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in this block, such as from the media-store insert, retries the share
            // with a plain file URI.
            shareByChooserFallback(activity,task,copyContent,pkgName,imgPath);
            AdLogger.info(logTag+" share task is error: " + e.getMessage());
        }
    }

    private void shareToWechatTimeline(Activity activity, TaskBean task,String pkgName,String copyContent,File... shareFiles){
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.setPackage("com.tencent.mm");

            //添加图片
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            // Each file becomes a file URI; share passes exactly one.
            for (File f : shareFiles) {
                imageUris.add(Uri.fromFile(f));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

            //添加文字说明
            intent.putExtra("Kdescription", copyContent);
            activity.startActivity(intent);

            // 校验分享任务
            startShareCheck(activity,task,pkgName);
        }catch (Exception e){
            AdLogger.info(logTag+" share task is error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same as shareByChooser but attaches the image as a file URI; its own failure is only logged,
     * with no further fallback.
     */
    private void shareByChooserFallback(Activity activity, TaskBean task, String copyContent, String pkgName, String imgPath) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        if (!TextUtils.isEmpty(copyContent)) {
            shareIntent.setType("text/plain"); // 纯文本
            shareIntent.putExtra(Intent.EXTRA_TEXT, copyContent);

        }

        try {
            if (!TextUtils.isEmpty(imgPath)) {
                File file = new File(imgPath);
                if (file != null && file.exists()) {
                    shareIntent.setType("image/*"); // 分享图片
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
            }

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(pkgName)) {
                shareIntent.setPackage(pkgName);
            }
            activity.startActivity(Intent.createChooser(shareIntent, "分享到"));

            // 校验分享任务
            startShareCheck(activity,task,pkgName);
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.info(logTag+" share task is error: " + e.getMessage());
        }
    }

    /**
     * On API above 23 the task completes without polling; on 21 to 23 it also completes at once
     * when pkgName is not installed. Otherwise a polling thread starts with the foreground package
     * read now as its baseline. Example: API 22 with the target installed polls, API 26 completes
     * at once.
     */
    public void startShareCheck(Activity activity, TaskBean task, String pkgName) {
        try {
            if (Build.VERSION.SDK_INT > 23) {
                AdLogger.debug(logTag+" share version > 23");
                AppUtils.completeTask(task);
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    boolean isInstallPkgName = AppUtils.isAppInstalled(activity, pkgName);
                    if (!isInstallPkgName) {
                        AdLogger.debug(logTag+" share version >= 2");
                        AppUtils.completeTask(task);
                        return;
                    }
                }

                String currentAppName = AppUtils.getForegroundPackageName(activity);
                // Resetting the reference and counter does not stop an earlier thread; if it is
                // still looping it keeps using the same static counter.
                if (shareThread != null) {
                    shareThread = null;
                    retryCount = 0;
                }

                shareThread = new Thread(new ShareCheckRunnable(this, activity, pkgName, task, currentAppName));

                shareThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the branch's experience time, stamps the start time in epoch seconds, saves the task,
     * starts the check service and reports the open-target event, then clears the polling state. A
     * throw before the last two lines leaves retryCount and shareThread as they were.
     */
    public static void finishShareTask(Activity activity,TaskBean task ){

        try {
            TaskBranchBean taskBranch = task.getCurTaskBranch();
            taskBranch.setExprienceTime(0);
            task.setTaskStartTime(System.currentTimeMillis() / 1000);
            TaskPool.updateTaskState(task);

            // 加入校验服务
            TaskCheckService.startCheck(activity,task);

            // 打开目标上报
            TaskStatistics.trackOpenTarget(task);
            shareThread = null;
            retryCount = 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocks the polling thread for 5 s; an interrupt ends the wait early, and the caller still
     * counts it as a retry.
     */
    final void waitBeforeRetry() {
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void stopShareCheck(){
        if (shareThread != null) {
            try {
                AdLogger.debug("task stop check share task thread");
                // Ends polling without interrupting: after its current sleep the runnable adds 1,
                // giving 14 with the default limit 12, so the < check fails and the state is
                // reset.
                retryCount = maxRetryCount + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
