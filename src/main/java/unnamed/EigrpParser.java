package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * This is a parser class. It does all of the work in parsing the input text.
 * </p>
 */
public class EigrpParser implements DeviceOps {
    /**
     * The list of interfaces for the EIGRP processes configured on the device.
     */
    public List interfaces;

    /**
     * The list of interfaces of the EIGRP processes configured on the device.
     * 
     * Each entry is an <tt>Object</tt> array containing three elements. The
     * first element is a <tt>String</tt> containing the EIGRP autonomous
     * system number. The second element is a <tt>String</tt> containing the
     * name of the interface. The third element is a <tt>Boolean</tt> that is
     * <tt>true</tt> for interfaces listed as passive.
     */
    public ArrayList passiveInterfaces = new ArrayList();

    /**
     * The list of Automatic network summarization status for the EIGRP
     * processes configured on the device.
     * 
     * Each entry is an <tt>Object</tt> array containing two elements. The
     * first element is a <tt>String</tt> containing the EIGRP autonomous
     * system number. The second element is a <tt>Boolean</tt> containing the
     * enable state of auto-summary. If the auto-summary is enabled then
     * <tt>true</tt> is set. If the auto-summary is disabled then
     * <tt>false</tt> is set.
     */
    public ArrayList autoSummaryRows = new ArrayList();

    /**
     * The list of Maximum Path and variance used. Each entry is an
     * <tt>Object</tt> array containing 3 elements. The first element is a
     * <tt>String</tt> containing the EIGRP autonomous system number. The
     * second element is a <tt>String</tt> containing the maximum paths. The
     * third element is a <tt>String</tt> containing the variance.
     */
    public ArrayList maxPathRows = new ArrayList();

    /**
     * The list of summary addresses. Each entry is a <tt>String</tt> array
     * containing 4 elements. The first element is the EIGRP autonomous system
     * number. The second element is the interface the summary belongs to. The
     * third element is the network address. The fourth element is the network
     * mask.
     */
    public ArrayList networkRows = new ArrayList();

    /**
     * Interface names keyed by EIGRP autonomous system number.
     */
    public Hashtable neighborsByProcess = new Hashtable();

