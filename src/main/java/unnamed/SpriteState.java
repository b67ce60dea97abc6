/*
 * Holds one animated sprite's state: the frame order runs 0 to 7, and it starts inactive with
 * frameCounter at 0.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.evdavel.essentials.GameCanvas;

public final class SpriteState
{
	public Sprite sprite;
	public int frameIndex;
	public int[] frameOrder = {0, 1, 2, 3, 4, 5, 6, 7};
	public int frameCounter = 0;
	public boolean active = false;
	public GameCanvas owner;
	public int speed;
	public int posX;

	public SpriteState(GameCanvas owner)
	{
		this.owner = owner;
	}
}
