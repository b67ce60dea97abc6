package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.Midlet;

/**
 * The game: moles come up one at a time on the 3 by 3 board and are hit by number key, by cursor
 * and fire, or by tap. A round is 10 moles; 5 hits or more win it and unlock the next mode, or
 * the next level once all modes of the current one are open.
 */
public final class MainScreen
{
	private GameCanvas game;
	public Score score = new Score();
	public GridState grid;
	public AnimatedActor mole;
	private BackgroundLoader backgrounds;
	private int molesLeft;

	public MainScreen(GameCanvas game)
	{
		this.game = game;
		grid = new GridState(game);
		mole = new AnimatedActor(game);
		backgrounds = new BackgroundLoader(game);
	}

	/**
	 * The board fills the screen between the top and bottom ad bands.
	 */
	public final void updateLayout()
	{
		// Integer division: a 240-wide screen on 3 columns gives 80 px cells, and any remainder
		// stays unused at the right.
		grid.cellWidth = ImageUtil.screenWidth / grid.columns;
		// Both ad bands come off before dividing: 320 high with 50 px bands gives (320 - 100) / 3
		// = 73 per row.
		grid.cellHeight = (ImageUtil.screenHeight - 2 * Midlet.AdHeight) / grid.rows;
	}

	/**
	 * Lays the board out again first, since the ad bands may have changed since the last load.
	 */
	public final void loadImages()
	{
		updateLayout();
		backgrounds.loadBackgrounds();
		try
		{
			grid.gridImage = ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/hole.png"), grid.cellWidth, grid.cellHeight);
			// The sheet holds frameCount frames side by side, so it is scaled to frameCount cells
			// wide and Sprite cuts it into cell-sized frames.
			Image sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/mole.png"), grid.cellWidth * mole.frameCount, grid.cellHeight);
			mole.sprite = new Sprite(sheet, grid.cellWidth, grid.cellHeight);
		}
		catch (IOException e)
		{
			System.out.println("GAME PLAY IMAGE ERROR");
		}
	}

	public final void dumpImages()
	{
		for (int i = 0; i < backgrounds.count; i++)
			backgrounds.backgrounds[i] = null;
		grid.gridImage = null;
		mole.sprite = null;
	}

	/**
	 * A new round: no hits, 10 moles to come, none up, the cursor on the centre cell.
	 */
	public final void reset()
	{
		score.hits = 0;
		molesLeft = 10;
		mole.playing = false;
		// -1 matches no cell, so the first mole of a round may come up anywhere.
		grid.lastCell = -1;
		// Cell 4 is row 1, column 1, the middle of 3 by 3.
		grid.cursor = 4;
		backgrounds.index = LevelLockData.currentLevel;
	}

	/**
	 * Brings up the next mole in a cell other than the last one, or steps the mole up through its
	 * frames, one step every 3 ticks; after the last step it is gone.
	 */
	public final synchronized void update()
	{
		if (!mole.playing)
		{
			if (molesLeft > 0)
			{
				int cell;
				// Draws again until the cell differs from the last one, so two moles in a row
				// never share a cell.
				do
					cell = ImageUtil.randomInt(0, 9);
				while (cell == grid.lastCell);
				grid.lastCell = cell;
				mole.sequenceIndex = 0;
				mole.elapsed = 0;
				mole.playing = true;
				// A mole counts when it comes up, so molesLeft is 0 while the tenth is still up;
				// the round ends when that one goes.
				molesLeft--;
			}
		}
		else if (++mole.elapsed == 3)
		{
			mole.elapsed = 0;
			// Reaching the last frame without a hit is a miss.
			if (mole.sequenceIndex == mole.frameSequence.length - 1)
				moleGone();
			else
				mole.sequenceIndex++;
		}
	}

	/**
	 * Synchronized with update so a strike and a frame step never act on the mole at the same
	 * time.
	 */
	private synchronized void strike(int cell)
	{
		// A strike on another cell, or with no mole up, does nothing.
		if (mole.playing && cell == grid.lastCell)
		{
			score.hits++;
			game.midlet.sound.play(2);
			moleGone();
		}
	}

	private void moleGone()
	{
		mole.playing = false;
		// The round ends when the last of the 10 moles goes, hit or missed.
		if (molesLeft == 0)
			endRound();
	}

	private void endRound()
	{
		game.midlet.sound.stop(1);
		// bestHits only ever rises.
		if (score.hits > score.bestHits)
			score.bestHits = score.hits;
		// 5 of the 10 moles wins.
		if (score.hits >= 5)
		{
			unlockNext();
			game.midlet.sound.play(3);
			GameCanvas.state = GameCanvas.STATE_RESULT;
		}
		else
		{
			GameCanvas.state = GameCanvas.STATE_GAME_OVER;
		}
	}

