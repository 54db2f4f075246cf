package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class BridgeGroupCli extends CliDevice {
    private String[] lastResults = new String[1];
    
    /**
     * Both constructors only pass their arguments to CliDevice; the second also hands over a
     * DeviceBase.
     */
    public BridgeGroupCli(String hostName, int moduleSlot, String groupName) {
        super(hostName, moduleSlot, groupName);
    }
    
    public BridgeGroupCli(String hostName, int moduleSlot, String groupName, DeviceBase NS) {
        super(hostName, moduleSlot, groupName, NS);
    }
    
    /**
     * Creates the group with one chained command, then sends its members and static MACs as
     * separate commands, because those commands name the group number and are sent after it
     * exists.
     */
    public void addBridgeGroup(String groupName, BridgeGroup group) {
        long id = group.getGroupNumber();
        // For group 5 with protocol "ieee", this starts as "/configure/bridge/5/protocol/ieee/CR".
        String path = "/configure/bridge/" + id + "/protocol/" + group.getProtocol() + "/CR";
        // Diffing against a fresh BridgeGroup(0L) appends a segment for every field whose value
        // differs from that object's defaults, so non-default settings go out in the same command.
        path += compareBridgeGroups(new BridgeGroup(0L), group);

        HttpCliEngine.logger.emit("VegasCLIs.addBridgeGroup(): executing cmd: " + path);
        executeCommand(groupName, path);

        // A null old group makes both helpers treat every member and MAC as new.
        manageMembers(groupName, null, group);
        manageMacAddr(groupName, null, group);
    }
    
    /**
     * The NodePair carries the old group in first and the new one in second. Group settings,
     * members and MACs are each diffed separately, so an unchanged part sends no command.
     */
    public void modifyBridgeGroup(String groupName, NodePair pair) {
        BridgeGroup oldGroup = (BridgeGroup) pair.first;
        BridgeGroup newGroup = (BridgeGroup) pair.second;
        String path = compareBridgeGroups(oldGroup, newGroup);

        if (path.length() > 0) {
            path = "/configure/" + path.substring(3);
            HttpCliEngine.logger.emit("VegasCLIs.modifyBridgeGroup(): executing cmd: " + path);
            executeCommand(groupName, path);
        }

        // Runs whether or not any group field changed, since member and MAC edits are independent
        // of the group-level diff.
        manageMembers(groupName, oldGroup, newGroup);
        manageMacAddr(groupName, oldGroup, newGroup);
    }
    
    /**
     * Sends only the group removal; no member or static MAC commands are issued here.
     */
    public void deleteBridgeGroup(String groupName, BridgeGroup group) {
        long id = group.getGroupNumber();
        String path = "/configure/no/bridge/" + id + "/CR";
        HttpCliEngine.logger.emit("VegasCLIs.deleteBridgeGroup(): executing cmd: " + path);
        executeCommand(groupName, path);
    }
    
    /**
     * The group number always comes from the new group, so members are edited under the new
     * group's id.
     */
    protected void manageMembers(String groupName, BridgeGroup oldGroup, BridgeGroup newGroup) {
        long groupId = newGroup.getGroupNumber();
        
        if (oldGroup != null) {
            List oldMembers = oldGroup.getMemberInterfaces();
            List newMembers = newGroup.getMemberInterfaces();
            HttpCliEngine.logger.emit("VegasCLIs.manageMembers(): oldList: " + oldMembers + " newList: " + newMembers);
            // Deletions go before changes and additions, so entries that leave are taken out
            // before new ones are configured.
            deleteMembers(groupName, groupId, ListDiffs.reverseDifference(oldMembers, newMembers));
            modifyMembers(groupName, groupId, ListDiffs.changedPairs(oldMembers, newMembers));
            addMembers(groupName, groupId, ListDiffs.difference(oldMembers, newMembers));
        } else {
            // With no old group there is nothing to remove or compare, and every member in the
            // list is added.
            List members = newGroup.getMemberInterfaces();
            addMembers(groupName, groupId, members);
        }
    }
    
    /**
     * Each member gets one command that joins the interface to the group and carries its
     * non-default settings. If the device reports the interface is already in another group, that
     * membership is removed and the same command is sent again.
     */
    protected void addMembers(String groupName, long groupId, List newMembers) {
        HttpCliEngine.logger.emit("VegasCLIs.addMembers(): " + newMembers);
        for (Iterator it = newMembers.iterator(); it.hasNext();) {
            InterfacePort member = (InterfacePort) it.next();
            String encodedIfaceName = HttpCliEngine.encodeUrl(member.getName());
            String path = "/interface/" + encodedIfaceName + "/bridge-group/" + groupId + "/CR";
            // Diffing against a blank InterfacePort yields segments only for path cost, priority
            // and spanning-disabled values that differ from its defaults.
            path += compareMembers(groupId, encodedIfaceName, new InterfacePort(), member);

            HttpCliEngine.logger.emit("VegasCLIs.addMembers(): executing cmd: " + path);
            String[] res = executeCommand(groupName, path);

            String discStr = "Interface already configured within Bridge Group";
            // The match ignores case, and only the first reply string is inspected.
            if (StringUtils.indexOfIgnoreCase(res[0], discStr) >= 0) {
                int ix = res[0].lastIndexOf(' ');
                // The group number is read as the last word of the reply without its final
                // character: for "... within Bridge Group 3." the slice is " 3", trimmed to "3".
                String curGrp = res[0].substring(ix, res[0].length() - 1).trim();

                String delPath = "/interface/" + encodedIfaceName + "/no/bridge-group/" + curGrp + "/CR";
                // Removal must run first so that the second attempt at the original path no longer
                // hits the conflict.
                executeCommand(groupName, delPath);
                executeCommand(groupName, path);
            }
        }
    }
    
    /**
     * Only pairs whose path cost, priority or spanning-disabled state differ produce a command; an
     * empty diff is skipped.
     */
    protected void modifyMembers(String groupName, long groupId, List memberPairs) {
        HttpCliEngine.logger.emit("VegasCLIs.modifyMembers(): " + memberPairs);
        for (Iterator it = memberPairs.iterator(); it.hasNext();) {
            NodePair pair = (NodePair) it.next();
            InterfacePort oldMember = (InterfacePort) pair.first;
            InterfacePort newMember = (InterfacePort) pair.second;
            String path = compareMembers(groupId, HttpCliEngine.encodeUrl(newMember.getName()), oldMember, newMember);
            if (path.length() > 0) {
                path = "/interface/" + path.substring(3);
                HttpCliEngine.logger.emit("VegasCLIs.modifyMembers(): executing cmd: " + path);
                executeCommand(groupName, path);
            }
        }
    }
    
    /**
     * One "no bridge-group" command per interface, each with the URL-encoded interface name and
     * the group number it is leaving.
     */
    protected void deleteMembers(String groupName, long groupId, List membersToDel) {
        HttpCliEngine.logger.emit("VegasCLIs.deleteMembers(): " + membersToDel);
        for (Iterator it = membersToDel.iterator(); it.hasNext();) {
            InterfacePort member = (InterfacePort) it.next();
            String encodedIfaceName = HttpCliEngine.encodeUrl(member.getName());
            String path = "/interface/" + encodedIfaceName + "/no/bridge-group/" + groupId + "/CR";
            HttpCliEngine.logger.emit("VegasCLIs.deleteMembers(): executing cmd " + path);
            executeCommand(groupName, path);
        }
    }

    /**
     * The blacklist passed to all three MAC helpers holds the toString of each interface returned
     * by ListDiffs.reverseDifference over the member lists. A MAC whose encoded vlan text equals
     * one of those strings gets no command.
     */
    protected void manageMacAddr(String groupName, BridgeGroup oldGroup, BridgeGroup newGroup) {
        long groupId = newGroup.getGroupNumber();
        
        if (oldGroup != null) {
            List oldMacs = oldGroup.getStaticMacs();
            List newMacs = newGroup.getStaticMacs();
            HttpCliEngine.logger.emit("VegasCLIs.manageMacAddr(): oldList: " + oldMacs + " newList: " + newMacs);
            List allMembers = ListDiffs.reverseDifference(
                    oldGroup.getMemberInterfaces(), newGroup.getMemberInterfaces());

            List memberNames = new ArrayList();
            for (Iterator it = allMembers.iterator(); it.hasNext();) {
                memberNames.add(it.next().toString());
            }

            deleteMacAddr(groupName, groupId, memberNames, ListDiffs.reverseDifference(oldMacs, newMacs));
            modifyMacAddr(groupName, groupId, memberNames, ListDiffs.changedPairs(oldMacs, newMacs));
            addMacAddr(groupName, groupId, memberNames, ListDiffs.difference(oldMacs, newMacs));
        } else {
            List macs = newGroup.getStaticMacs();
            // A new group has no blacklist, so only the empty-vlan rule in addMacAddr can skip an
            // entry.
            addMacAddr(groupName, groupId, new ArrayList(), macs);
        }
    }
    
    /**
     * Each entry that passes the vlan checks becomes one
     * "/configure/bridge/<id>/address/<name>/<mac>/<vlan>/CR" command.
     */
    protected void addMacAddr(String groupName, long groupId, List blackList, List newMacs) {
        HttpCliEngine.logger.emit("VegasCLIs.addMacAddr(): " + newMacs);
        for (Iterator it = newMacs.iterator(); it.hasNext();) {
            StaticMacAddress staticMac = (StaticMacAddress) it.next();
            String vlan = HttpCliEngine.encodeUrl(staticMac.getVlan());
            // An empty encoded vlan, or one found in the blacklist, skips the entry without
            // sending anything.
            if (blackList.contains(vlan) ||
                vlan.equals("")) {
                continue;
            }
            // "-" is mapped to an empty vlan segment, so the path ends in "//CR", e.g.
            // "/configure/bridge/5/address/m1/0000.1111.2222//CR".
            if (vlan.equals("-")) {
                vlan = "";
            }
            String path = "/configure/bridge/" + groupId + "/address/" + 
                    staticMac.getName() + "/" + 
                    staticMac.getMacAddress() + "/" +
                    vlan + "/CR";
            HttpCliEngine.logger.emit("VegasCLIs.addMacAddr(): executing cmd: " + path);
            executeCommand(groupName, path);
        }
    }
    
    /**
     * Only the second (new) entry of each NodePair is read. The command has the same shape as in
     * addMacAddr and uses the same vlan rules.
     */
    protected void modifyMacAddr(String groupName, long groupId, List blackList, List macPairs) {
        HttpCliEngine.logger.emit("VegasCLIs.modifyMacAddr(): " + macPairs);
        for (Iterator it = macPairs.iterator(); it.hasNext();) {
            NodePair pair = (NodePair) it.next();
            StaticMacAddress newMac = (StaticMacAddress) pair.second;
            String vlan = HttpCliEngine.encodeUrl(newMac.getVlan());
            if (blackList.contains(vlan) ||
                vlan.equals("")) {
                continue;
            }
            if (vlan.equals("-")) {
                vlan = "";
            }
            String path = "/configure/bridge/" + groupId + "/address/" + 
                    newMac.getName() + "/" + 
                    newMac.getMacAddress() + "/" +
                    vlan + "/CR";
            HttpCliEngine.logger.emit("VegasCLIs.modifyMacAddr(): executing cmd: " + path);
            executeCommand(groupName, path);
        }
    }
    
    /**
     * Unlike the add and modify paths, an empty vlan is not skipped here; only a blacklisted one
     * is.
     */
    protected void deleteMacAddr(String groupName, long groupId, List blackList, 
            List macsToDel) {
        HttpCliEngine.logger.emit("VegasCLIs.deleteMacAddr(): " + macsToDel);
        for (Iterator it = macsToDel.iterator(); it.hasNext();) {
            StaticMacAddress staticMac = (StaticMacAddress) it.next();
            String vlan = HttpCliEngine.encodeUrl(staticMac.getVlan());
            if (blackList.contains(vlan)) {
                continue;
            }
            // The delete command names the entry only by getName(), without MAC address or vlan.
            String path = "/configure/no/bridge/" + groupId + "/address/" + staticMac.getName() + "/CR";
            HttpCliEngine.logger.emit("VegasCLIs.deleteMacAddr(): executing cmd: " + path);
            executeCommand(groupName, path);
        }
    }
    
    protected String compareBridgeGroups(BridgeGroup oldGroup, BridgeGroup newGroup) {
        String path = "";
        long id = newGroup.getGroupNumber();
        if (!oldGroup.getProtocol().equals(newGroup.getProtocol())) {
            path += "/*/bridge/" + id + "/protocol/" + newGroup.getProtocol() + "/CR";
        }
        if (oldGroup.getForwardingAgingTime() != newGroup.getForwardingAgingTime()) {
            path += "/*/bridge/" + id + "/aging-time/" + newGroup.getForwardingAgingTime() + "/CR";
        }
        if (oldGroup.getPriority() != newGroup.getPriority()) {
            path += "/*/bridge/" + id + "/priority/" + newGroup.getPriority() + "/CR";
        }
        if (oldGroup.getMaxMessageAge() != newGroup.getMaxMessageAge()) {
            path += "/*/bridge/" + id + "/max-age/" + newGroup.getMaxMessageAge() + "/CR";
        }
        if (oldGroup.getHelloInterval() != newGroup.getHelloInterval()) {
            path += "/*/bridge/" + id + "/hello-time/" + newGroup.getHelloInterval() + "/CR";
        }
        if (oldGroup.getForwardDelay() != newGroup.getForwardDelay()) {
            path += "/*/bridge/" + id + "/forward-time/" + newGroup.getForwardDelay() + "/CR";
        }
        
        String newAcq = newGroup.getAcquire();
        String oldAcq = oldGroup.getAcquire();
        // Only the exact values "Acquire" and "No Acquire" emit a segment; any other new value
        // adds nothing even when it differs.
        if (!oldAcq.equals(newAcq)) {
            if (newAcq.equals("Acquire")) {
                path += "/*/bridge/" + id + "/acquire/CR";
            } else if (newAcq.equals("No Acquire")) {
                path += "/*/no/bridge/" + id + "/acquire/CR";
            }
        }
        
        return path;
    }
    
    protected String compareMembers(long groupId, String encodedIfaceName, 
            InterfacePort oldMember, InterfacePort newMember) {
        String path = "";
        if (oldMember.getPathCost() != newMember.getPathCost()) {
            path += "/*/" + encodedIfaceName + "/bridge-group/" +
                    groupId + "/path-cost/" + newMember.getPathCost() + "/CR";
        }
        if (oldMember.getPriority() != newMember.getPriority()) {
            path += "/*/" + encodedIfaceName + "/bridge-group/" +
                    groupId + "/priority/" + newMember.getPriority() + "/CR";
        }
        boolean newSpanDis = newMember.isSpanningTreeDisabled();
        // A segment is emitted only when spanning tree becomes disabled; a change from disabled to
        // enabled adds nothing.
        if (oldMember.isSpanningTreeDisabled() != newSpanDis) {
            if (newSpanDis) {
                path += "/*/" + encodedIfaceName + "/bridge-group/" +
                        groupId + "/spanning-disabled/CR";
            }
        }
        return path;
    }
    
    /**
     * Reads the spanning-tree text for group settings and member ports, and the verbose bridge
     * text for static MACs. It then sends one more command per group to learn its acquire state.
     * An empty list is returned when the first reply is null or has no "Bridge group" heading.
     */
    public List getBridgeGroups(String groupName) {
        ArrayList groups = new ArrayList();
        
        boolean resultMacAddrFound = true;
        String path;
        // When the session menu flag is set, the plain command is sent; otherwise the "brief" form
        // is requested.
        if (((CliDevice) this).session.isMenuEnabled("STP_bridge_brief_by_default")) {
            path = "/exec/show/spanning-tree/CR";
        } else {
            path = "/exec/show/spanning-tree/brief/CR";
        }
        String[] resultBrGp = executeCommand(groupName, path);
        if (resultBrGp[0] == null) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): returned null result[0].");
            return groups;
        }
        if (resultBrGp[0].indexOf("Bridge group") == -1) {
            return groups;
        }
        
        Tokenizer st = new Tokenizer(resultBrGp[0], "Bridge group");
        
        // The verbose bridge output is fetched once for all groups. It is used only when it
        // contains both "Bridge Group" and "Aging".
        String[] resultMacAddr = executeCommand(groupName, "/exec/show/bridge/verbose/CR");
        if (resultMacAddr[0] == null) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): return null result[0] (2).");
            resultMacAddrFound = false;
        } else if (resultMacAddr[0].indexOf("Bridge Group") == -1 ||
                resultMacAddr[0].indexOf("Aging") == -1) {
            resultMacAddrFound = false;
        }
        
        Tokenizer stMac = new Tokenizer(resultMacAddr[0], "Bridge Group");
        
        while (st.hasMoreTokens()) {
            List memberInterfaces = new ArrayList();
            List staticMacs = new ArrayList();
            
            // Each section returned by the Tokenizer for the "Bridge group" delimiter describes
            // one group. Its first line must hold only the group number, which Long.parseLong
            // reads.
            String bridgeZone = st.nextToken().trim();
            Tokenizer groupLines = new Tokenizer(bridgeZone, "\n");
            long groupId = Long.parseLong(groupLines.nextToken());
            
            String bridgeProtocol = extractValue(bridgeZone, "protocol", "\n");
            
            // The numeric fields are read from the text after "Bridge ID". Each one comes from
            // extractValue with the label as the start and a newline or "sec" as the end.
            int ix = bridgeZone.indexOf("Bridge ID");
            String bridgeId = bridgeZone.substring(ix);
            long priority = Long.parseLong(extractValue(bridgeId, "Priority", "\n"));
            String address = extractValue(bridgeId, "Address", "\n");
            // A line such as "Hello Time  2 sec" yields "2" after trimming, so hello becomes 2.
            long hello = Long.parseLong(extractValue(bridgeId, "Hello Time", "sec"));
            long maxAge = Long.parseLong(extractValue(bridgeId, "Max Age", "sec"));
            long forwardingDelay = Long.parseLong(extractValue(bridgeId, "Forward Delay", "sec"));
            long agingTime = Long.parseLong(extractValue(bridgeId, "Aging Time", "\n"));
            
            // The member table starts at the "Sts" header; that line and the line after it are
            // skipped before ports are read.
            ix = bridgeZone.indexOf("Sts");
            bridgeZone = bridgeZone.substring(ix);
            StringTokenizer st2 = new StringTokenizer(bridgeZone, "\n");
            st2.nextToken();
            st2.nextToken();
            
            while (st2.hasMoreTokens()) {
                String interfaceMember = st2.nextToken();
                StringTokenizer memberTokens = new StringTokenizer(interfaceMember);
                int tokenLength = memberTokens.countTokens();
                // Only rows with 9, 8 or 6 whitespace-separated words count as ports. Any other
                // row, or a row mentioning "Spanning" or "Root ID", ends this group's member list.
                if (tokenLength != 9 && tokenLength != 8 && tokenLength != 6 ||
                        interfaceMember.indexOf("Spanning") > -1 ||
                        interfaceMember.indexOf("Root ID") > -1) {
                    break;
                }
                String internalIntName = InterfaceNameConverter.expandName(memberTokens.nextToken());
                long pathCost = 0;
                long prio = 0;
                boolean spanDisabled = false;
                // In a 9-word row the second word is skipped, then come cost, priority and state.
                // A state of "DIS" marks spanning tree as disabled.
                if (tokenLength == 9) {
                    memberTokens.nextToken();
                    String pdstr = memberTokens.nextToken();
                    pathCost = Long.parseLong(pdstr);
                    String prist = memberTokens.nextToken();
                    prio = Long.parseLong(prist);
                    String state = memberTokens.nextToken();
                    spanDisabled = state.equals("DIS");
                } else if (tokenLength == 8) {
                    // In an 8-word row the cost follows the name directly and is cut at the first
                    // '.', so "19.000" becomes 19.
                    String pdstr = memberTokens.nextToken();
                    pdstr = pdstr.substring(0, pdstr.indexOf('.'));
                    pathCost = Long.parseLong(pdstr);
                    String prist = memberTokens.nextToken();
                    prio = Long.parseLong(prist);
                    String state = memberTokens.nextToken();
                    spanDisabled = state.equals("DIS");
                } else {
                    // In a 6-word row the order is role, state, priority, then cost with its
                    // decimal part cut; the role is read only to move past it.
                    String role = memberTokens.nextToken();
                    String state = memberTokens.nextToken();
                    spanDisabled = state.equals("DIS");
                    String prist = memberTokens.nextToken();
                    prio = Long.parseLong(prist);
                    String pdstr = memberTokens.nextToken();
                    pdstr = pdstr.substring(0, pdstr.indexOf('.'));
                    pathCost = Long.parseLong(pdstr);
                }
                InterfacePort mi = new InterfacePort(internalIntName, prio, pathCost, spanDisabled);
                memberInterfaces.add(mi);
            }

            if (resultMacAddrFound) {
                // getting static mac address data
                ix = resultMacAddr[0].indexOf("Bridge Group " + groupId);
                if (ix > -1) {
                    String resultMacAddrByBrGrp;
                    int ix2 = resultMacAddr[0].indexOf("Bridge Group", 
                                                   ix + "Bridge Group".length());
                    if (ix2 > -1) {
                        resultMacAddrByBrGrp = resultMacAddr[0].substring(ix, ix2);
                    } else {
                        resultMacAddrByBrGrp = resultMacAddr[0].substring(ix);
                    }

                    Long.parseLong(extractValue(resultMacAddrByBrGrp, "Group", "Aging"));

                    StringTokenizer macLines = new StringTokenizer(resultMacAddrByBrGrp, "\n");
                    // A block needs at least three lines; the first three are consumed as headers
                    // before any address row is read.
                    if (macLines.countTokens() >= 3) {
                        // skip the three header lines
                        macLines.nextToken();
                        String total = macLines.nextToken();
                        macLines.nextToken();
                        
                        while (macLines.countTokens() > 0) {
                            String macLine = macLines.nextToken();
                            StringTokenizer st3 = new StringTokenizer(macLine);
                            // Only 5-word rows are read, as an ignored first word, vlan, MAC,
                            // entry type and interface. DYNAMIC entries are dropped so only static
                            // ones are kept.
                            if (st3.countTokens() == 5) {
                                st3.nextToken();
                                String vlan = st3.nextToken();
                                String macAddress = st3.nextToken();
                                String entry = st3.nextToken();
                                if (entry.equals("DYNAMIC")) {
                                    continue;
                                }
                                String interfaceName = InterfaceNameConverter.expandName(st3.nextToken());
                                StaticMacAddress sma = new StaticMacAddress(vlan, macAddress, interfaceName);
                                staticMacs.add(sma);
                            }
                        }
                    }
                }
            }
            
            // Acquire defaults to "Acquire" and switches to "No Acquire" only when the per-group
            // reply says acquisition of new addresses is disabled.
            String acquire = "Acquire";
            String[] resultMacAddrAcq = executeCommand(groupName, 
                    "/exec/show/bridge/" + groupId + "/group/CR");
            if (resultMacAddrAcq != null && resultMacAddrAcq[0] != null && resultMacAddrAcq[0].indexOf(
                    "Acquisition of new addresses is disabled") > -1) {
                acquire = "No Acquire";
            }
            
            BridgeGroup bg = new BridgeGroup(groupId, bridgeProtocol, agingTime, 
                    priority, maxAge, hello, forwardingDelay, acquire, false, 
                    memberInterfaces, staticMacs);
            groups.add(bg);
        }
        
        return groups;
    }
    
    /**
     * Returns the trimmed text between the first occurrence of start and the next occurrence of
     * end after it. For example, "Priority 32768\n" with start "Priority" and end "\n" gives
     * "32768".
     */
    private static String extractValue(String line, String start, String end) {
        int ix = line.indexOf(start);
        ix += start.length();
        int ix2 = line.indexOf(end, ix);
        return line.substring(ix, ix2).trim();
    }
    
    /**
     * Builds display text from the brief spanning-tree output, with the port table shortened,
     * followed by two blank lines and the raw verbose bridge reply. A missing or heading-less
     * reply just leaves its part out.
     */
    public String getBridgeGroupSummary(String groupName) {
        StringBuffer summaryBr = new StringBuffer("");
        // Port rows after the "Designated" line are cut to 44 characters. A row shorter than 75
        // characters is taken as the end of the table.
        int charsToTruncate = 44;
        int minCharsToCount = 75;

        boolean resultBrGpFound = true;
        boolean resultMacAddrFound = true;
        boolean dsgnNd = false;
        // Unlike getBridgeGroups, this always requests the brief form, whatever the session menu
        // flag says.
        String[] resultBrGp = executeCommand(groupName, "/exec/show/spanning-tree/brief/CR");
        if (resultBrGp[0] == null) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): returned null resultBrGp[0].");
            resultBrGpFound = false;
        } else if (resultBrGp[0].indexOf("Bridge group") == -1) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): resultBrGp[0] has no Bridge Group");
            resultBrGpFound = false;
        }
        String[] resultMacAddr = executeCommand(groupName, "/exec/show/bridge/verbose/CR");
        if (resultMacAddr[0] == null) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): return null resultMacAddr[0] (2).");
            resultMacAddrFound = false;
        } else if (resultMacAddr[0].indexOf("Bridge Group") == -1) {
            HttpCliEngine.logger.emit("VegasCLIs.getBridgeGroup(): resultMacAddr[0] has no Bridge Group");
            resultMacAddrFound = false;
        }
        if (resultBrGpFound) {
            Tokenizer st = new Tokenizer(resultBrGp[0], "Bridge group");
			
            while (st.hasMoreTokens()) {
                String bridgeZone = st.nextToken().trim();
				
                StringTokenizer st2 = new StringTokenizer(bridgeZone, "\n");
                if (st2.hasMoreTokens()) {
                    // The first line of each section is the group number, re-labelled as "Bridge
                    // Group <n>".
                    summaryBr.append("Bridge Group " + st2.nextToken() + "\n");

                    while (true) {
                        if (!st2.hasMoreTokens()) {
                            dsgnNd = false;
                            summaryBr.append("\n");
                            break;
                        }
                        String line = st2.nextToken();
                        // The line with "Designated" is kept only up to that word, and every later
                        // line is treated as a port row.
                        int ix = line.indexOf("Designated");
                        if (ix > -1) {
                            summaryBr.append(line.substring(0, ix) + "\n");
                            dsgnNd = true;
                        } else if (!dsgnNd) {
                            summaryBr.append(line + "\n");
                        } else {
                            // a short line ends the group without the trailing blank line
                            if (line.length() < minCharsToCount) {
                                dsgnNd = false;
                                break;
                            }
                            // For example, an 80-character port row is reduced to its first 44
                            // characters.
                            summaryBr.append(line.substring(0, charsToTruncate) + "\n");
                        }
                    }
                }
            }
        }
        // Appended even when no group text was produced, so the result never starts with the MAC
        // output directly.
        summaryBr.append("\n\n");

        if (resultMacAddrFound) {
            summaryBr.append(resultMacAddr[0]);
        }
        return summaryBr.toString();
    }
    
	/**
	 * Returns the device's first reply string to the clear-bridge command unchanged.
	 */
	public String clearBridgeStats(String groupName) {
        String[] result = executeCommand(groupName, "/exec/clear/bridge/CR");
        return result[0];
    }

    /** EtherChannel groups from "show etherchannel summary", their port modes from "show etherchannel detail". */
    public PortChannelParser getPortGroup(String ip) throws CliException {
        String[] result = executeCommand(ip, "/exec/show/etherchannel/summary/CR");
        // Only the summary reply is checked for null; the detail reply's first string goes
        // straight to parseDetail.
        if (result == null || result[0] == null)
            throw new CliException("null data");
        PortChannelParser parser = new PortChannelParser();
        parser.parseSummary(result[0]);
        parser.parseDetail(executeCommand(ip, "/exec/show/etherchannel/detail/CR")[0]);
        return parser;
    }

    /** Puts the port in channel-group groupName with the given mode ("Desirable non-silent", "On", ...) and its PAgP or LACP priority, if any, or takes it out. */
    public String setPortGroupDistribution(String ip, boolean isSet, String groupName, String port, String mode,
            String priority, String distribution) {
        // The port is always taken out of its channel group first. When setting, the join command
        // is chained after that, so a port moves between groups in one request.
        String path = "/interface/" + encodeUrl(port) + "/no/channel-group/CR";
        if (isSet)
            path += "/*/" + encodeUrl(port) + "/channel-group/" + groupName + "/mode/" + mode.toLowerCase().replace(' ', '/') + "/CR";
        if (isSet && priority != null && priority.length() > 0 && !mode.equals("On"))
            path += "/*/" + encodeUrl(port) + (mode.equals("Active") || mode.equals("Passive") ? "/lacp" : "/pagp") + "/port-priority/" + priority + "/CR";
        return executeCommand(ip, path)[0];
    }

    /** The ports with "routed" in the Vlan column of "show interfaces status". */
    public String[] notSupportedPorts(String ip) {
        List routed = new ArrayList();
        // Each line of the interfaces status reply is scanned on its own.
        StringTokenizer lines = new StringTokenizer(executeCommand(ip, "/exec/show/interfaces/status/CR")[0], "\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            // The port name is the text before the first space, expanded by
            // InterfaceNameConverter; " routed " must appear with a space on both sides.
            if (line.indexOf(" routed ") >= 0)
                routed.add(InterfaceNameConverter.expandName(line.substring(0, line.indexOf(' '))));
        }
        return (String[]) routed.toArray(new String[routed.size()]);
    }

    /** The load balance as "show etherchannel load-balance" names it ("Source MAC address", ...). */
    public String getEmptyValue(String ip) {
        // Returns the load-balance reply with surrounding whitespace trimmed.
        return executeCommand(ip, "/exec/show/etherchannel/load-balance/CR")[0].trim();
    }

    /** Sets the load balance: "src-mac" or "dst-mac". */
    public String emptyValue(String ip, String method) {
        // The method text is placed into the path as given, with no encoding.
        return executeCommand(ip, "/configure/port-channel/load-balance/" + method + "/CR")[0];
    }

    /** Removes interface Port-channel groupName once its ports have left the group. */
    public String getEmptyPair(String ip, String groupName) {
        // The group name is appended directly to "Port-channel", so group "3" removes
        // "Port-channel3".
        return executeCommand(ip, "/configure/no/interface/Port-channel" + groupName + "/CR")[0];
    }
}
