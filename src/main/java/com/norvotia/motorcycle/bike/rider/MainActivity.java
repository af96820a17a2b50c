/*
 * Hosts the Unity player and bridges it to an ad SDK: public methods show or query ads, and SDK
 * callbacks report results to the Unity object "Global" through UnitySendMessage. Before most
 * shows, _customVal records the pending value; gift shows add 2000 and video shows add 1000, so
 * onRewarded can route by range and strip the offset. Lifecycle events are forwarded to the SDK,
 * and pausing or confirming exit starts the push-notification service with the texts set through
 * SetNotificationText.
 */
package com.norvotia.motorcycle.bike.rider;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dorvalia.one.AdListener;
import com.dorvalia.one.ExitListener;
import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.ads.model.AdBase;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class MainActivity extends UnityPlayerActivity{

	/**
	 * Pending callback value, -1 until a show method sets it; it is not cleared after a callback,
	 * so it keeps the last value set until the next show that takes one.
	 */
	int _customVal = -1;

	/**
	 * Default notification texts, sent to the service by OpenService until SetNotificationText
	 * replaces them.
	 */
	String mTitle = "测试";
	String mLeaveGameForLongTime = "Leval Game Long Time";
	String mLeaveGameForOneDay = "Leval Game One Day";

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         SDKAgent.setFacebookAnalytics(true);
		 SDKAgent.setTaskActivedListener(new TaskActiveListener() {
			 @Override
			 public void onReward(Context context, int i) {

			 }
		 });
		 SDKAgent.setAdListener(new AdListener() {
			 @Override
			 public void onAdLoadSucceeded(AdBase adBase) {

			 }

			 @Override
			 public void onAdNoFound(AdBase adBase) {

			 }

			 @Override
			 public void onAdError(AdBase adBase, String s, Exception e) {

			 }

			 @Override
			 public void onAdClosed(AdBase adBase) {
				 Log.d("motor", "java:onAdClosed");
				 // Sends the raw stored value with any offset still in it, so closing a video
				 // started with 5 reports 1005.
				 UnityPlayer.UnitySendMessage("Global", "InterstitialClosed", "" + _customVal);
			 }

			 @Override
			 public void onRewarded(AdBase adBase) {
				 Log.d("motor", "java:onRewarded:" + _customVal);

				 // Ranges are checked from the highest down: 2005 becomes a gift callback with 5,
				 // 1005 a video callback with 5, and anything under 1000, the initial -1 included,
				 // goes to the interstitial callback unchanged.
				 if (_customVal >= 2000) {
					 UnityPlayer.UnitySendMessage("Global", "GiftPlayedCallback", "" + (_customVal - 2000));
				 }
				 else if (_customVal >= 1000) {
					 UnityPlayer.UnitySendMessage("Global", "VedioPlayedCallback", "" + (_customVal - 1000));
				 }
				 else {
					 UnityPlayer.UnitySendMessage("Global", "InterstitialPlayedCallback", "" + _customVal);
				 }
			 }
		 });
		 SDKAgent.onCreate(this);
     }

	@Override
    protected void onResume() {
        super.onResume();
		SDKAgent.onResume(this);
     }

     @Override
     protected void onPause() {
		SDKAgent.onPause(this);
     	super.onPause();
		// Runs on every pause; OpenService does nothing if the service is already running, so
		// repeated pauses start it only once.
		OpenService();
     }

     @Override
     protected void onDestroy() {
		SDKAgent.onDestroy(this);
     	super.onDestroy();
     }

     @Override
     public void onBackPressed() {
		// Back opens the SDK exit dialog; confirming exits through the SDK, and declining leaves
		// the activity open.
		SDKAgent.showExit(this, new ExitListener() {
			@Override
			public void onExit() {
				SDKAgent.exit(MainActivity.this);
			}

			@Override
			public void onNo() {

			}
		});
     }

 	/**
 	 * Sets no value, so a later callback reports whatever the previous show stored.
 	 */
 	public void ShowInterstitial() {
 		SDKAgent.showInterstitial("main");
 	}
	public void ShowInterstitial(String pageType, int adType, int customVal) {
		_customVal = customVal;
		SDKAgent.showInterstitial(pageType, adType);
	}
	public void ShowSpecialInterstitial(boolean isShowBefore, String pageType, int adType, int customVal) {
		_customVal = customVal;
		// True for isShowBefore becomes 1 for the SDK and false becomes 2.
		SDKAgent.showInterstitial(true, isShowBefore ? 1 : 2, pageType);
	}
     public void ShowBanner(int gravity){
		 Log.d("ShowBanner", "ShowBanner");
		 SDKAgent.showBanner(this, gravity);
     }
	public void HideBanner() {
		SDKAgent.hideBanner(this);
	}
    public boolean HasBanner() {
		// Returns true without asking the SDK.
		return true;
    }
	public void ShowVideo(int customVal) {
		// Offset by 1000 so onRewarded sends VedioPlayedCallback with the original value; 7 is
		// stored as 1007.
		_customVal = customVal + 1000;
		SDKAgent.showVideo("main");
	}
	public boolean HasVideo() {
		return SDKAgent.hasVideo("main");
	}
	public void ShowMore() {
		SDKAgent.showMore();
	}
	public boolean HasMore() {
		return SDKAgent.hasMore();
	}
	public void ShowNative(int Width, int Height, int x, int y) {
		SDKAgent.showNative(this, Width, Height, x, y, "pause");
	}
	public boolean HasNative() {
		return SDKAgent.hasNative("pause");
	}
	public void HideNative() {
		SDKAgent.hideNative(this);
	}
	public boolean HasInterstitialGift(String pageType) {
		return SDKAgent.hasInterstitialGift(pageType);
	}
	public boolean HasInterstitial(String pageType) {
		return SDKAgent.hasInterstitial(pageType);
	}
	public void ShowExit() {
		SDKAgent.showExit(this, new ExitListener() {
			@Override
			public void onExit() {
				OpenService();
				// Starts the notification service before telling Unity the exit was confirmed with
				// "1"; declining sends "0".
				UnityPlayer.UnitySendMessage("Global", "ExitCallback", "1");
			}
			@Override
			public void onNo() {
				UnityPlayer.UnitySendMessage("Global", "ExitCallback", "0");
			}
		});
	}
	public void TrackAdjustEvent(String adjustToken) {
		AdjustEvent adjustevent = new AdjustEvent(adjustToken);
		Adjust.trackEvent(adjustevent);
	}
	public void SetLevel(int lvl) {
		SDKAgent.setLevel(lvl);
	}
	public boolean CheckCtrl(String pageName) {
		return SDKAgent.getCheckCtrl(pageName);
	}
	public void ShowGift(String pageType, int customVal) {
		// Offset by 2000, the highest range onRewarded checks, so 3 is stored as 2003 and is
		// reported back as a gift with 3.
		_customVal = customVal + 2000;
		SDKAgent.showInterstitialGift(pageType);
	}
	// 关闭推送通知service
	private void StopService() {
		Debug.Log("Stop service");
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

		boolean serviceExist = false;
		for(ActivityManager.RunningServiceInfo l : serviceList)
		{
			if(PushNotification.class.getName().equals(l.service.getClassName()))
			{
				serviceExist = true;
				break;
			}
		}

		if(serviceExist) {
			Intent i = new Intent (MainActivity.this, PushNotification.class);
			stopService(i);
		}
	}
	// 设置通知内容
	public void SetNotificationText(String title, String longTimePass, String oneDayPass) {
		mTitle = title;
		mLeaveGameForLongTime = longTimePass;
		mLeaveGameForOneDay = oneDayPass;
	}
	// 开启推送通知service
	private void OpenService() {
		Debug.Log("Open service");
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks for a running service whose class name matches PushNotification, so a second
		// instance is not started.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

		boolean serviceExist = false;
		for(ActivityManager.RunningServiceInfo l : serviceList)
		{
			if(PushNotification.class.getName().equals(l.service.getClassName()))
			{
				serviceExist = true;
				break;
			}
		}

		if(!serviceExist) {
			Intent i = new Intent (MainActivity.this, PushNotification.class);
			// The texts are copied into the intent at start time, so SetNotificationText only
			// affects a service started afterwards.
			i.putExtra(Debug.TitleKey, mTitle);
			i.putExtra(Debug.LeaveGameForLongTimeKey, mLeaveGameForLongTime);
			i.putExtra(Debug.LeaveGameForOneDayKey, mLeaveGameForOneDay);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(i);
		}
	}
}
