/*
 * Starts a Tapjoy connection through the TapjoyRewardVideoAd singleton unless Tapjoy already
 * reports being connected.
 */
package app.task;

import com.tapjoy.Tapjoy;

public class TapjoyConnectInit {

	static Object lock = new Object();

	public static void init(){
		if (!Tapjoy.isConnected()) {
			TapjoyRewardVideoAd
					.getInstance().connect();
		}
	}
}
