package unnamed;

import java.util.TimerTask;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.LevelSelectCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.ModeSelectCanvas;
import com.evdavel.essentials.SplashCanvas;

/**
 * Periodic task that keeps only the timer of the current screen running and stops the others.
 */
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

	public ScreenTimerTask(Midlet MIDlet, SplashCanvas PreMenuScreen, MenuCanvas menuScreen, GameCanvas gameScreen, LevelSelectCanvas levelScreen, ModeSelectCanvas ModeScreen)
	{
		midlet  	= MIDlet;
		this.preMenuScreen = PreMenuScreen;
		this.menuScreen = menuScreen;
		this.gameScreen = gameScreen;
		this.levelScreen = levelScreen;
		this.modeScreen = ModeScreen;
	}

	public final void run()
	{
		// Nothing switches while ImageUtil.ready is false.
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
				ScreenTimerTask screenTimerTask1 = this;
				// Interval in ticks: with AppTimerSpeed 100, 1000 * 120 / 100 = 1200 ticks.
				// AppTimerSpeed must not be zero.
				screenTimerTask1.billboardInterval = 1000 * mbInterval / Midlet.AppTimerSpeed;
				// elapsed only counts on the game screen and keeps its value when leaving it.
				if(screenTimerTask1.elapsed >= screenTimerTask1.billboardInterval)
				{	
					// The game is paused before the billboard appears, and the count restarts from
					// zero.
					GameCanvas.state = GameCanvas.STATE_PAUSE;
					screenTimerTask1.midlet.showMidBillboard();
					screenTimerTask1.elapsed = 0;
				} else
				{
					screenTimerTask1.elapsed++;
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
