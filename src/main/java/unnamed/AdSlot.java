/*
 * Holds an ad image for a game canvas. updateLayout sets the shared Midlet.AdHeight to 35 when the
 * screen is under 240 pixels tall and to 50 otherwise, clears both shown flags when ads are
 * disabled, and then lowers countdown on each call.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.Midlet;

import javax.microedition.lcdui.Image;

public final class AdSlot
{
	private boolean shownFlags[] = {
        true, true
    };
	public Image image;
	private int countdown = 1;
	public GameCanvas game;

	public AdSlot(GameCanvas game)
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
