/*
 * Parses an interface's counter output into named transmit and receive counters, then sums chosen
 * groups of them. loadCounters calls parseCounter in a fixed sequence and threads index through
 * the calls, so each call starts where the previous one stopped. The boolean picks the map: the
 * labels passed with true are the ones later read from txCounters, and those passed with false are
 * read from rxCounters. The sum methods look the counters up by the same labels, so they need
 * loadCounters to have filled both maps with numeric strings.
 */
package unnamed;

public class EthernetStatistics extends InterfaceCounters {
   public EthernetStatistics(String iface) {
      super(iface);
   }

   /**
    * Every call starts from the index returned by the one before it, so inserting, removing or
    * reordering a call changes where each later counter is read from. Most steps pair a true label
    * with a false label; "Receive", "6 collision frames" and "Late collisions" are parsed alone.
    */
   protected void loadCounters() {
      int index = 0;

      index = this.parseCounter(index, "Receive", true);

      index = this.parseCounter(index, "Bytes", true);
      index = this.parseCounter(index, "Bytes", false);

      index = this.parseCounter(index, "Unicast frames", true);
      index = this.parseCounter(index, "Unicast frames", false);
      
      index = this.parseCounter(index, "Multicast frames", true);
      index = this.parseCounter(index, "Multicast frames", false);

      index = this.parseCounter(index, "Broadcast frames", true);
      index = this.parseCounter(index, "Broadcast frames", false);
		
      index = this.parseCounter(index, "Discarded frames", true);
      index = this.parseCounter(index, "No bandwidth frames", false);
      
      index = this.parseCounter(index, "Too old frames", true);
      index = this.parseCounter(index, "No buffers frames", false);
      
      index = this.parseCounter(index, "Deferred frames", true);
      index = this.parseCounter(index, "No dest, unicast", false);
      
      index = this.parseCounter(index, "1 collision frames", true);
      index = this.parseCounter(index, "No dest, multicast", false);
      
      index = this.parseCounter(index, "2 collision frames", true);
      index = this.parseCounter(index, "No dest, broadcast", false);
      
      index = this.parseCounter(index, "3 collision frames", true);
      index = this.parseCounter(index, "Alignment errors", false);

      index = this.parseCounter(index, "4 collision frames", true);
      index = this.parseCounter(index, "FCS errors", false);

      index = this.parseCounter(index, "5 collision frames", true);
      index = this.parseCounter(index, "Collision fragments", false);
      
      index = this.parseCounter(index, "6 collision frames", true);

      index = this.parseCounter(index, "7 collision frames", true);
      index = this.parseCounter(index, "Undersize frames", false);

      index = this.parseCounter(index, "8 collision frames", true);
      index = this.parseCounter(index, "Minimum size frames", false);

      index = this.parseCounter(index, "9 collision frames", true);
      index = this.parseCounter(index, "65 to 127 byte frames", false);

      index = this.parseCounter(index, "10 collision frames", true);
      index = this.parseCounter(index, "128 to 255 byte frames", false);

      index = this.parseCounter(index, "11 collision frames", true);
      index = this.parseCounter(index, "256 to 511 byte frames", false);

      index = this.parseCounter(index, "12 collision frames", true);
      index = this.parseCounter(index, "512 to 1023 byte frames", false);

      index = this.parseCounter(index, "13 collision frames", true);
      index = this.parseCounter(index, "1024 to 1518 byte frames", false);

      index = this.parseCounter(index, "14 collision frames", true);
      index = this.parseCounter(index, "Oversize frames", false);

      index = this.parseCounter(index, "15 collision frames", true);
      index = this.parseCounter(index, "Flooded frames", false);

      index = this.parseCounter(index, "Excessive collisions", true);
      index = this.parseCounter(index, "Overrun frames", false);

      index = this.parseCounter(index, "Late collisions", true);
   }

   /**
    * Sums the transmit counters "1 collision frames" through "15 collision frames", e.g. 4 and 1
    * with the rest 0 give 5. A missing key hands null to Long.parseLong, and a non-numeric value
    * fails too; both throw NumberFormatException.
    */
   public long getBytesCount() {
      long bytes = 0L;

      bytes = bytes + Long.parseLong((String) this.txCounters.get("1 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("2 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("3 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("4 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("5 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("6 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("7 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("8 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("9 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("10 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("11 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("12 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("13 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("14 collision frames"));
      bytes = bytes + Long.parseLong((String) this.txCounters.get("15 collision frames"));

      return bytes;
   }

   /**
    * Adds the four transmit counters for too old, discarded, excessive collisions and late
    * collisions, e.g. 2 + 0 + 1 + 0 gives 3.
    */
   public long getFrameCount() {
      long count = 0L;

      count = count + Long.parseLong((String) this.txCounters.get("Too old frames"));
      count = count + Long.parseLong((String) this.txCounters.get("Discarded frames"));
      count = count + Long.parseLong((String) this.txCounters.get("Excessive collisions"));
      count = count + Long.parseLong((String) this.txCounters.get("Late collisions"));
      
      return count;
   }

   /**
    * Adds the five receive counters for no bandwidth, no buffers and the three no-destination
    * counts for unicast, multicast and broadcast.
    */
   public long getErrorCount() {
      long errs = 0L;
      
      errs = errs + Long.parseLong((String) this.rxCounters.get("No bandwidth frames"));
      errs = errs + Long.parseLong((String) this.rxCounters.get("No buffers frames"));
      errs = errs + Long.parseLong((String) this.rxCounters.get("No dest, unicast"));
      errs = errs + Long.parseLong((String) this.rxCounters.get("No dest, multicast"));
      errs = errs + Long.parseLong((String) this.rxCounters.get("No dest, broadcast"));
		
      return errs;
   }
}
