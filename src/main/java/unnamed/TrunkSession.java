/*
 * Parses line-oriented CLI text into TrunkSession records. A line starting with "Session" closes
 * the current record and opens a new one. Later "Key: value" lines fill that record's fields, and
 * the last record is added after the loop. Port lists go through parsePortList, which expands VLAN
 * and interface ranges. Per-port RX/TX roles are kept as OptionState entries in portFlags, keyed
 * by port name.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class TrunkSession {
    public String sessionId = "None";
    public String trunkType = "Unknown";
    /**
     * Maps each port name to an OptionState: visible marks RX, selected marks TX, and both set
     * means the port is in both directions.
     */
    public Map portFlags = new HashMap();
    public List destinationPorts = new ArrayList();
    /**
     * Starts as encapsulationNames[0]; parsing overwrites it with the raw text after the colon,
     * not with an entry from the table.
     */
    public String encapsulation = encapsulationNames[encapsulation_none];
    /**
     * Empty until parsed; set to null when the text mentions "None".
     */
    public String filterVlans = "";

    public static final int encapsulation_none = 0;

    public static final String[] encapsulationNames = {"", "Native", "DOT1Q", "ISL"};

    private TrunkSession() {
    }

    /**
     * Returns null when no destination ports were listed.
     */
    public String firstDestinationPort() {
        if (destinationPorts.size() > 0)
                    return (String) destinationPorts.get(0);
                else
            return null;
    }

    public static List parseSessions(String cliOutput) throws CliException {
        List sessions = new ArrayList();
        TrunkSession session = null;
        LineNumberReader reader = null;

        try {
            reader = new LineNumberReader(new StringReader(cliOutput));
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.equals(""))
                    continue;

                // Keys are matched by case-insensitive prefix in this order, and a line matching
                // none of them is ignored. Every keyed line must come after a Session line,
                // because it writes into the current session.
                if (StringUtils.startsWithIgnoreCase(line, "Session")) {
                    if (session != null)
                        sessions.add(session);
                    session = new TrunkSession();
                    session.sessionId = line.substring("Session".length()).trim();

                } else if (StringUtils.startsWithIgnoreCase(line, "Type")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        session.trunkType = line.substring(p + 1).trim();
                        // A dash becomes lowercase "unknown", while the field's default is
                        // "Unknown".
                        if (session.trunkType.equals("-"))
                            session.trunkType = "unknown";
                    }

                } else if (StringUtils.startsWithIgnoreCase(line, "Destination Ports")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        String[] ports = parsePortList(line.substring(p + 1).trim());
                        for (int i = 0; i < ports.length; i++)
                            session.destinationPorts.add(ports[i]);
                    }

                } else if (StringUtils.startsWithIgnoreCase(line, "Encapsulation")) {
                    int p = line.indexOf(':');
                    if (p >= 0)
                        session.encapsulation = line.substring(p + 1).trim();

                } else if (StringUtils.startsWithIgnoreCase(line, "Filter VLANs")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        String filterVlans = line.substring(p + 1).trim();
                        if (StringUtils.indexOfIgnoreCase(filterVlans, "None") != -1)
                            filterVlans = null;
                        session.filterVlans = filterVlans;
                    }

                } else if (StringUtils.startsWithIgnoreCase(line, "RX Only")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        String[] ports = parsePortList(line.substring(p + 1).trim());
                        for (int i = 0; i < ports.length; i++) {
                            // The OptionState is created on first sight and reused, so a port
                            // listed under both RX Only and TX Only ends with both flags set, the
                            // same as Both.
                            OptionState opt = (OptionState) session.portFlags.get(ports[i]);
                            if (opt == null) {
                                opt = new OptionState();
                                opt.label = ports[i];
                                session.portFlags.put(opt.label, opt);
                            }
                            opt.visible = true;
                        }
                    }

                } else if (StringUtils.startsWithIgnoreCase(line, "TX Only")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        String[] ports = parsePortList(line.substring(p + 1).trim());
                        for (int i = 0; i < ports.length; i++) {
                            OptionState opt = (OptionState) session.portFlags.get(ports[i]);
                            if (opt == null) {
                                opt = new OptionState();
                                opt.label = ports[i];
                                session.portFlags.put(opt.label, opt);
                            }
                            opt.selected = true;
                        }
                    }

                } else if (StringUtils.startsWithIgnoreCase(line, "Both")) {
                    int p = line.indexOf(':');
                    if (p >= 0) {
                        String[] ports = parsePortList(line.substring(p + 1).trim());
                        for (int i = 0; i < ports.length; i++) {
                            OptionState opt = (OptionState) session.portFlags.get(ports[i]);
                            if (opt == null) {
                                opt = new OptionState();
                                opt.label = ports[i];
                                session.portFlags.put(opt.label, opt);
                            }
                            opt.visible = true;
                            opt.selected = true;
                        }
                    }
                }
            }
            if (session != null)
                sessions.add(session);

        } catch (IOException e) {
            // NumberFormatException can come from the range bounds in parsePortList; both
            // exception types are rethrown as CliException carrying only the original message.
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } catch (NumberFormatException e) {
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
            }
        }
        return sessions;
    }

    /**
     * Returns no ports when the text contains "None" anywhere. Otherwise it splits on commas; each
     * token must be non-empty, since its first character decides the branch.
     */
    private static String[] parsePortList(String portList) {
        if (portList.indexOf("None") != -1)
            return new String[0];

        List result = new ArrayList();
        for (StringTokenizer st = new StringTokenizer(portList, ","); st.hasMoreTokens();) {
            String port = st.nextToken().trim();
            int dash = port.indexOf('-');
            // Tokens starting with a digit are VLANs: "5" gives "Vlan 5", and "10-12" gives "Vlan
            // 10", "Vlan 11" and "Vlan 12". A range whose end is below its start adds nothing.
            if (Character.isDigit(port.charAt(0))) {
                if (dash == -1)
                    result.add(new StringBuffer().append("Vlan ").append(port).toString());
                else {
                    int min = Integer.parseInt(port.substring(0, dash));
                    int max = Integer.parseInt(port.substring(dash + 1));
                    for (int i = min; i <= max; i++)
                        result.add(new StringBuffer().append("Vlan ").append(Integer.toString(i)).toString());
                }
            } else if (dash == -1) {
                result.add(InterfaceNameConverter.expandName(port));
            } else {
                // The range's number starts after the last slash and the prefix keeps the slash.
                // For example, "Fa0/1-3" has its slash at index 3, so min is 1, type is "Fa0/" and
                // max is 3, and "Fa0/1" to "Fa0/3" are each expanded. Without a slash the first
                // two characters are the prefix, so "Gi1-2" yields "Gi1" and "Gi2".
                int lastSlash = port.lastIndexOf("/");
                int min;
                String type;
                if (lastSlash != -1) {
                    min = Integer.parseInt(port.substring(lastSlash + 1, dash));
                    type = port.substring(0, lastSlash + 1);
                } else {
                    min = Integer.parseInt(port.substring(2, dash));
                    type = port.substring(0, 2);
                }
                int max = Integer.parseInt(port.substring(dash + 1));
                for (int i = min; i <= max; i++)
                    result.add(InterfaceNameConverter.expandName(new StringBuffer().append(type).append(Integer.toString(i)).toString()));
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }
}