    /**
     * <p>
     * This is the public interface to this object. After it has parsed the
     * input, the parsed rows are available from the fields of this object.
     * </p>
     * 
     * @param input
     *            the text that is to be parsed. This must be the output of
     *            "show ip protocols" command.
     */
    public void parseDetails(String input) {
        // maxPathRows is not cleared here, so repeated calls keep adding to it.
        passiveInterfaces.clear();
        autoSummaryRows.clear();
        networkRows.clear();
        neighborsByProcess.clear();

        // Look for 'Routing Protocol is '
        String protocolSection = "Routing Protocol is \"" + protocolNames[2];
        // With no matching protocol section the lists stay empty and the method returns.
        int protocolTagIdx = input.indexOf(protocolSection);
        if (protocolTagIdx < 0) {
            return;
        }
        // Each pass handles one section and moves protocolTagIdx to the next match, or to -1 to
        // end the loop.
        while (protocolTagIdx >= 0) {
            int protocolSectionStartIdx = protocolTagIdx;
            // Advance to the next section to define this section.
            protocolTagIdx = input.indexOf(protocolSection, protocolTagIdx + protocolSection.length());

            // Set the process number.
            String asn = null;

            // Find the ASN in this section.
            int postIndex = input.indexOf("\"", protocolSectionStartIdx + protocolSection.length());
            // The ASN is the text between the protocol name and the next double quote, trimmed.
            asn = input.substring(protocolSectionStartIdx + protocolSection.length(), postIndex).trim();

            // The index of the beginning of the next protocol tag. This
            // defines
            // the limit of the search space for the sections in this protocol
            // information section.
            int limitIdx = input.indexOf("Routing Protocol is", protocolSectionStartIdx + protocolSection.length());

            // If there is no next protocol tag, then the next section bounds
            // on the end of the input object. Otherwise, bound on the beginning
            // of the next protocol tag. This can be
            // done easily with the String.substring() method.
            String section = null;
            if (limitIdx >= 0) {
                section = input.substring(protocolSectionStartIdx, limitIdx);
            } else {
                section = input.substring(protocolSectionStartIdx);
            }

            // Get the passive interfaces.
            ArrayList intfs = new ArrayList();
            int idx = section.indexOf("Passive Interface(s)");
            if (idx >= 0) {
                int startIdx = section.indexOf('\n', idx);
                if (startIdx >= 0) {
                    // Passive names are the lines between the line after the heading and "Routing
                    // Information Sources"; without that end marker none are taken.
                    int endIdx = section.indexOf("Routing Information Sources", startIdx);

                    if (endIdx >= 0) {
                        String passiveIntfString = section.substring(startIdx + 1, endIdx).trim();
                        StringTokenizer passiveStringTokenizer = new StringTokenizer(passiveIntfString, "\n");
                        while (passiveStringTokenizer.hasMoreTokens()) {
                            String tmpToken = passiveStringTokenizer.nextToken().trim();
                            // Rows from this list are marked passive with true; parseInterfaces
                            // adds false rows for the same list.
                            Object[] intfInfo = { asn, tmpToken, new Boolean(Boolean.TRUE.booleanValue()) };
                            passiveInterfaces.add(intfInfo);
                        }
                    }
                }
            }

            // Get Address Summarization
            idx = section.indexOf("Address Summarization");
            if (idx >= 0) {
                int startIdx = section.indexOf('\n', idx);
                if (startIdx >= 0) {
                    int endIdx = section.indexOf("Routing for Networks", startIdx);

                    if (endIdx >= 0) {
                        String networkString = section.substring(startIdx + 1, endIdx).trim();
                        StringTokenizer networkTokenizer = new StringTokenizer(networkString, "\n");
                        String[] intfInfo;
                        ArrayList networkIntfRows = new ArrayList();
                        while (networkTokenizer.hasMoreTokens()) {
                            String tmpToken = networkTokenizer.nextToken().trim();
                            StringTokenizer networkIntfTokenizer = new StringTokenizer(tmpToken, " ,\t\n");
                            // A blank line inside the block is already dropped by the tokenizer,
                            // so every token here has at least one element.
                            String tmpElement = networkIntfTokenizer.nextToken();
                            int addrMaskindex = tmpElement.indexOf('/');
                            String address = (addrMaskindex < 0) ? tmpElement : tmpElement.substring(0, addrMaskindex);
                            // Lines that do not start with an address, such as headings, are
                            // skipped.
                            if (!IpAddressValidator.isValidAddress(address)) {
                                // not summarization
                                continue;
                            }
                            // skip the token that follows the summary address
                            networkIntfTokenizer.nextToken();
                            // One row is added per interface listed after the skipped token, so an
                            // address with three interfaces gives three rows.
                            while (networkIntfTokenizer.hasMoreTokens()) {
                                String intf = networkIntfTokenizer.nextToken();
                                intfInfo = new String[4];
                                intf = InterfaceNameConverter.expandName(intf);
                                String[] addrMask = IpAddressUtil.toAddressAndMask(tmpElement);
                                intfInfo[0] = asn;
                                intfInfo[1] = intf;
                                intfInfo[2] = addrMask[0];
                                intfInfo[3] = addrMask[1];
                                networkRows.add(intfInfo);
                            }
                        }
                    }
                }
            }

            // Auto summary
            idx = section.indexOf("Automatic network summarization is in effect");
            // One row per section is always added: true only when the exact phrase appears.
            if (idx >= 0) {
                Object[] autoSummaryRow = { asn, new Boolean(Boolean.TRUE.booleanValue()) };
                autoSummaryRows.add(autoSummaryRow);
            } else {
                Object[] autoSummaryRow = { asn, new Boolean(Boolean.FALSE.booleanValue()) };
                autoSummaryRows.add(autoSummaryRow);
            }

            // Both lookups assume the phrases exist and are followed by a newline; if missing,
            // indexOf gives -1 and the offsets point at the wrong place or substring throws.
            int startIdx = section.indexOf("maximum metric variance") + "maximum metric variance".length();
            int endIdx = section.indexOf('\n', startIdx);
            String variance = section.substring(startIdx, endIdx).trim();
            startIdx = section.indexOf("Maximum path:") + "Maximum path:".length();
            endIdx = section.indexOf('\n', startIdx);
            String maxPath = section.substring(startIdx, endIdx).trim();
            Object[] maxPathRow = { asn, maxPath, variance };
            maxPathRows.add(maxPathRow);
        }

    }

