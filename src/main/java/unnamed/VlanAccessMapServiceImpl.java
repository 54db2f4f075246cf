/*
 * Carries out the VLAN access-map service by sending slash-separated CLI command paths, each
 * ending in "/CR", through the device session. The two show commands return text that
 * VlanConfigParser turns into access-map objects or VLAN number strings. The configuration
 * commands print the first line of the device's reply, when there is one, to standard output. A
 * match rule with many values is split across several commands so that each stays within a length
 * budget.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class VlanAccessMapServiceImpl extends AbstractSessionHolder implements VlanAccessMapService {
    /**
     * Only the first element of the reply is parsed; a null first element gives an empty list.
     */
    public List getAccessMaps() {
        PasswordCliSession session = getDevice().getCliSession();
        String path = null;
        String[] result = session.executeCommand("/exec/show/vlan/access-map/CR");
        if (result[0] != null) {
            VlanConfigParser parser = new VlanConfigParser(result[0]);
            return parser.getVlans();
        } else {
            return new ArrayList();
        }
    }

    /**
     * The name goes into the path as given. The result can be null when the reply lacks the
     * "filtering VLANs:" marker, since parseFilteredVlans returns null then.
     */
    public List getFilterVlans(String name) {
        PasswordCliSession session = getDevice().getCliSession();
        String[] result = session.executeCommand(new StringBuffer().append("/exec/show/vlan/filter/access-map/").append(name).append("/CR").toString());
        return (result[0] != null) ? VlanConfigParser.parseFilteredVlans(result[0]) : new ArrayList();
    }

    public void createAccessMap(VlanAccessMap entry) {
        PasswordCliSession session = getDevice().getCliSession();
        StringTokenizer st;
        if (entry.getMatchRules() != null) {
            for (Iterator i = entry.getMatchRules().iterator(); i.hasNext(); ) {
                String matchRule = (String) i.next();
                // Each rule must have at least five "/"-separated parts; fewer makes nextElement
                // throw NoSuchElementException.
                st = new StringTokenizer(matchRule, "/");
                StringBuffer buf = new StringBuffer();
                buf.append("/vlanmap/").append((String) st.nextElement()).append("/");
                buf.append((String) st.nextElement()).append("/").append((String) st.nextElement()).append("/");
                buf.append((String) st.nextElement()).append("/").append((String) st.nextElement());
                int available = 0;
                String address = getDevice().getAddress();
                available = 180 - ((address == null) ? buf.length() : (address.length() + buf.length()));
                available -= 3;
                StringBuffer subBuf = new StringBuffer();

                // Spreads the remaining match values over several commands so each stays within the length budget.
                while (true) {
                    // Values are appended as "/value". When the next value would push the batch
                    // past the budget, the current batch is sent and a new one starts with that
                    // value; with a budget of 140, a batch of 139 plus "20" is sent first.
                    while (st.hasMoreElements()) {
                        String element = (String) st.nextElement();
                        if (subBuf.length() + element.length() > available) {
                            session.executeCommand(new StringBuffer().append(buf.toString()).append(subBuf.toString()).append("/CR").toString());
                            subBuf = new StringBuffer();
                            subBuf.append("/").append(element);
                        } else {
                            subBuf.append("/").append(element);
                        }
                    }

                    // Sends the last partial batch; a rule with exactly five parts leaves this
                    // empty, so no command is sent for it.
                    if (subBuf.length() != 0) {
                        session.executeCommand(new StringBuffer().append(buf.toString()).append(subBuf.toString()).append("/CR").toString());
                    }
                    break;
                }
            }
        }

        // After all the rule commands, the entry's own path is sent under "/vlanmap" as a separate
        // command.
        String[] results = session.executeCommand(new StringBuffer().append("/vlanmap").append(entry.getPath()).append("/CR").toString());
        if (results[0] != null) {
            System.out.println(results[0]);
        }
    }

    public void deleteAccessMap(VlanAccessMap entry) {
        PasswordCliSession session = getDevice().getCliSession();
        // Removes the map through a "no" form of the command, built from the entry's base path.
        String[] result = session.executeCommand(new StringBuffer().append("/configure/no/vlan/access-map").append(entry.getBasePath()).append("/CR").toString());
        if (result[0] != null) {
            System.out.println(result[0]);
        }
    }

    public void addFilterVlans(String name, List vlans) {
        PasswordCliSession session = getDevice().getCliSession();
        // Sends one command per VLAN string, in list order; an empty list sends nothing.
        for (Iterator iterator = vlans.iterator(); iterator.hasNext(); ) {
            String vlan = (String) iterator.next();
            String cmd = new StringBuffer().append("/configure/vlan/filter/").append(name).append("/vlan-list/").append(vlan).append("/CR").toString();
            String result[] = session.executeCommand(cmd);
            if (result[0] != null) {
                System.out.println(result[0]);
            }
        }

    }

    /**
     * Mirror of addFilterVlans, using the "no" form of the filter command for each VLAN.
     */
    public void removeFilterVlans(String name, List vlans) {
        PasswordCliSession session = getDevice().getCliSession();
        for (Iterator iterator = vlans.iterator(); iterator.hasNext(); ) {
            String vlan = (String) iterator.next();
            String cmd = new StringBuffer().append("/configure/no/vlan/filter/").append(name).append("/vlan-list/").append(vlan).append("/CR").toString();
            String result[] = session.executeCommand(cmd);
            if (result[0] != null) {
                System.out.println(result[0]);
            }
        }

    }
}
