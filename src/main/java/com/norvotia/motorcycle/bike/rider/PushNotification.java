/*
 * A started service whose background thread, every 20 minutes, raises a strength counter by one up
 * to 20 and adds 20 minutes to an away timer. Between 11:30 and 14:00 or 18:00 and 22:00, once the
 * timer reaches 45 minutes, it posts a notification and resets the timer. onStartCommand reads the
 * strength and message texts from the intent, or else from the PowerStrengthPs preferences that
 * onTaskRemoved writes, and replaces any running thread.
 */
package com.norvotia.motorcycle.bike.rider;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

/*
Function : Run on background. While user not in game, PowerStrength goes up by 1 each 20 minutes,
until PowerStrength reach maximum 20.
	1. At lunch time and night, ask user to play game when away long enough.
	2. Insert notice to taskbar.
 */
public class PushNotification extends Service {
	/**
	 * Holds the current timer thread; volatile so that onDestroy and the next onStartCommand see
	 * the thread last started.
	 */
	private volatile MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private NotificationCompat.Builder notifyBuilder;
	/**
	 * A fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	private int messageNotificationID = 1000;
	private NotificationManager messageNotificationManager = null;

	/**
	 * A restart with no extras and no saved value sets this to -1, which the first tick raises to
	 * 0.
	 */
	private int mPhysicalStrength = 0;
	/**
	 * Minutes since midnight: 11:30 is 690 and 14:00 is 840; the evening window runs from 1080 to
	 * 1320.
	 */
	private final int startTime1 = 11*60+30;
	private final int endTime1 = 14*60;
	private final int startTime2 = 18*60;
	private final int endTime2 = 22*60;
	private final int wholeSecondOfDay = 24*60*60;
	private final int twentyMinuteInSecond = 20*60;
	private String mTitle = "";
	private String mLeaveGameForLongTime = "";
	private String mLeaveGameForOneDay = "";
	/**
	 * Grows only in 20-minute steps, so the 45-minute threshold (2700 s) is first met at the third
	 * tick, 3600 s.
	 */
	private int mLeaveTimeInSeconds = 0;
	private boolean mPhysicalNoticed = false;

