/*
 * Opens the MoreAd listing; it is attached only while MoreAd reports entries.
 */
package app.task;

import android.view.View;

class MoreButtonListener
		implements android.view.View.OnClickListener
{

	final AdScreen screen;

	MoreButtonListener(AdScreen adscreen)
	{
		super();
		screen = adscreen;
	}

	public void onClick(View view)
	{
		screen.showMoreAd();
	}
}
