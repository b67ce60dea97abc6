/*
 * Timer task that keeps one screen's refresh running. On each run it reads Midlet.CURRENT_SCREEN,
 * starts that screen's timer or refresh, and stops the other four. Nothing happens while
 * ImageUtil.ready is false, or when the current screen matches none of the five. On the game
 * screen it also counts runs and, once the count reaches billboardInterval, pauses the game and
 * shows the mid billboard.
 */
package unnamed;

import java.util.TimerTask;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.LevelSelectCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.ModeSelectCanvas;
import com.evdavel.essentials.SplashCanvas;

public final class ScreenTimerTask extends TimerTask
{
	private Midlet midlet;
	private SplashCanvas preMenuScreen;
	private MenuCanvas menuScreen;
	private GameCanvas gameScreen;
	private LevelSelectCanvas levelScreen;
	private ModeSelectCanvas modeScreen;
	private int elapsed = 0;
	private int billboardInterval;

	public ScreenTimerTask(Midlet midlet, SplashCanvas preMenuScreen, MenuCanvas menuScreen, GameCanvas gameScreen, LevelSelectCanvas levelScreen, ModeSelectCanvas modeScreen)
	{
		this.midlet = midlet;
		this.preMenuScreen = preMenuScreen;
		this.menuScreen = menuScreen;
		this.gameScreen = gameScreen;
		this.levelScreen = levelScreen;
		this.modeScreen = modeScreen;
	}

	public final void run()
	{
		if(ImageUtil.ready)
		{
			if(Midlet.CURRENT_SCREEN == Midlet.PREMENU_SCREEN)
			{
				preMenuScreen.startRefresh();
				menuScreen.stopTimer();
				gameScreen.stopTimer();
				levelScreen.stopTimer();
				modeScreen.stopTimer();
			} else
			if(Midlet.CURRENT_SCREEN == Midlet.MENU_SCREEN)
			{
				menuScreen.startTimer();
				gameScreen.stopTimer();
				preMenuScreen.stopRefresh();
				levelScreen.stopTimer();
				modeScreen.stopTimer();
			} else
			if(Midlet.CURRENT_SCREEN == Midlet.GAME_SCREEN)
			{
				gameScreen.startTimer();
				preMenuScreen.stopRefresh();
				menuScreen.stopTimer();
				levelScreen.stopTimer();
				modeScreen.stopTimer();

				final int mbInterval = 120;
				// This is the number of runs between billboards, worked out with integer division;
				// e.g. an AppTimerSpeed of 100 gives 1000 * 120 / 100 = 1200 runs.
				billboardInterval = 1000 * mbInterval / Midlet.AppTimerSpeed;
				// elapsed grows only while the game screen is current and keeps its value when the
				// game screen is left. Resetting it to 0 here starts the next interval.
				if(elapsed >= billboardInterval)
				{	
					GameCanvas.state = GameCanvas.STATE_PAUSE;
					midlet.showMidBillboard();
					elapsed = 0;
				} else
				{
					elapsed++;
				}
			} else
			if(Midlet.CURRENT_SCREEN == Midlet.LEVEL_SCREEN)
			{
				levelScreen.startRefresh();
				gameScreen.stopTimer();
				preMenuScreen.stopRefresh();
				menuScreen.stopTimer();
				modeScreen.stopTimer();
			} else
			if(Midlet.CURRENT_SCREEN == Midlet.MODE_SCREEN)
			{
				modeScreen.startRefresh();
				gameScreen.stopTimer();
				preMenuScreen.stopRefresh();
				menuScreen.stopTimer();
				levelScreen.stopTimer();
			}
		}
	}
}