	/**
	 * Opens the first locked mode of the current level or, when all are open, the next level.
	 */
	private void unlockNext()
	{
		int level = LevelLockData.currentLevel;
		// Reloaded so the check sees what is saved now, not what was read when the picker opened.
		LevelLockData.loadModeLocks();
		for (int i = 0; i < LevelLockData.modeCount; i++)
		{
			if (LevelLockData.modeLocks[level][i] == 0)
			{
				// The key joins the level and mode digits: level 0, mode 1 is "mode_lock01". Only
				// one thing opens for each won round.
				SaveStore.write("mode_lock" + level + i, "1");
				return;
			}
		}
		// On the last level, with every mode open, nothing more opens.
		if (level + 1 < LevelLockData.levelCount)
			SaveStore.write("level_lock" + (level + 1), "1");
	}

	private int cellX(int cell)
	{
		// Cell 5 on 3 columns is column 2, so x = 2 * cellWidth.
		return (cell % grid.columns) * grid.cellWidth;
	}

	private int cellY(int cell)
	{
		// Rows start below the top ad band.
		return Midlet.AdHeight + (cell / grid.columns) * grid.cellHeight;
	}

	/**
	 * The cell under a point, or -1 off the board.
	 */
	private int cellAt(int x, int y)
	{
		// Division truncates toward zero, so x from -79 to -1 still gives column 0; the sign
		// checks below catch those.
		int column = x / grid.cellWidth;
		int row = (y - Midlet.AdHeight) / grid.cellHeight;
		if (x < 0 || y < Midlet.AdHeight || column >= grid.columns || row >= grid.rows)
			return -1;
		return grid.cellIndices[row][column];
	}

	public final void paint(Graphics g)
	{
		Image background = backgrounds.backgrounds[backgrounds.index];
		if (background != null)
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int cell = 0; cell < grid.rows * grid.columns; cell++)
			g.drawImage(grid.gridImage, cellX(cell), cellY(cell), Graphics.TOP | Graphics.LEFT);
		if (mole.playing)
		{
			mole.sprite.setFrame(mole.frameSequence[mole.sequenceIndex]);
			mole.sprite.setPosition(cellX(grid.lastCell), cellY(grid.lastCell));
			mole.sprite.paint(g);
		}
		g.setColor(0xff0000);
		// The width and height are one less because drawRect covers width + 1 pixels, which keeps
		// the frame inside the cell.
		g.drawRect(cellX(grid.cursor), cellY(grid.cursor), grid.cellWidth - 1, grid.cellHeight - 1);
		g.setColor(0x000000);
		g.setFont(game.font);
		// Centred at the top of the board, just under the top ad band.
		g.drawString("HITS: " + score.hits, ImageUtil.screenWidth / 2, Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
		game.midlet.ShowAd(g, 0);
		game.midlet.ShowAd(g, 2);
	}

	/**
	 * An arrow moves the cursor without wrapping; a number key 1-9 puts it on cell 0-8.
	 */
	public final void keyPressed(int keyCode)
	{
		// -1 up, -2 down, -3 left, -4 right; each is ignored at the edge it would cross.
		if (keyCode == -1 && grid.cursor >= grid.columns)
			grid.cursor -= grid.columns;
		else if (keyCode == -2 && grid.cursor < grid.columns * (grid.rows - 1))
			grid.cursor += grid.columns;
		else if (keyCode == -3 && grid.cursor % grid.columns > 0)
			grid.cursor--;
		else if (keyCode == -4 && grid.cursor % grid.columns < grid.columns - 1)
			grid.cursor++;
		else if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
			grid.cursor = keyCode - Canvas.KEY_NUM1;
	}

	/**
	 * Fire or a number key strikes the cursor cell; a soft key pauses.
	 */
	public final void keyReleased(int keyCode)
	{
		// -5 is fire; a number key strikes the cell it moved the cursor to on press.
		if (keyCode == -5 || (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9))
		{
			strike(grid.cursor);
		}
		else if (keyCode == -6 || keyCode == -7)
		{
			// The music stops before the game pauses.
			game.midlet.sound.stop(1);
			GameCanvas.state = GameCanvas.STATE_PAUSE;
		}
	}

	public final void pointerPressed(int x, int y)
	{
		// Press only moves the cursor; release anywhere on the board strikes the cursor cell, even
		// if that is not the cell released on.
		int cell = cellAt(x, y);
		if (cell >= 0)
			grid.cursor = cell;
	}

	public final void pointerReleased(int x, int y)
	{
		if (cellAt(x, y) >= 0)
			strike(grid.cursor);
	}
}
