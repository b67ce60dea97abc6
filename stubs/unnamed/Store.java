package unnamed;

/**
 * Stand-in for the phone store's billing (not to be had here): a purchase answers unpaid. Only a
 * test sets paid.
 */
public final class Store
{
	private static boolean paid = false;

	public static boolean buy()
	{
		return paid;
	}

	/**
	 * For tests only: makes the next purchases answer paid or unpaid.
	 */
	public static void setPaid(boolean answer)
	{
		paid = answer;
	}
}
