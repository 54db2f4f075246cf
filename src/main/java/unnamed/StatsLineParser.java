/*
 * Static helpers that each split one whitespace-separated record and copy chosen columns, by
 * zero-based token position, into a new InterfaceTrafficCounters as doubles. The three record
 * parsers read different positions and fill disjoint fields, so each result holds only its own
 * group of counters. parseOrDefault converts every token they keep.
 */
package unnamed;

import java.util.StringTokenizer;

/*
 * This class holds the parsing methods for parse records describing switch
 * interface statistics.
 */
public class StatsLineParser
{
    /**
     * Returns -1 for text that is not a number. For example, "n/a" gives -1 and "1500" gives
     * 1500.0.
     */
    private static double parseOrDefault(String counter)
    {
        double res;

        try
        {
            res = Double.parseDouble(counter);
        }
        catch(NumberFormatException e)
        {
            res = -1;
        }

        return res;
    }

    /**
     * Takes receive counters from tokens 6 to 9 and transmit counters from tokens 16 to 19,
     * skipping tokens 0 to 5, 10 to 15 and any after 19. In a line with only ten tokens, tokens 6
     * to 9 set the four receive fields and the transmit fields keep the values they had when the
     * object was constructed.
     */
    public static InterfaceTrafficCounters parseRecordA(String line)
    {
        InterfaceTrafficCounters ifStats = new InterfaceTrafficCounters();
        String dataPoint;
        int i;
        StringTokenizer tokens = new StringTokenizer(line);

        // i counts the tokens consumed so far, so it always equals the zero-based position of
        // dataPoint.
        for(i = 0; tokens.hasMoreTokens(); i++)
        {
            dataPoint = tokens.nextToken();
            switch(i)
            {
                // receive frames
                case 6: // bytes
                    ifStats.inBytes = parseOrDefault(dataPoint);
                    break;
                case 7: // unicast
                    ifStats.inUcastPkts = parseOrDefault(dataPoint);
                    break;
                case 8: // multicast
                    ifStats.inMcastPkts = parseOrDefault(dataPoint);
                    break;
                case 9: // broadcast
                    ifStats.inBcastPkts = parseOrDefault(dataPoint);
                    break;
                // transmit frames start
                case 16: // bytes
                    ifStats.outBytes = parseOrDefault(dataPoint);
                    break;
                case 17: // unicast
                    ifStats.outUcastPkts = parseOrDefault(dataPoint);
                    break;
                case 18: // multicast
                    ifStats.outMcastPkts = parseOrDefault(dataPoint);
                    break;
                case 19: // broadcast
                    ifStats.outBcastPkts = parseOrDefault(dataPoint);
                    break;
            }
        }
        return ifStats;
    }

    /**
     * Takes error counters from tokens 7 to 11 and collision, carrier sense, runt and giant
     * counters from tokens 21 to 27. Tokens 12 to 20 and those before 7 are skipped. A shorter
     * line leaves the later fields as constructed.
     */
    public static InterfaceTrafficCounters parseRecordB(String line)
    {
        InterfaceTrafficCounters ifStats = new InterfaceTrafficCounters();
        String dataPoint;
        int i;
        StringTokenizer tokens = new StringTokenizer(line);

        for(i = 0; tokens.hasMoreTokens(); i++)
        {
            dataPoint = tokens.nextToken();
            switch(i)
            {
                // error counters
                case 7: // align errors
                    ifStats.alignErrors = parseOrDefault(dataPoint);
                    break;
                case 8: // fcs errors
                    ifStats.fcsErrors = parseOrDefault(dataPoint);
                    break;
                case 9: // xmit errors
                    ifStats.transmitErrors = parseOrDefault(dataPoint);
                    break;
                case 10: // receive errors
                    ifStats.receiveErrors = parseOrDefault(dataPoint);
                    break;
                case 11: // undersize errors
                    ifStats.undersizeErrors = parseOrDefault(dataPoint);
                    break;
                // collision errors
                case 21: // single
                    ifStats.singleCollisionErrors = parseOrDefault(dataPoint);
                    break;
                case 22: // multiple
                    ifStats.multiCollisionErrors = parseOrDefault(dataPoint);
                    break;
                case 23: // late
                    ifStats.lateCollisionErrors = parseOrDefault(dataPoint);
                    break;
                case 24: // excess
                    ifStats.excessCollisionErrors = parseOrDefault(dataPoint);
                    break;
                case 25: // carrier sense
                    ifStats.carrierSenseErrors = parseOrDefault(dataPoint);
                    break;
                case 26: // runt errors
                    ifStats.runtErrors = parseOrDefault(dataPoint);
                    break;
                case 27: // giant errors
                    ifStats.giantErrors = parseOrDefault(dataPoint);
                    break;
            }
        }

        return ifStats;
    }

    /**
     * Reads every fourth token starting at position 3. For example, "a b c 5 d e f 6 g h i 7" sets
     * the unicast, multicast and broadcast no-destination counts to 5, 6 and 7.
     */
    public static InterfaceTrafficCounters parseRecordC(String line)
    {
        InterfaceTrafficCounters ifStats = new InterfaceTrafficCounters();
        String dataPoint;
        int i;
        StringTokenizer tokens = new StringTokenizer(line);

        for(i = 0; tokens.hasMoreTokens(); i++)
        {
            dataPoint = tokens.nextToken();
            switch(i)
            {
                // no destination frames
                case 3: // unicast
                    ifStats.noDestUcastPkts = parseOrDefault(dataPoint);
                    break;
                case 7: // multicast
                    ifStats.noDestMcastPkts = parseOrDefault(dataPoint);
                    break;
                case 11: // broadcast
                    ifStats.noDestBcastPkts = parseOrDefault(dataPoint);
                    break;
            }
        }

        return ifStats;
    }
}
