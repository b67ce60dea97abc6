package unnamed;

/**
 * Stand-in for the ad SDK's banner loader (not to be had here). There is no ad network, so every
 * load reports onAdNotFound and the app draws its in-house banner; ready stays false.
 */
public final class AdLoader
{
	public boolean ready = false;
	private AdListener listener;

	public AdLoader(AdListener listener)
	{
		this.listener = listener;
	}

	public final void load()
	{
		listener.onAdNotFound();
	}

	public final String getType()
	{
		return "none";
	}

	public final Object getContent()
	{
		return null;
	}

	public final void show()
	{
	}
}
