/*
 * Turns show-command text into VlanAccessMap objects and, through a static helper, turns filter
 * text into VLAN number strings. The constructor walks lines in groups. parseVlanLine reads a
 * header line, the next line is skipped, and parseAccessMapLine reads match lines until an
 * "action:" line, whose following line becomes the action. currentVlan and ipPending carry state
 * between these calls, so a mixed ip-and-mac entry is spotted only within one group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class VlanConfigParser {
    private List vlans = new ArrayList();
    /**
     * Entry being filled; it is replaced only when a header line contains a "vlan" token.
     */
    VlanAccessMap currentVlan;
    /**
     * Set by an "ip" match line and cleared by a later "mac" line or by the next header, so both
     * kinds must appear in the same group for the entry to count as mixed.
     */
    boolean ipPending = false;

    public VlanConfigParser(String configOutput) {
        int flags = 0;
        StringTokenizer tokenizer = new StringTokenizer(configOutput, "\n");

        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            boolean actionFound = false;
            parseVlanLine(token);
            // The line right after each header is read and thrown away.
            if (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
            }

            // Lines are trimmed and compared with "action:" ignoring case; an "action:" with no
            // line after it leaves the action unset.
            while(tokenizer.hasMoreTokens() && !actionFound) {
                token = tokenizer.nextToken().trim();
                if (!token.equalsIgnoreCase("action:")) {
                    parseAccessMapLine(token);
                } else if (tokenizer.hasMoreTokens()) {
                    token = tokenizer.nextToken().trim();
                    currentVlan.action = token;
                    actionFound = true;
                }
            }

            // The current entry is added once per group, even when the header held no "vlan" token
            // and no new entry was made.
            vlans.add(currentVlan);
        }

    }

    private static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public List getVlans() {
        return vlans;
    }

    /**
     * Returns null when the marker is missing; otherwise splits the text after the marker on
     * commas, e.g. items "5-7" and " 9" give "5","6","7","9".
     */
    public static List parseFilteredVlans(String filterOutput) {
        new String();
        String filteringMarker = "filtering VLANs:";
        List filteredVlans = new ArrayList();
        if (filterOutput.indexOf(filteringMarker) >= 0) {
            String vlansToTokenize = filterOutput.substring(filterOutput.indexOf(filteringMarker) + filteringMarker.length());
            StringTokenizer st1 = new StringTokenizer(vlansToTokenize, ",");
            if (st1.hasMoreTokens()) {
                // Only the first item loses its first three characters before trimming; a first
                // item shorter than three characters throws StringIndexOutOfBoundsException.
                String vlanItem = st1.nextToken().substring(3);
                vlanItem = vlanItem.trim();
                // Looks for the '-' character (code 45); items without it are added unchecked,
                // while range bounds must parse as integers.
                int dash = vlanItem.indexOf(45);
                if (dash >= 0) {
                    addRange(filteredVlans, vlanItem.substring(0, dash), vlanItem.substring(dash + 1));
                } else {
                    filteredVlans.add(vlanItem);
                }

                while(st1.hasMoreTokens()) {
                    vlanItem = st1.nextToken();
                    vlanItem = vlanItem.trim();
                    dash = vlanItem.indexOf(45);
                    if (dash >= 0) {
                        addRange(filteredVlans, vlanItem.substring(0, dash), vlanItem.substring(dash + 1));
                    } else {
                        filteredVlans.add(vlanItem);
                    }
                }
            }

            return filteredVlans;
        } else {
            return null;
        }
    }

    /**
     * Adds every integer from start to end inclusive, as strings: "10","12" adds "10","11","12".
     * If start is greater than end, or either bound is not a number, nothing is added.
     */
    private static void addRange(List list, String rangeStart, String rangeEnd) {
        try {
            int startVal = Integer.parseInt(rangeStart.trim());
            int endVal = Integer.parseInt(rangeEnd.trim());

            for(int i = startVal; i <= endVal; ++i) {
                Integer val = new Integer(i);
                list.add(val.toString());
            }
        } catch (NumberFormatException e) {
        }

    }

    /**
     * Splits on whitespace. Each "vlan" token, in any case, starts a new entry; the token after it
     * is skipped, the next token sets the name if it holds a pair of double quotes, and the one
     * after that sets the sequence if it is an integer. "VLAN x \"m1\" 10" gives name m1 and
     * sequence 10.
     */
    private void parseVlanLine(String str) {
        String lookFor = null;
        int vlanIndex = 0;
        int nameIndex = 0;
        StringTokenizer st1 = new StringTokenizer(str);

        while(true) {
            while(st1.hasMoreTokens()) {
                lookFor = st1.nextToken();
                vlanIndex = 0;
                nameIndex = 0;
                if (lookFor.equalsIgnoreCase("vlan")) {
                    vlanIndex = 1;
                    currentVlan = new VlanAccessMap();
                    if (st1.hasMoreTokens()) {
                        lookFor = st1.nextToken();
                    }

                    if (st1.hasMoreTokens()) {
                        String name = st1.nextToken();
                        // A quoted name with spaces is split across tokens, so the closing quote
                        // is missing and the name stays unset.
                        int startIndex = name.indexOf('"');
                        int endIndex = name.indexOf('"', startIndex + 1);

                        lookFor = name;
                        if (startIndex >= 0 && endIndex >= 0) {
                            currentVlan.name = name.substring(startIndex + 1, endIndex);
                            nameIndex = 1;
                        }
                    }

                    if (st1.hasMoreTokens()) {
                        lookFor = st1.nextToken();
                        // isInteger uses Integer.parseInt, so only values in int range are stored,
                        // even though sequence is a Long.
                        if (isInteger(lookFor)) {
                            currentVlan.sequence = new Long(Long.parseLong(lookFor));
                        }
                    }
                }
            }

            ipPending = false;
            return;
        }
    }

    /**
     * Each call first resets matchType to a single space. A line that has neither keyword leaves
     * it at that value.
     */
    private void parseAccessMapLine(String str) {
        String lookFor = null;
        boolean macIndex = false;
        boolean ipIndex = false;
        StringTokenizer st1 = new StringTokenizer(str);
        currentVlan.matchType = " ";

        while(true) {
            while(st1.hasMoreTokens()) {
                lookFor = st1.nextToken().trim();
                // A second "ip" line replaces ipMatches with a fresh Vector, dropping the values
                // gathered before.
                if (lookFor.equalsIgnoreCase("ip")) {
                    ipIndex = true;
                    ipPending = true;
                    currentVlan.matchType = lookFor;
                    currentVlan.ipMatches = new Vector();
                } else if (lookFor.equalsIgnoreCase("mac")) {
                    currentVlan.macMatches = new Vector();
                    macIndex = true;
                    if (ipPending) {
                        currentVlan.mixed = true;
                        currentVlan.matchType = "ip, mac";
                        ipPending = false;
                    } else {
                        currentVlan.matchType = lookFor;
                    }
                }

                // One token after the keyword is skipped, and the rest of the line goes into the
                // list chosen above: "ip address a1 a2" stores a1 and a2 in ipMatches.
                if (st1.hasMoreTokens()) {
                    lookFor = st1.nextToken();
                }

                if (ipIndex) {
                    while(st1.hasMoreTokens()) {
                        currentVlan.ipMatches.add(st1.nextToken());
                    }
                } else if (macIndex) {
                    while(st1.hasMoreTokens()) {
                        currentVlan.macMatches.add(st1.nextToken());
                    }
                }
            }

            return;
        }
    }
}
