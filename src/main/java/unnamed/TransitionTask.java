/*
 * Timer task that drives a screen transition held in ScreenManager. The first run loads the images
 * for ScreenManager.screenType, and later runs move slideX on by 4 pixels. Once slideX passes the
 * screen width, the task shows the target canvas, resets slideX to 10 and cancels itself.
 */
package unnamed;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.SplashCanvas;

final class TransitionTask extends TimerTask
{
	private ScreenManager screen;

	TransitionTask(ScreenManager screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		// Images load only while slideX is below width - 20 and not at width / 2. Jumping to width
		// - 20 afterwards keeps later runs out of this block. E.g. with width 240 and a start of
		// 10, this run loads and ends at 224, then later runs give 228 up to 244, so the sixth run
		// switches screens.
		if (screen.slideX != ImageUtil.screenWidth / 2 && screen.slideX < ImageUtil.screenWidth - 20)
		{
			screen.slideX = ImageUtil.screenWidth / 2;
			if (ScreenManager.screenType == Midlet.PREMENU_SCREEN)
			{
				SplashCanvas canvas = screen.midlet.cpm;
				try
				{
					canvas.loadedImage = ImageUtil.resizeImage(Image.createImage("/images/essentials/splash.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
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
				screen.midlet.cm.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.LEVEL_SCREEN)
			{
				screen.midlet.cls.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.GAME_SCREEN)
			{
				screen.midlet.cg.loadImages();
			}
			else
			if (ScreenManager.screenType == Midlet.MODE_SCREEN)
			{
				screen.midlet.cms.loadImages();
			}
			screen.slideX = ImageUtil.screenWidth - 20;
		}
		if (screen.slideX >= ImageUtil.screenWidth - 20)
			screen.slideX += 4; 
		if (screen.slideX > ImageUtil.screenWidth)
		{
			if (ScreenManager.screenType == Midlet.PREMENU_SCREEN)
				screen.midlet.Display_Canvas_PreMenu();
			else
			if (ScreenManager.screenType == Midlet.MENU_SCREEN)
				screen.midlet.Display_Canvas_Menu();
			else
			if (ScreenManager.screenType == Midlet.LEVEL_SCREEN)
				screen.midlet.Display_Canvas_Level();
			else
			if (ScreenManager.screenType == Midlet.GAME_SCREEN)
				screen.midlet.Display_Canvas_Game();
			else
			if (ScreenManager.screenType == Midlet.MODE_SCREEN)
				screen.midlet.Display_Canvas_Mode();
			// Back to 10, so the next transition passes the load check again.
			screen.slideX = 10;
			if (screen.timerTask != null)
			{
				screen.timerTask.cancel();
				screen.timerTask = null;
			}
		}
	}
}
