/*
 * Session factory whose constructor registers one fixed pair of class-name strings.
 */
package unnamed;

public class StringPairConfig extends SessionFactory
{

	public StringPairConfig()
	{
		register("unnamed.ListingService", "unnamed.Catalyst2950LreUpgrade");
	}
}
