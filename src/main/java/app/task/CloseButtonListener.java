/*
 * Closes the ad screen when the interstitial's no button is tapped.
 */
package app.task;

import android.view.View;

class CloseButtonListener
		implements android.view.View.OnClickListener
{

	final AdScreen screen;

	CloseButtonListener(AdScreen adscreen)
	{
		super();
		this.screen = adscreen;
	}

	public void onClick(View view)
	{
		this.screen.close();
	}
}
