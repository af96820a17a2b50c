/*
 * Forwards taps on the exit screen's ad image to AdScreen.onAdClicked, which ignores them when no
 * ad is loaded.
 */
package app.task;

import android.view.View;

class AdImageClickListener
		implements View.OnClickListener
{

	final AdScreen screen;

	AdImageClickListener(AdScreen adscreen)
	{
		super();
		screen = adscreen;
	}

	public void onClick(View view)
	{
		screen.onAdClicked();
	}
}
