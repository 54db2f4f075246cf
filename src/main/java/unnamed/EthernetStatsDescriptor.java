/*
 * Session factory that registers "unnamed.ListingService" with "unnamed.LreUpgrade" when
 * constructed.
 */
package unnamed;

public class EthernetStatsDescriptor
extends SessionFactory
{
  public EthernetStatsDescriptor()
  {
    register( "unnamed.ListingService", "unnamed.LreUpgrade" );
  }
}
