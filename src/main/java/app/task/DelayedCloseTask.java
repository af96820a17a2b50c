/*
 * Posted by onResume on the home page, this closes the screen after a delay unless the activity is
 * already finishing, and it logs any exception.
 */
package app.task;

class DelayedCloseTask
		implements Runnable
{

	final AdScreen screen;

	DelayedCloseTask(AdScreen adscreen)
	{
		super();
		this.screen = adscreen;
	}

	public void run()
	{
		try
		{
			if (this.screen.activity != null && !this.screen.activity.isFinishing())
			{
				this.screen.close();
			}
		}

		catch (Exception e)
		{
			AdLogger.logError(e);
		}
	}
}
