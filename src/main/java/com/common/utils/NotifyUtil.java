package com.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Util class for building and posting notifications.
 */
public class NotifyUtil {
    private android.support.v4.app.NotificationCompat.Builder cBuilder;

    private NotificationManager nm;

    public static final String PRIMARY_CHANNEL = "default";

    @TargetApi(26)
    public NotifyUtil(Context c) {
        nm = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            cBuilder = new NotificationCompat.Builder(c, PRIMARY_CHANNEL);
        } else
            cBuilder = new NotificationCompat.Builder(c, null);
    }

    private void setCompatBuilder(PendingIntent pendingIntent, int icon, Bitmap lIcon, String ticker,
                                  String contentTitle, String contentText, boolean sounds, boolean isVibr, boolean isLights) {
        cBuilder.setContentIntent(pendingIntent);
        cBuilder.setLargeIcon(lIcon);
        cBuilder.setSmallIcon(icon);
        cBuilder.setTicker(ticker);
        cBuilder.setContentTitle(contentTitle);
        cBuilder.setContentText(contentText);
        cBuilder.setWhen(System.currentTimeMillis());
        int mDefaults = 0;
        cBuilder.setAutoCancel(true);
        cBuilder.setPriority(Notification.PRIORITY_MAX);
        mDefaults = sounds ? mDefaults | Notification.DEFAULT_SOUND : mDefaults;
        mDefaults = isVibr ? mDefaults | Notification.DEFAULT_VIBRATE : mDefaults;
        cBuilder.setDefaults(mDefaults);
        // The builder is shared, so a style from an earlier big-picture message is dropped here.
        cBuilder.setStyle(null);
    }

    /**
     * Send a common message.
     *
     * @param pendingIntent PendingIntent contains the intent to start when the user clicks the notification item.
     * @param icon          small icon,"int default_icon = R.drawable.ic_stat_notify;".
     * @param largricon     large icon,"Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);".
     * @param ticker        text on statusBar.
     * @param contentTitle  notification title.
     * @param contentText   notification content.
     * @param sounds        Default notification prompt tone.
     * @param isVibr        if is vibration model.
     * @param isLights      unused.
     */
    public void sendMessage(PendingIntent pendingIntent, int icon, Bitmap largricon, String ticker,
                            String contentTitle, String contentText, boolean sounds, boolean isVibr, boolean isLights) {
        setCompatBuilder(pendingIntent, icon, largricon, ticker, contentTitle, contentText, sounds, isVibr, isLights);
        sent();
    }

    public void notifyProgress(PendingIntent pendingIntent, int icon, Bitmap largricon, String ticker,
                               String contentTitle, String contentText, boolean sounds, boolean isVibr, boolean isLights) {
        setCompatBuilder(pendingIntent, icon, largricon, ticker, contentTitle, contentText, sounds, isVibr, isLights);
    }

    /**
     * Send a message starting with a picture(or a large picture).
     *
     * @param pendingIntent PendingIntent contains the intent to start when the user clicks the notification item.
     * @param icon          small icon,"int default_icon = R.drawable.ic_stat_notify;".
     * @param largricon     large icon,"Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);".
     * @param bigPicture    big Picture.
     * @param ticker        text on statusBar.
     * @param contentTitle  notification title.
     * @param contentText   notification content.
     * @param sounds        Default notification prompt tone.
     * @param isVibr        if is vibration model.
     * @param isLights      unused.
     */
    public void sendMessageBigPic(PendingIntent pendingIntent, int icon, Bitmap largricon, Bitmap bigPicture, String ticker,
                                  String contentTitle, String contentText, boolean sounds, boolean isVibr, boolean isLights) {
        setCompatBuilder(pendingIntent, icon, largricon, ticker, contentTitle, contentText, sounds, isVibr, isLights);

        android.support.v4.app.NotificationCompat.BigPictureStyle style = new android.support.v4.app.NotificationCompat.BigPictureStyle();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inSampleSize = 2;

        style.bigPicture(bigPicture);
        style.bigLargeIcon(largricon);
        style.setBigContentTitle(contentTitle);
        style.setSummaryText(contentText);
        cBuilder.setStyle(style);

        sent();
    }

    private void sent() {
        try {
            Notification notification = cBuilder.build();

            int uniqueId = (int) System.currentTimeMillis() / 1000;
            nm.notify(uniqueId, notification);
        } catch (Exception e) {
        }
    }

    /**
     * Clear all notification items that have built.
     */
    public void clear() {
        nm.cancelAll();
    }
}
