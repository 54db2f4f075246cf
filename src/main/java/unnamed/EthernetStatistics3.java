/*
 * Fills the inherited rxCounters and txCounters maps with the Ethernet counters of one named
 * interface, and sums some of them into long totals. loadCounters parses each counter by name and
 * occurrence. It then stores copies under names shared with other interface types. The three get
 * methods read those stored strings with Long.parseLong, so they depend on loadCounters having
 * stored the keys they read.
 */
package unnamed;

/**
 * Counters of an Ethernet interface.
 */
public class EthernetStatistics3 extends InterfaceCounters
{
    public EthernetStatistics3(String intfName)
    {
        super(intfName);
    }

    /**
     * Names parsed with true are later read from txCounters, and names parsed with false from
     * rxCounters. A name such as Bytes or Frames is parsed twice, once as the first occurrence and
     * once as the second.
     */
    protected void loadCounters()
    {
        parseNthCounter(1, "Bytes", true);
        parseNthCounter(2, "Bytes", false);
        parseNthCounter(1, "Frames", true);
        parseNthCounter(2, "Frames", false);
        parseNthCounter(1, "Multicast frames", true);
        parseNthCounter(1, "FCS errors", false);
        parseNthCounter(1, "Broadcast frames", true);
        parseNthCounter(2, "Multicast frames", false);
        parseNthCounter(2, "Broadcast frames", false);
        parseNthCounter(1, "Alignment errors", false);
        parseNthCounter(1, "Single collision frames", true);
        parseNthCounter(1, "2-15 collisions", true);
        parseNthCounter(1, "Late collisions", true);
        parseNthCounter(1, "Excessive collisions", true);
        parseNthCounter(1, "Valid frames, too small", false);
        parseNthCounter(1, "Valid frames, too large", false);
        parseNthCounter(1, "Aborted Tx frames", true);
        parseNthCounter(1, "Too old frames", true);
        parseNthCounter(1, "Discarded frames", false);

        // copy some counters to have consistent naming for all
        // interface types
        rxCounters.put("Oversize frames", rxCounters.get("Valid frames, too large"));
        rxCounters.put("Undersize frames", rxCounters.get("Valid frames, too small"));
        // Collision fragments is not parsed for this interface type. It is stored as the fixed
        // string 0 so that the shared name still has a value.
        rxCounters.put("Collision fragments", "0");
        // Unicast frames on both sides repeats the Frames total rather than holding a separate
        // count.
        txCounters.put("Unicast frames", txCounters.get("Frames"));
        rxCounters.put("Unicast frames", rxCounters.get("Frames"));
    }

    /**
     * Adds the transmit counters for single collision frames and 2-15 collisions. A missing or
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    public long getBytesCount()
    {
        long r = 0;
        r += Long.parseLong( (String) txCounters.get("Single collision frames"));
        r += Long.parseLong( (String) txCounters.get("2-15 collisions"));
        return r;
    }

    /**
     * Sums four transmit counters: aborted, excessive collision, late collision and too-old
     * frames. For example, values 1, 2, 0 and 3 give 6.
     */
    public long getFrameCount()
    {
        long r = 0;
        r += Long.parseLong( (String) txCounters.get("Aborted Tx frames"));
        r += Long.parseLong( (String) txCounters.get("Excessive collisions"));
        r += Long.parseLong( (String) txCounters.get("Late collisions"));
        r += Long.parseLong( (String) txCounters.get("Too old frames"));
        return r;
    }

    /**
     * Only the received discarded frames count is included, so the result equals that one counter.
     */
    public long getErrorCount()
    {
        long r = 0;

        //discarded frames
        r += Long.parseLong( (String) rxCounters.get("Discarded frames"));
        return r;
    }

}
