/*
 * Describes the Ethernet counter layout read by InterfaceCounters as an ordered series of named
 * counters, and turns selected parsed counters into totals. loadCounters feeds a running position
 * through parseCounter, and the getters then read the resulting rxCounters and txCounters tables
 * by name.
 */
package unnamed;

/**
 * This class specifies the Ethernet counter layout that is parsed by
 * InterfaceCounters.
 *
 */
public class EthernetStatistics2
extends InterfaceCounters
{
  public EthernetStatistics2( String portName )
  {
    super(portName);
  }

  protected void loadCounters()
  {
        // Each parseCounter call starts at the position the previous one returned, so this list
        // must follow the layout's order; a name such as "Bytes" may appear twice, differing only
        // in the flag.
        int i = 0;
        i = parseCounter( i, "Receive", true );
        i = parseCounter( i, "Bytes", true );
        i = parseCounter( i, "Bytes", false );
        i = parseCounter( i, "Unicast frames", true );
        i = parseCounter( i, "Unicast frames", false );
        i = parseCounter( i, "Multicast frames", true );
        i = parseCounter( i, "Multicast frames", false );
        i = parseCounter( i, "Broadcast frames", true );
        i = parseCounter( i, "Broadcast frames", false );
        i = parseCounter( i, "Deferred frames", true );
        i = parseCounter( i, "Alignment errors", false );
        i = parseCounter( i, "Single collision frames", true );
        i = parseCounter( i, "FCS errors", false );
        i = parseCounter( i, "Excessive collisions", true );
        i = parseCounter( i, "Collision fragments", false );
        i = parseCounter( i, "Late collisions", true );
        i = parseCounter( i, "Undersize frames", false );
        i = parseCounter( i, "Aborted Frames", true );
        i = parseCounter( i, "Oversize frames", false );
        i = parseCounter( i, "Pause frames", true );
        i = parseCounter( i, "Discarded Frames", false );
  }

  /**
   * Returns the number of single collision frames.
   *
   */
  public long getBytesCount()
  {
    long count = 0;
    // Reads "Single collision frames", parsed with the flag true, from txCounters; a value that is
    // not a decimal string makes parseLong throw.
    count += Long.parseLong( (String)txCounters.get("Single collision frames") );
    return count;
  }

  /**
   * Returns the total number of aborted, excessive collision and late collision frames.
   */
  public long getFrameCount()
  {
    long count = 0;
    // Sums three txCounters entries; for example 2 aborted, 5 excessive and 1 late give 8.
    count += Long.parseLong( (String)txCounters.get("Aborted Frames") );
    count += Long.parseLong( (String)txCounters.get("Excessive collisions") );
    count += Long.parseLong( (String)txCounters.get("Late collisions") );
    return count;
  }

  public long getErrorCount()
  {
    // "Discarded Frames" was parsed with the flag false and is read here from rxCounters.
    return Long.parseLong( (String)rxCounters.get("Discarded Frames") );
  }
}
