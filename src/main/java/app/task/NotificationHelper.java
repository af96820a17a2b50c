/*
 * Builds and posts a task notification in four steps that callers chain in order.
 * buildReferrerIntent makes a broadcast intent carrying the ad type, the task id, the task's
 * current branch and this app's package name. buildPendingIntent wraps that intent so a tap on the
 * notification sends the broadcast. buildNotification fills a builder from the task's content
 * bean, and showNotification builds and posts it. The only state kept is the single shared
 * instance.
 */
package app.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

/**
 * 任务通知栏-帮助类
 */
public class NotificationHelper {

    private static NotificationHelper instance = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * 构建推荐广播意图
     * @param context 上下文
     * @param adType 推送类型
     * @return intent
     */
    public Intent buildReferrerIntent(Context context, String adType, TaskBean task) {
        Intent referrerIntent = new Intent("com.android.app.START_REFERRER");

        String pkName = context.getPackageName();
        String taskId = task.getId();
        TaskBean.TaskBranch patch = task.getNowTaskBranch();
        referrerIntent.putExtra("adTypeKey",adType);
        referrerIntent.putExtra("id",taskId);
        // The branch is stored as an extra object under patchKey, so a receiver reads it back as a
        // serialized object rather than as a string.
        referrerIntent.putExtra("patchKey",patch);
        referrerIntent.putExtra("packageNameKey",pkName);
        return referrerIntent;
    }

    /**
     * 用户点击通知栏时发送广播
     * @param context 上下文
     * @param intent 意图
     * @return
     */
    public PendingIntent buildPendingIntent(Context context,Intent intent){

        // With FLAG_UPDATE_CURRENT, an existing PendingIntent that has the same request code and
        // an equal intent keeps its identity but takes this intent's extras.
        return PendingIntent.getBroadcast(
                context,
                (int) System.currentTimeMillis() / 1000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * 构建一条通知
     * @param context
     * @param pendingIntent
     * @param task
     */
    public NotificationCompat.Builder buildNotification(Context context,PendingIntent pendingIntent,TaskBean task){
        // The small icon is set up front, since Android rejects posting a notification without one,
        // even when there is no content bean.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 设置小图标
        builder.setSmallIcon(android.R.drawable.star_on);

        TaskContentBean taskContentBean = task.getTaskContentBean();
        // Without a content bean the builder carries only the small icon: no content intent is
        // set, so tapping the notification sends nothing.
        if(taskContentBean!=null){
            Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(taskContentBean.getIcon());

            // 设置PendingIntent
            builder.setContentIntent(pendingIntent);
            // 设置大icon
            builder.setLargeIcon(iconBitmap);
            // 设置通知栏滚动文字
            builder.setTicker("");
            // 设置通知栏标题
            builder.setContentTitle(taskContentBean.getTitle());
            // 设置通知栏内容文本
            builder.setContentText(taskContentBean.getSdesc());
            // 设置自动取消
            builder.setAutoCancel(true);
            // 设置优先级
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // 不使用默认的声音、震动和灯光
            builder.setDefaults(0);
            // 设置推送时间
            builder.setWhen(System.currentTimeMillis());
        }
        // The builder is returned unbuilt, so the caller can still change it before passing it to
        // showNotification.
        return builder;
    }

    /**
     * 显示Notification
     * @param context
     * @param builder
     */
    public void showNotification(Context context, NotificationCompat.Builder builder){
        // A null context or builder is ignored without posting anything.
        if(context!=null&&builder!=null){
            Notification notification = builder.build();
            int taskId = (int) System.currentTimeMillis() / 1000;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id comes from the clock, and posting with an id that is already
            // showing replaces that notification.
            notificationManager.notify(taskId, notification);
        }
    }
}