    /**
     * <p>
     * This parses the interfaces for each ASN and builds the list of
     * interfaces.
     * </p>
     * 
     * <p>
     * Lines in the input text have the following format:
     * </p>
     * <ul>
     * <li>&lt;whitespace> &lt;interface-name> &lt;whitespace> &lt;peers>
     * &lt;whitespace> &lt;xmit*> &lt;whitespace> &lt;pending>
     * &lt;whitespace> &lt;mcast> &lt;whitespace> &lt;flow-timer>
     * &lt;whitespace> &lt;mean-srtt> &lt;whitespace> &lt;srtt> &lt;whitespace>
     * &lt;rto> &lt;whitespace> &lt;q-count> &lt;whitespace>
     * &lt;summaries&gt;</li>
     * </ul>
     */
    public void parseInterfaces(String input) {

        // An empty input adds nothing; a null input throws.
        if (input.equals("")) {
            return;
        }
        String INTF_TOK = "IP-EIGRP interfaces for process";
        StringTokenizer interfaceTokenizer = new StringTokenizer(input, "\n");
        // The first line is read before the loop; if it is the only line the loop never runs.
        String interfaceOutputRow = interfaceTokenizer.nextToken().trim();
        while (interfaceTokenizer.hasMoreTokens()) {
            if (interfaceOutputRow.startsWith(INTF_TOK)) {
                String asn = interfaceOutputRow.substring(INTF_TOK.length()).trim();

                // The first line is the summary, the second is the header,
                // ignore the first two lines.
                interfaceTokenizer.nextToken();
                interfaceTokenizer.nextToken();
                // Store the intfList
                ArrayList intfList = new ArrayList();
                while (interfaceTokenizer.hasMoreTokens()) {
                    interfaceOutputRow = interfaceTokenizer.nextToken();
                    // A new process heading ends this list and is handled by the next outer pass
                    // without being read again.
                    if (interfaceOutputRow.startsWith(INTF_TOK)) {
                        break;
                    }
                    int indexSpaceChar = interfaceOutputRow.indexOf(' ');
                    // A row with neither a space nor a tab leaves the index at -1 and substring
                    // throws.
                    if (indexSpaceChar < 0) {
                        indexSpaceChar = interfaceOutputRow.indexOf('\t');
                    }

                    String intf = interfaceOutputRow.substring(0, indexSpaceChar).trim();
                    intf = InterfaceNameConverter.expandName(intf);
                    intfList.add(intf);
                    // Interfaces from this output are added as non-passive rows alongside those
                    // from parseDetails, so one interface may appear twice.
                    Object[] intfInfo = { asn, intf, new Boolean(Boolean.FALSE.booleanValue()) };
                    passiveInterfaces.add(intfInfo);
                }
                // A repeated ASN replaces the earlier list for that process.
                neighborsByProcess.put(asn, intfList);
            } else {
                interfaceOutputRow = interfaceTokenizer.nextToken().trim();
            }
        }

    }
}
