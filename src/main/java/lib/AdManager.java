/*
 * Requests ad placements in one zone by putting zoneId, showAt, viewMandatory and proceedTime into
 * a Hashtable and passing it to a new AdPlacement. The constructor requests the start placement,
 * while showMidAd and showEndAd request the mid and end placements with the stored zoneId.
 * showScreen only makes a given screen current on the MIDlet's display.
 */
package lib;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdPlacement;

public final class AdManager
{
	private MIDlet midlet;
	private String zoneId = "YOUR_ZONE_ID";

	public AdManager(final MIDlet midlet, final String zoneId)
	{
		this.midlet 	= midlet;
		this.zoneId 	= zoneId;
		final Hashtable h = new Hashtable();
		h.put("zoneId", this.zoneId);
		h.put("showAt", "start");
		h.put("viewMandatory", "false");
		h.put("proceedTime", "30");
		new AdPlacement(midlet, h);
		System.out.println("iniatalized sucessfully");
	}

	public final void showScreen(final Displayable displayable)
	{
		Display.getDisplay(midlet).setCurrent(displayable);
	}

	public final void showMidAd()
	{
		final Hashtable h = new Hashtable();
		h.put("zoneId", zoneId);
		h.put("showAt", "mid");
		h.put("viewMandatory", "false");
		// The mid placement uses proceedTime 15, while the start and end placements use 30.
		h.put("proceedTime", "15");
		new AdPlacement(midlet, h);
	}

	public final void showEndAd()
	{
		final Hashtable h = new Hashtable();
		h.put("zoneId", zoneId);
		h.put("showAt", "end");
		h.put("viewMandatory", "false");
		h.put("proceedTime", "30");
		new AdPlacement(midlet, h);
	}
}
