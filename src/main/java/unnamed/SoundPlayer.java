/*
 * Creates four Players from bundled sound resources, once, in the constructor, prefetches them,
 * and sets the music to loop. play and stop choose a Player by code: 1 is music, 2 is blast, 3 is
 * gems and 4 is bell, and any other code does nothing. play does nothing while
 * Settings.isSoundOn() is false, but stop runs regardless. Every MediaException is caught and
 * ignored.
 */
package unnamed;

import com.evdavel.essentials.Midlet;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer
{
	private Player musicPlayer;
	private Player blastPlayer;
	private Player gemsPlayer;
	private Player bellPlayer;

	public SoundPlayer(Midlet midlet)
	{
		try
		{
			musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/car.mid"), "audio/midi");
			blastPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/blast.wav"), "audio/x-wav");
			gemsPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gems.wav"), "audio/x-wav");
			bellPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bell.wav"), "audio/x-wav");
		} catch(IOException e) { }
		catch(MediaException e) { }
		try
		{
			// Prefetching acquires the media resources up front, so later start calls have less
			// work to do before sound begins.
			musicPlayer.prefetch();
			blastPlayer.prefetch();
			gemsPlayer.prefetch();
			bellPlayer.prefetch();
		}
		catch(MediaException e) { }
		// A loop count of -1 makes the MIDI repeat until stop(1) is called.
		musicPlayer.setLoopCount(-1);
	}

	public final void play(int i)
	{
		if(Settings.isSoundOn())
		{
		if(i == 1)
		{
			try
			{
				musicPlayer.start();
			}
			catch(MediaException e) { }
		}
		else if(i == 2) {
			try
			{
				blastPlayer.start();
			}
			catch(MediaException e) { }
		}
		else if(i == 3) {
			try
			{
				gemsPlayer.start();
			}
			catch(MediaException e) { }
		}
		else if(i == 4) {
			try
			{
				bellPlayer.start();
				return;
			}
			catch(MediaException e) { }
		}}
	}

	/**
	 * Runs even when sound is off, so music started earlier can still be stopped.
	 */
	public final void stop(int i)
	{
		if(i == 1)
		{
			try
			{
				musicPlayer.stop();
			}
			catch(MediaException e) { }
		}
		else if(i == 2) {
			try
			{
				blastPlayer.stop();
			}
			catch(MediaException e) { }
		}
		else if(i == 3) {
			try
			{
				gemsPlayer.stop();
			}
			catch(MediaException e) { }
		}
		else if(i == 4) {
			try
			{
				bellPlayer.stop();
				return;
			}
			catch(MediaException e) { }
		}
	}
}
