package unnamed;

/**
 * Stand-in for the ad SDK (not to be had here): the callbacks through which its placements hand
 * control back to the MIDlet.
 */
public interface AppController
{
	public abstract void constructorMainApp();
	public abstract void startMainApp();
	public abstract void resumeMainApp();
}
