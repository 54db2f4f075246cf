/*
 * Converts reply text for interface counters and speeds into numbers by position. Each stats
 * parser splits its input on whitespace, counts tokens from zero across the whole text, labels
 * included, and stores the tokens at fixed indexes into a new InterfaceTrafficCounters.
 * parseStatsByType and parseByType pick the layout from an integer type. A number that fails to
 * parse becomes 0 instead of an exception.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

class StatsParser {
    
    /**
     * Any text Double.parseDouble rejects, such as "1,234" or "n/a", yields 0.
     */
    private static double parseDouble(String value) {
        double val = 0;
        try {
            val = Double.parseDouble(value);
        } catch (NumberFormatException ex) {
        }
        return val;
    }
    
    /**
     * Reads the first interface SwitchInterface.parseInterfaces finds in the text, maps its
     * actualSpeed to a name, and returns that name as an int. A non-numeric name gives 0, and a
     * CliException prints its stack trace and returns 0.
     */
    private static int parseSpeedFromInterface(String port) {
        int val = 0;
        List ports = null;
        try {
            ports = SwitchInterface.parseInterfaces(port);
        } catch (CliException ex) {
            ex.printStackTrace();
            return 0;
        }
        int actualSpeed = ((SwitchInterface) ports.get(0)).actualSpeed;
        String speed = SwitchInterface.actualSpeedName(actualSpeed);
        try {
            val = Integer.parseInt(speed);
        } catch (NumberFormatException ex) {
        }
        return val;
    }
    
    /**
     * Same fallback as parseDouble: text Integer.parseInt rejects yields 0.
     */
    private static int parseInt(String value) {
        int val = 0;
        try {
            val = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
        }
        return val;
    }
    
    /**
     * Layout chosen by type 2. With this layout the fourth token (index 3) is outBytes and the
     * sixth (index 5) is inBytes. Fields whose index is past the end of the text keep the values a
     * new InterfaceTrafficCounters starts with.
     */
    private static InterfaceTrafficCounters parseStatsFull(String stats) {
        InterfaceTrafficCounters itc = new InterfaceTrafficCounters();
        StringTokenizer st = new StringTokenizer(stats);
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // Only the listed indexes are stored; every other token, label words included, just
            // advances the counter.
            switch (i) {
                case 3:
                    itc.outBytes = parseDouble(token);
                    break;
                case 5:
                    itc.inBytes = parseDouble(token);
                    break;
                    
                case 7:
                    itc.outUcastPkts = parseDouble(token);
                    break;
                case 10:
                    itc.inUcastPkts = parseDouble(token);
                    break;
                case 13:
                    itc.outMcastPkts = parseDouble(token);
                    break;
                case 16:
                    itc.inMcastPkts = parseDouble(token);
                    break;
                case 19:
                    itc.outBcastPkts = parseDouble(token);
                    break;
                case 22:
                    itc.inBcastPkts = parseDouble(token);
                    break;
                    
                case 28:
                    itc.noDestUcastPkts = parseDouble(token);
                    break;
                case 36:
                    itc.noDestMcastPkts = parseDouble(token);
                    break;
                case 43:
                    itc.noDestBcastPkts = parseDouble(token);
                    break;
                    
                case 55:
                    itc.alignErrors = parseDouble(token);
                    break;
                case 62:
                    itc.fcsErrors = parseDouble(token);
                    break;
                case 69:
                    itc.giantErrors = parseDouble(token);
                    break;
                case 76:
                    itc.undersizeErrors = parseDouble(token);
                    break;
            }
            i++;
        }
        return itc;
    }
    
    /**
     * Layout chosen by type 3, with shorter offsets. Positions 13 and 16 here hold fcsErrors and
     * outBcastPkts, and no index maps to the no-destination, giant or undersize counters.
     */
    private static InterfaceTrafficCounters parseStatsShort(String stats) {
        InterfaceTrafficCounters itc = new InterfaceTrafficCounters();
        StringTokenizer st = new StringTokenizer(stats);
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            switch (i) {
                case 2:
                    itc.outBytes = parseDouble(token);
                    break;
                case 4:
                    itc.inBytes = parseDouble(token);
                    break;
                    
                case 6:
                    itc.outUcastPkts = parseDouble(token);
                    break;
                case 8:
                    itc.inUcastPkts = parseDouble(token);
                    break;
                case 10:
                    itc.outMcastPkts = parseDouble(token);
                    break;
                case 13:
                    itc.fcsErrors = parseDouble(token);
                    break;
                case 16:
                    itc.outBcastPkts = parseDouble(token);
                    break;
                case 19:
                    itc.inMcastPkts = parseDouble(token);
                    break;
                    
                case 25:
                    itc.inBcastPkts = parseDouble(token);
                    break;
                    
                case 53:
                    itc.alignErrors = parseDouble(token);
                    break;
                    
            }
            i++;
        }
        // counters not present in this format
        itc.noDestUcastPkts = 0;
        itc.noDestMcastPkts = 0;
        itc.noDestBcastPkts = 0;
        itc.giantErrors = 0;
        itc.undersizeErrors = 0;
        
        return itc;
    }
    
    /**
     * Layout chosen by type 0. The case labels are not in index order (giantErrors sits at 156,
     * after undersizeErrors at 91), but the order of labels has no effect, since each token is
     * matched by its index alone.
     */
    private static InterfaceTrafficCounters parseStatsExtended(String stats) {
        InterfaceTrafficCounters itc = new InterfaceTrafficCounters();
        StringTokenizer st = new StringTokenizer(stats);
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            switch (i) {
                case 2:
                    itc.outBytes = parseDouble(token);
                    break;
                case 4:
                    itc.inBytes = parseDouble(token);
                    break;
                    
                case 6:
                    itc.outUcastPkts = parseDouble(token);
                    break;
                case 9:
                    itc.inUcastPkts = parseDouble(token);
                    break;
                case 12:
                    itc.outMcastPkts = parseDouble(token);
                    break;
                case 15:
                    itc.inMcastPkts = parseDouble(token);
                    break;
                case 18:
                    itc.outBcastPkts = parseDouble(token);
                    break;
                case 21:
                    itc.inBcastPkts = parseDouble(token);
                    break;
                    
                case 42:
                    itc.noDestUcastPkts = parseDouble(token);
                    break;
                case 50:
                    itc.noDestMcastPkts = parseDouble(token);
                    break;
                case 58:
                    itc.noDestBcastPkts = parseDouble(token);
                    break;
                    
                case 66:
                    itc.alignErrors = parseDouble(token);
                    break;
                case 73:
                    itc.fcsErrors = parseDouble(token);
                    break;
                case 156:
                    itc.giantErrors = parseDouble(token);
                    break;
                case 91:
                    itc.undersizeErrors = parseDouble(token);
                    break;
            }
            i++;
        }
        return itc;
    }
    
    /**
     * Layout chosen by type 1. It shares the first eight counter positions with the extended
     * layout, with error counters at 27, 34, 46 and 52.
     */
    private static InterfaceTrafficCounters parseStatsAlt(String stats) {
        InterfaceTrafficCounters itc = new InterfaceTrafficCounters();
        StringTokenizer st = new StringTokenizer(stats);
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            switch (i) {
                case 2:
                    itc.outBytes = parseDouble(token);
                    break;
                case 4:
                    itc.inBytes = parseDouble(token);
                    break;
                    
                case 6:
                    itc.outUcastPkts = parseDouble(token);
                    break;
                case 9:
                    itc.inUcastPkts = parseDouble(token);
                    break;
                case 12:
                    itc.outMcastPkts = parseDouble(token);
                    break;
                case 15:
                    itc.inMcastPkts = parseDouble(token);
                    break;
                case 18:
                    itc.outBcastPkts = parseDouble(token);
                    break;
                case 21:
                    itc.inBcastPkts = parseDouble(token);
                    break;
                    
                case 27:
                    itc.alignErrors = parseDouble(token);
                    break;
                case 34:
                    itc.fcsErrors = parseDouble(token);
                    break;
                case 52:
                    itc.giantErrors = parseDouble(token);
                    break;
                case 46:
                    itc.undersizeErrors = parseDouble(token);
                    break;
                // These three counters are set to 0 only when the text reaches indexes 42, 50 and
                // 58. Shorter input leaves them at the new object's starting values.
                case 42:
                    itc.noDestUcastPkts = 0;
                    break;
                case 50:
                    itc.noDestMcastPkts = 0;
                    break;
                case 58:
                    itc.noDestBcastPkts = 0;
                    break;
            }
            i++;
        }
        return itc;
    }
    
    /**
     * Type 0 reads the whole line as an int; types 1 and 2 both read the speed of the interface
     * the text describes; any other type returns 0.
     */
    public static int parseByType(int type, String resultLine) {
        switch (type) {
            case 0:
                return parseInt(resultLine);
            case 1:
                return parseSpeedFromInterface(resultLine);
            case 2:
                return parseSpeedFromInterface(resultLine);
        }
        return 0;
    }
    
    /**
     * Types 0 to 3 map to the extended, alternate, full and short layouts; any other type returns
     * null, so callers must handle a null result.
     */
    public static InterfaceTrafficCounters parseStatsByType(int type, 
            String resultLine) {
        switch (type) {
            case 0:
                return parseStatsExtended(resultLine);
            case 1:
                return parseStatsAlt(resultLine);
            case 2:
                return parseStatsFull(resultLine);
            case 3:
                return parseStatsShort(resultLine);
        }
        return null;
    }
}
