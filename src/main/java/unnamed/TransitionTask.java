package unnamed;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.SplashCanvas;

/**
 * Drives a screen slide: first tick loads the target screen's images, later ticks advance slideX,
 * then the target screen is shown.
 */
final class TransitionTask extends TimerTask
{
	private ScreenManager screen;

	TransitionTask(ScreenManager screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		ScreenManager sm = screen;
		// Runs the image load once: afterwards slideX is screenWidth - 20, which fails the second
		// test.
		if (sm.slideX != ImageUtil.screenWidth / 2 && sm.slideX < ImageUtil.screenWidth - 20)
		{
			sm.slideX = ImageUtil.screenWidth / 2;
			if (ScreenManager.screenType == Midlet.PREMENU_SCREEN)
			{
				SplashCanvas canvas = sm.midlet.cpm;
				try
				{
					Image orig = Image.createImage("/images/essentials/splash.png");
					Image scaled = ImageUtil.resizeImage(orig, ImageUtil.screenWidth, ImageUtil.screenHeight);
					canvas.loadedImage = scaled;
					System.out.println("LOADED PREMENU IMAGES");
					canvas.idle = false;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			if (ScreenManager.screenType == Midlet.MENU_SCREEN)
			{
				sm.midlet.cm.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.LEVEL_SCREEN)
			{
				sm.midlet.cls.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.GAME_SCREEN)
			{
				sm.midlet.cg.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.MODE_SCREEN)
			{
				sm.midlet.cms.loadImages();
			}
			// Setting slideX to screenWidth - 20 starts the 4-pixel advance below; at width 240 it
			// takes 6 ticks to pass 240.
			sm.slideX = ImageUtil.screenWidth - 20;
		}
		if (sm.slideX >= ImageUtil.screenWidth - 20)
			sm.slideX += 4; 
		if (sm.slideX > ImageUtil.screenWidth)
		{
			ScreenManager sm1 = sm;
			if (ScreenManager.screenType == Midlet.PREMENU_SCREEN)
				sm1.midlet.Display_Canvas_PreMenu();
			else
			if (ScreenManager.screenType == Midlet.MENU_SCREEN)
				sm1.midlet.Display_Canvas_Menu();
			else
			if (ScreenManager.screenType == Midlet.LEVEL_SCREEN)
				sm1.midlet.Display_Canvas_Level();
			else
			if (ScreenManager.screenType == Midlet.GAME_SCREEN)
				sm1.midlet.Display_Canvas_Game();
			else
			if (ScreenManager.screenType == Midlet.MODE_SCREEN)
				sm1.midlet.Display_Canvas_Mode();
			// Reset to 10 so the next transition's first tick loads images again.
			sm1.slideX = 10;
			// Cancelling stops this task after the switch so the target screen is not shown
			// repeatedly.
			if (sm1.timerTask != null)
			{
				ScreenManager sm2 = sm1;
				sm2.timerTask.cancel();
				sm2.timerTask = null;
			}
		}
	}
}
