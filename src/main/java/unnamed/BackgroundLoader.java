/*
 * Makes one screen-sized background per level. loadBackgrounds decodes the same bg.png for each
 * slot, scales it to the current screen size with ImageUtil.resizeImage, and then clears
 * game.imagesDumped. A slot whose image fails to load stays null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import com.evdavel.essentials.GameCanvas;

public final class BackgroundLoader
{
	public GameCanvas game;
	public Image backgrounds[];
	public int index;
	/**
	 * Read once, when the object is created, and this fixes the array length.
	 */
	public int count = LevelLockData.levelCount;

	public BackgroundLoader(GameCanvas canvas)
	{
		game = canvas;
		backgrounds = new Image[count];
	}

	public final void loadBackgrounds()
	{
		for (int i = 0; i < count; i++) {
			try
			{
				backgrounds[i] = ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/bg.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		game.imagesDumped = false;
	}
	
}
