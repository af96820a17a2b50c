/*
 * Treats a tap anywhere on the interstitial's ad layout as an ad click, through onAdClicked.
 */
package app.task;

import android.view.View;

class LayoutClickListener
		implements View.OnClickListener
{

	final AdScreen screen;

	LayoutClickListener(AdScreen adscreen)
	{
		super();
		screen = adscreen;
	}

	public void onClick(View view)
	{
		screen.onAdClicked();
	}
}
