/*
 * Detects which optional analytics SDKs are on the classpath and routes app lifecycle and purchase
 * calls only to those present. detectSdks must run before the other methods, because each enabled
 * flag starts false and every routing method checks it. Adjust session tracking is driven from
 * here only below API 14; on newer versions AdjustTracker's own callbacks handle it.
 */
package app.task;

import android.content.Context;
import android.os.Build;

public class SdkManager {
	public static boolean adjustEnabled = false;
	public static boolean adjustPurchaseEnabled = false;
	public static boolean umengEnabled = false;
	public static boolean facebookEnabled = false;
	
	/**
	 * Each flag becomes true only if that SDK's entry class can be loaded, so a build without the
	 * library skips its calls instead of touching a missing class.
	 */
	public static void detectSdks() {
		adjustEnabled = isSdkPresent("adjust");
		adjustPurchaseEnabled = isSdkPresent("adjust_purchase");
		umengEnabled = isSdkPresent("umeng");
		facebookEnabled = isSdkPresent("facebook_analytics");
	}

	/**
	 * The value is stored only once Umeng has been detected; if called before detectSdks, it is
	 * discarded.
	 */
	public static void setUmengSessionInterval(final int i) {
		if (umengEnabled) {
			UmengTracker.scenarioType = i;
		}
	}

	public static void setFacebookDataLimit(final boolean b) {
		if (facebookEnabled) {
			FacebookTracker.enabled = b;
		}
	}
		
	/**
	 * Adjust is given AppBootstrap.app instead of the context parameter, so that field must be set
	 * before this call.
	 */
	public static void onAppCreate(final Context context) {
		if (umengEnabled) {
			UmengTracker.onCreate(context);
		}
		if (adjustEnabled) {
			AdjustTracker.init(AppBootstrap.app);
		}
		if (adjustPurchaseEnabled) {
			AdjustPurchaseHelper.init();			
		}

	}
	
	public static void onResume(final Context context) {
		if (umengEnabled) {
			UmengTracker.onResume(context);
		}
		if (facebookEnabled) {
			FacebookTracker.onResume(context);
		}
		if (adjustEnabled) {
			// Below API 14, AdjustTracker.init registers no lifecycle callbacks, so the session is
			// driven from here; onPause below follows the same rule.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				AdjustTracker.onResume();	
			}
		}
	}
	
	public static void onPause(final Context context) {
		if (umengEnabled) {
			UmengTracker.onPause(context);
		}
		if (facebookEnabled) {
			FacebookTracker.onPause(context);
		}
		if (adjustEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				AdjustTracker.onPause();
			}
		}
	}
	
	/**
	 * Only Umeng has a stop hook; the other SDKs receive nothing here.
	 */
	public static void onStop(final Context context) {
		if (umengEnabled) {
			UmengTracker.onExit(context);
		}		
	}

	/**
	 * Purchases go only to Adjust purchase verification; when that SDK is absent, the purchase is
	 * not passed on.
	 */
	public static void trackPurchase(final PurchaseInfo purchase) {
		if (adjustPurchaseEnabled) {
			AdjustPurchaseHelper.verifyPurchase(purchase);
		}		
	}

	private static boolean isSdkPresent(final String sdk) {
		if ("umeng".equals(sdk)) {
			return classExists("com.umeng.analytics.game.UMGameAgent");
		} else if ("facebook_analytics".equals(sdk)) {
			return classExists("com.facebook.appevents.AppEventsLogger");
		} else if ("adjust".equals(sdk)) {
			return classExists("com.adjust.sdk.Adjust");			
		} else if ("adjust_purchase".equals(sdk)) {
			return classExists("com.adjust.sdk.purchase.AdjustPurchase");
		}
		return false;
	}

	/**
	 * Class.forName loads and initializes the class, so detection also runs the SDK class's static
	 * initializers. It never returns null, so found is true whenever no exception is thrown.
	 */
	private static boolean classExists(final String className) {
		boolean found = false;
		try {
			if (Class.forName(className) != null) {
				found = true;
			}
		} catch (ClassNotFoundException ex) { }
		return found;
	}

}
