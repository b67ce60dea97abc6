/*
 * Wires the MIDlet to an ad service: the constructor passes the app id to AdConfigurator in a
 * Hashtable, creates an AdLoader with this object as listener, starts a load and schedules an
 * AdTimerTask. Callbacks report results, and an image ad is kept in the static adImage for other
 * code to draw. openUrl shows the loaded ad when the loader is ready, and otherwise asks the
 * platform to open the url.
 */
package lib;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdConfigurator;
import unnamed.AdListener;
import unnamed.AdLoader;

public final class AdHandler implements AdListener
{
	private Timer timer;
	private MIDlet midlet;
	private AdLoader adLoader;
	private String appId = "YOUR_APP_ID";
	public static Image adImage;

	public AdHandler(final MIDlet midlet, final String appId)
	{
		this.midlet  	= midlet;
		this.appId 		= appId;
		final Hashtable hashtable = new Hashtable();
		hashtable.put("appId", this.appId);
		new AdConfigurator(this.midlet, hashtable);
		this.adLoader = new AdLoader(this);
		this.adLoader.load();
		if(this.timer == null)
		{
			this.timer = new Timer();
  			// First run after 100 ms, then every 100 ms.
  			this.timer.schedule(new AdTimerTask(this), 100L, 100L);
		}
		System.out.println("Sucessfully Inialized");
	}

	public final void onAdFound(Object obj)
	{
		System.out.println("Ad Found");
		if(((AdLoader)obj).getType().equals("image"))
		{
			adImage = (Image)((AdLoader)obj).getContent();
			System.out.println("adImg :" + adImage);
		}else
		{
			if(((AdLoader)obj).getType().equals("text"))
			{
				((AdLoader)obj).getContent();
			}
		}
	}

	public final void onAdNotFound()
	{
		System.out.println("Ad Not Found");
	}

	public final void onAdRequested()
	{
		System.out.println("Ad Requested");
		// Replaces the loader, so openUrl checks the ready flag of the newest load.
		adLoader = new AdLoader(this);
		adLoader.load();
	}

	public final void openUrl(String url)
	{
		if(adLoader.ready)
		{
			adLoader.show();
		} else
		try
		 {
			midlet.platformRequest(url);
		}
		catch(ConnectionNotFoundException exception)
		{ 
			exception.printStackTrace();
		}
	}
}
