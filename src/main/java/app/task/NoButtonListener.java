/*
 * Handles the no button on the exit screen. For the exit page, while the app context is set, it
 * logs the tap, including the ad package when there is one, and broadcasts a no-clicked action
 * suffixed with the screen's uniqueId.
 */
package app.task;

import android.content.Intent;
import android.view.View;

class NoButtonListener
		implements android.view.View.OnClickListener
{

	final AdScreen screen;

	NoButtonListener(AdScreen adscreen)
	{
		super();
		screen = adscreen;
	}

	public void onClick(View view)
	{
		if ("exit".equals(screen.page) && AppBootstrap.context != null)
		{
			if (screen.adData != null)
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, screen.page, "click no==>" + screen.adData.pkgname);
			}
			else
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, screen.page, "click no");
			}

			String packageName = AppBootstrap.context.getPackageName();
			Intent intent = new Intent(packageName + ".interstitial.no.clicked:" + screen.uniqueId);
			AppBootstrap.context.sendBroadcast(intent);
		}
		// Close runs on every page, after the exit-page logging when that applies.
		screen.close();
	}
}
