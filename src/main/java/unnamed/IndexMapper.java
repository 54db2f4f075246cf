/*
 * Declares a single method mapping one int index to another.
 */
package unnamed;

interface IndexMapper
{
	public int mapIndex(int i);
}
