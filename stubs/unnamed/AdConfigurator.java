package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's configuration (not to be had here): takes the settings and does
 * nothing with them.
 */
public final class AdConfigurator
{
	public AdConfigurator(MIDlet midlet, Hashtable params)
	{
	}
}
