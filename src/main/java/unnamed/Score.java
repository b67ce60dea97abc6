package unnamed;

/**
 * Hits of the round, and the best hits of all rounds.
 */
public final class Score
{
	/**
	 * Put back to 0 by MainScreen.reset for each round.
	 */
	public int hits;
	/**
	 * Raised only at the end of a round.
	 */
	public int bestHits;
}
