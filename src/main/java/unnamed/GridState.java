/*
 * Holds selection state for a 3x3 grid on a game canvas, with cells numbered 0 to 8 row by row in
 * cellIndices. Each setter pairs state with a stateIndex one lower, e.g. setStateTwo gives state 2
 * and stateIndex 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.evdavel.essentials.GameCanvas;

public final class GridState
{
	public GameCanvas game;
	public Sprite firstSprite;
	public Sprite secondSprite;
	public int rows = 3;
	public int columns = 3;
	public Image gridImage;
	public int cellWidth;
	public int cellHeight;
	public int cellIndices[][] = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 } };
	public int stateIndex;
	public int hoverCell;
	/**
	 * Static, so every GridState sees the last value set by any instance.
	 */
	public static int state;
	public static int pendingState;
	public int cursor = 0;
	public int lastCell;
	public boolean dirty;

	public GridState(GameCanvas game)
	{
		this.game = game;
	}

	public final void setStateTwo()
	{
		state = 2;
		stateIndex = 1;
	}

	public final void setStateThree()
	{
		state = 3;
		stateIndex = 2;
	}

	public final void setStateOne()
	{
		state = 1;
		stateIndex = 0;
	}
}
