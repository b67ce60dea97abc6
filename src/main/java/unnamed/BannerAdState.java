/*
 * Holds the top and bottom banner images for a game canvas. updateLayout sets Midlet.AdHeight to
 * 35 below 240 pixels of screen height and to 50 otherwise, clears both shown flags when ads are
 * disabled, and then lowers countdown, which starts at 2, on each call.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.Midlet;

import javax.microedition.lcdui.Image;

public final class BannerAdState
{
	public Image topImage;
	public Image bottomImage;
	public GameCanvas game;
	private int countdown = 2;
	private boolean shownFlags[] = {
        true, true
    };

	public BannerAdState(GameCanvas game)
	{
		this.game = game;
	}

	public final void updateLayout()
	{
		if(ImageUtil.screenHeight < 240)
		{
			Midlet.AdHeight = 35;
		} else
		{
			Midlet.AdHeight = 50;
		}
		if(!ImageUtil.adsEnabled)
		{
			shownFlags[0] = false;
			shownFlags[1] = false;
		}
		if(!shownFlags[1])
		{
			countdown--;
		}
	}
}
