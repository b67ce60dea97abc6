/*
 * Holds a sprite with its frame and position, for other code to set.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.evdavel.essentials.GameCanvas;

public final class SpriteSlot
{
	private GameCanvas owner;
	public Sprite sprite;
	public int frame;
	public int posX;
	public int posY;

	public SpriteSlot(GameCanvas owner)
	{
		this.owner = owner;
	}
}
