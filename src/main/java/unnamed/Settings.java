package unnamed;

/**
 * The game's settings: whether the full version is bought, and the sound.
 */
public final class Settings
{
	public static boolean unlocked = false;
	private static boolean soundOn = true;

	public static boolean isSoundOn()
	{
		return soundOn;
	}

	/**
	 * Asks the store to buy the full version; unlocked follows its answer.
	 */
	public static void showStore()
	{
		unlocked = Store.buy();
	}
}
