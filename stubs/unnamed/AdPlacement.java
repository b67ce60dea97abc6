package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's full-screen placement (not to be had here). It shows no ad and hands
 * control back at once, as the SDK does after its ad: "start" builds and starts the app, "mid"
 * resumes it, "end" ends the MIDlet.
 */
public final class AdPlacement
{
	public AdPlacement(MIDlet midlet, Hashtable params)
	{
		AppController app = (AppController) midlet;
		String showAt = (String) params.get("showAt");
		if ("start".equals(showAt))
		{
			app.constructorMainApp();
			app.startMainApp();
		}
		else if ("mid".equals(showAt))
		{
			app.resumeMainApp();
		}
		else if ("end".equals(showAt))
		{
			midlet.notifyDestroyed();
		}
	}
}