    public PushNotification() {
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		Debug.Log("Service-PushNotification start.");
		messageNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		mLeaveTimeInSeconds = 0;
		mPhysicalNoticed = false;
		messageIntent = new Intent(this, com.norvotia.motorcycle.bike.rider.MainActivity.class);
		messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
		try
		{
			// A null intent, as on a sticky restart, or an intent without extras throws here.
			// Missing single keys do not throw; they read as 0 or null.
			mPhysicalStrength = intent.getExtras().getInt("PowerStrength");
			Debug.Log("Fetch physical : "+mPhysicalStrength);
			mTitle = intent.getExtras().getString("GameTitle");
			mLeaveGameForOneDay = intent.getExtras().getString("LeaveGameForOneDayKey");
			mLeaveGameForLongTime = intent.getExtras().getString("LeaveGameForLongTimeKey");
		}
		catch(Exception e)
		{
			// When nothing was saved, the fallbacks are -1 and the literal text null.
			SharedPreferences sp = getSharedPreferences("PowerStrengthPs", 0);	
			mPhysicalStrength = sp.getInt("PowerStrength",-1);
			mTitle = sp.getString("GameTitle","null");
			mLeaveGameForOneDay = sp.getString("LeaveGameForOneDayKey","null");
			mLeaveGameForLongTime =  sp.getString("LeaveGameForLongTimeKey","null");
			Debug.Log("restart service. feich params : "+mPhysicalStrength+" , "+mTitle+" , "+mLeaveGameForOneDay+" , "+mLeaveGameForLongTime);
		}
		// Each start command stops the previous thread before starting a new one, which is kept in
		// messageThread.
		MessageThread previous = messageThread;
		if (previous != null) {
			previous.isRunning = false;
			previous.interrupt();
		}
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
		// The default result lets the system restart a killed service, usually with a null intent,
		// which the catch above handles.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Saves the live counters when the app's task is removed, so a restart without extras resumes
	 * from them; commit writes synchronously.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Debug.Log("Task remove");
		SharedPreferences sp = getSharedPreferences("PowerStrengthPs", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("PowerStrength", mPhysicalStrength);
		edit.putString("GameTitle", mTitle);
		edit.putString("LeaveGameForOneDayKey", mLeaveGameForOneDay);
		edit.putString("LeaveGameForLongTimeKey", mLeaveGameForLongTime);
		edit.commit();
	}

	@Override
	public void onDestroy() {
		Debug.Log("service destroy");
		// Clearing isRunning ends the loop after the current pass, and the interrupt cuts the
		// 20-minute sleep short.
		messageThread.isRunning = false;
		Thread temp = messageThread;
		if (temp != null) temp.interrupt();
		super.onDestroy();
	}

	/**
	 * Timer loop: sleep 20 minutes, add 1200 s of away time and one strength point, then notify if
	 * the time is inside a window and the user has been away long enough.
	 */
	class MessageThread extends Thread{

		public boolean isRunning = true;
		public void run() {
			while(isRunning) {
				try
				{
					// An interrupt during the sleep throws into the catch below and skips this
					// tick's updates; the loop then rechecks isRunning.
					Thread.sleep(20*60*1000);
					Thread.yield();
					mLeaveTimeInSeconds += 20*60;
					mPhysicalStrength ++;
					// Clamped so the strength never passes 20; at 20 a tick leaves it at 20.
					if (mPhysicalStrength > 20)
						mPhysicalStrength = 20;
					Debug.Log("Physical + 1, now : "+mPhysicalStrength);
					// For example, at 12:00 after three ticks the away time is 3600 s, at least
					// 2700, so the long-time message is sent and the count restarts at 0. Outside
					// the windows the count keeps growing.
					if(AtTime()) {
						if(OutOfOneHour()) {
							SendNotification(mLeaveGameForLongTime);
							mLeaveTimeInSeconds = 0;
						} else if(OutOfTheDay()) {
							SendNotification(mLeaveGameForOneDay);
							mLeaveTimeInSeconds = 0;
						}
					}
					// The flag is still set only when the interrupt arrived after sleep returned.
					// Throwing routes it to the same catch, and the loop ends only once isRunning
					// is false.
					if (Thread.currentThread().isInterrupted()) {
						Debug.Log("Stopped by destroy");
						throw new InterruptedException("Stopped by destroy");
					}
				}
				catch (Exception e)
				{
					// Every exception is printed, and the loop goes on while isRunning stays true.
					e.printStackTrace();
				}
			}
		}

		/**
		 * Posts under the fixed id with default sound, vibration and lights. The requestCode taken
		 * from the current time makes each pIntent distinct.
		 */
		private void SendNotification(String message) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(),(int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// When setContentIntent is called twice, the builder keeps the last value, so
			// messagePendingIntent from onStartCommand is the intent the notification carries.
			notifyBuilder = new NotificationCompat.Builder(PushNotification.this)
					.setSmallIcon(R.drawable.app_icon)
					.setContentIntent(pIntent)
					.setContentTitle(mTitle)
					.setContentText(message)
					.setWhen(System.currentTimeMillis())
					.setTicker(message)
					.setOngoing(false)//If set to true, notification will not be clicked to cancel, you need to call cancel way to cancel
					.setDefaults(Notification.DEFAULT_ALL)
					.setNumber(1)
					.setContentIntent(messagePendingIntent);
			messageNotificationManager.notify(messageNotificationID, notifyBuilder.build());
		}
		private boolean AtTime() {
			Calendar c = Calendar.getInstance();
			// Minutes since midnight; for example, 12:05 gives 725, inside the first window.
			int now = c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE);
			// The bounds are exclusive, so exactly 11:30 or 14:00 falls outside.
			if ((now > startTime1 && now < endTime1) || (now > startTime2 && now < endTime2)) {
				return true;
			} else {
				return false;
			}
		}

		private boolean OutOfTheDay() {
			// 24 hours is 86400 seconds.
			if (mLeaveTimeInSeconds >= wholeSecondOfDay) {
				return true;
			} else {
				return false;
			}
		}

		private boolean OutOfOneHour() {
			// 45 minutes is 2700 seconds.
			if (mLeaveTimeInSeconds >= (45*60)) {
				return true;
			} else {
				return false;
			}
		}
	}
}
