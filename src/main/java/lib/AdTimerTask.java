package lib;

import java.util.TimerTask;

/**
 * Runs every 100 ms; every 300 ticks (30 s) it asks the handler for a fresh banner.
 */
final class AdTimerTask extends TimerTask
{
	private AdHandler handler;
	private int ticks = 0;

	AdTimerTask(AdHandler handler)
	{
		this.handler = handler;
	}

	public final void run()
	{
		// The handler is asked on ticks 300, 600 and so on, then counting restarts.
		if (++ticks >= 300)
		{
			ticks = 0;
			handler.onAdRequested();
		}
	}
}
