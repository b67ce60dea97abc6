package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.evdavel.essentials.Midlet;

/**
 * Loading screen between screens (the memory cleaner). load frees the images of the other
 * screens, then a TransitionTask every 50 ms loads the target's images and shows it.
 */
public final class ScreenManager extends Canvas
{
	/**
	 * The screen to show next, numbered as Midlet.CURRENT_SCREEN.
	 */
	public static int screenType;
	int slideX = 10;
	Midlet midlet;
	TimerTask timerTask;
	private Timer timer = new Timer();

	public ScreenManager(Midlet midlet)
	{
		// The loading screen covers the whole display.
		this.setFullScreenMode(true);
		this.midlet = midlet;
	}

	/**
	 * Puts slideX back and cancels a transition that has not finished.
	 */
	public final void reset()
	{
		slideX = 10;
		// Cancelling stops a transition still waiting to load its target.
		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
	}

	public final void load(int type)
	{
		screenType = type;
		// Every screen's images are freed, the target's too; the TransitionTask loads the target's
		// again.
		midlet.cm.unloadImages();
		midlet.cls.unloadImages();
		midlet.cms.unloadImages();
		midlet.cg.dumpImages();
		timerTask = new TransitionTask(this);
		// The first run is after 50 ms, then one every 50 ms; this screen shows in the meantime.
		timer.schedule(timerTask, 50, 50);
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// The loading image is centred on black.
		g.drawImage(midlet.I_loading, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
