/*
 * Loads a fixed set of Ethernet interface counters by label through the inherited parseNthCounter,
 * then sums groups of them from the inherited txCounters and rxCounters maps. loadCounters has to
 * run before any getter, because each getter parses the stored string for its labels, and
 * Long.parseLong rejects a missing (null) entry with NumberFormatException. Every label the
 * getters read from txCounters is loaded with true, and every label they read from rxCounters is
 * loaded with false.
 */
package unnamed;

public class EthernetCounters extends InterfaceCounters {
    public EthernetCounters(String media) {
        super(media);
    }
    /**
     * Only Bytes, Unicast frames, Multicast frames and Broadcast frames are loaded twice, once
     * with 1 and true and then with 2 and false. Every other label is loaded once with index 1 and
     * the flag given beside it.
     */
    protected void loadCounters() {
        parseNthCounter(1, "Bytes", true);
        parseNthCounter(2, "Bytes", false);
        parseNthCounter(1, "Unicast frames", true);
        parseNthCounter(2, "Unicast frames", false);
        parseNthCounter(1, "Multicast frames", true);
        parseNthCounter(2, "Multicast frames", false);
        parseNthCounter(1, "Broadcast frames", true);
        parseNthCounter(2, "Broadcast frames", false);
        parseNthCounter(1, "Discarded frames", true);
        parseNthCounter(1, "No dest, unicast", false);
        parseNthCounter(1, "Too old frames", true);
        parseNthCounter(1, "No dest, multicast", false);
        parseNthCounter(1, "Deferred frames", true);
        parseNthCounter(1, "No dest, broadcast", false);
        parseNthCounter(1, "1 collision frames", true);
        parseNthCounter(1, "2 collision frames", true);
        parseNthCounter(1, "Alignment errors", false);
        parseNthCounter(1, "3 collision frames", true);
        parseNthCounter(1, "FCS errors", false);
        parseNthCounter(1, "4 collision frames", true);
        parseNthCounter(1, "Oversize frames", false);
        parseNthCounter(1, "5 collision frames", true);
        parseNthCounter(1, "Undersize frames", false);
        parseNthCounter(1, "6 collision frames", true);
        parseNthCounter(1, "Collision fragments", false);
        parseNthCounter(1, "7 collision frames", true);
        parseNthCounter(1, "8 collision frames", true);
        parseNthCounter(1, "Minimum size frames", false);
        parseNthCounter(1, "9 collision frames", true);
        parseNthCounter(1, "65 to 127 byte frames", false);
        parseNthCounter(1, "10 collision frames", true);
        parseNthCounter(1, "128 to 255 byte frames", false);
        parseNthCounter(1, "11 collision frames", true);
        parseNthCounter(1, "256 to 511 byte frames", false);
        parseNthCounter(1, "12 collision frames", true);
        parseNthCounter(1, "512 to 1023 byte frames", false);
        parseNthCounter(1, "13 collision frames", true);
        parseNthCounter(1, "1024 to 1518 byte frames", false);
        parseNthCounter(1, "14 collision frames", true);
        parseNthCounter(1, "15 collision frames", true);
        parseNthCounter(1, "Flooded frames", false);
        parseNthCounter(1, "Excessive collisions", true);
        parseNthCounter(1, "Overrun frames", false);
        parseNthCounter(1, "Late collisions", true);
    }
    /**
     * Sums the fifteen txCounters entries from 1 collision frames through 15 collision frames. For
     * example, if 2 collision frames holds "4" and 7 collision frames holds "1", with every other
     * entry "0", the result is 5. An absent or non-numeric entry throws NumberFormatException, and
     * a total past Long.MAX_VALUE wraps negative without a check.
     */
    public long getBytesCount() {
        long result =
                Long.parseLong((String)txCounters.get("1 collision frames")) +
                Long.parseLong((String)txCounters.get("2 collision frames")) +
                Long.parseLong((String)txCounters.get("3 collision frames")) +
                Long.parseLong((String)txCounters.get("4 collision frames")) +
                Long.parseLong((String)txCounters.get("5 collision frames")) +
                Long.parseLong((String)txCounters.get("6 collision frames")) +
                Long.parseLong((String)txCounters.get("7 collision frames")) +
                Long.parseLong((String)txCounters.get("8 collision frames")) +
                Long.parseLong((String)txCounters.get("9 collision frames")) +
                Long.parseLong((String)txCounters.get("10 collision frames")) +
                Long.parseLong((String)txCounters.get("11 collision frames")) +
                Long.parseLong((String)txCounters.get("12 collision frames")) +
                Long.parseLong((String)txCounters.get("13 collision frames")) +
                Long.parseLong((String)txCounters.get("14 collision frames")) +
                Long.parseLong((String)txCounters.get("15 collision frames"));
        return result;
    }
    /**
     * Adds four txCounters entries: Too old frames, Discarded frames, Excessive collisions and
     * Late collisions. If Late collisions holds "2" and the rest hold "0", the result is 2.
     */
    public long getFrameCount() {
        long result =
                Long.parseLong((String)txCounters.get("Too old frames")) +
                Long.parseLong((String)txCounters.get("Discarded frames")) +
                Long.parseLong((String)txCounters.get("Excessive collisions")) +
                Long.parseLong((String)txCounters.get("Late collisions"));
        return result;
    }
    /**
     * Adds the three No dest entries (unicast, multicast and broadcast), and is the only getter
     * that reads rxCounters. Values of "1", "0" and "3" give 4.
     */
    public long getErrorCount() {
        long result =
                Long.parseLong((String)rxCounters.get("No dest, unicast")) +
                Long.parseLong((String)rxCounters.get("No dest, multicast")) +
                Long.parseLong((String)rxCounters.get("No dest, broadcast"));
        return result;
    }
}
