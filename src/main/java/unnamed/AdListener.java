/*
 * Callbacks that an ad loader calls to report whether an ad was found.
 */
package unnamed;

public interface AdListener
{
	public abstract void onAdFound(final Object obj);
	public abstract void onAdNotFound();

}
