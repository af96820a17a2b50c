/*
 * Treats the interstitial's yes button as an ad click, forwarding it to onAdClicked.
 */
package app.task;

import android.view.View;

class YesButtonListener
		implements android.view.View.OnClickListener
{

	final AdScreen screen;

	YesButtonListener(AdScreen adscreen)
	{
		super();
		screen = adscreen;
	}

	public void onClick(View view)
	{
		screen.onAdClicked();
	}
}
