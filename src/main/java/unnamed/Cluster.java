/*
 * Collects the devices and links of one discovered cluster and answers lookups over them.
 * addSwitch files each device into switches and one role list, and it has to run before addLink,
 * which resolves link ends by host name among switches. addLink drops links without a valid pair
 * of ends, labels the rest and attaches them to both devices. removeSwitch and removeLink undo
 * these steps, and the find and get methods search links by device and port. The lists are
 * package-visible state; public callers see read-only views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one discovered cluster: every device goes into switches, and each is also sorted into
 * exactly one role list by addSwitch.
 */
public final class Cluster extends CalendarHolder {
    /**
     * Name and IP start empty rather than null, so the getters and toString return text until they
     * are set.
     */
    String name = "";
    String ipAddress = "";
    DeviceBase commandSwitch;
    /**
     * While false, each type 2 device added takes over as command switch.
     */
    boolean commandSwitchFixed = false;
    List switches = new ArrayList();
    List members = new ArrayList();
    List candidates = new ArrayList();
    List neighbors = new ArrayList();
    List endpoints = new ArrayList();
    List relays = new ArrayList();
    List links = new ArrayList();
   
    int switchCount = 0;
    /**
     * One logger is shared by every Cluster for the trace messages below.
     */
    private static CmsLogger log = CmsLogger.getLogger(2);

    // Access methods.

    public String getName() {
        return name;
    }

    public String getCommandIp() {
        return ipAddress;
    }

    public boolean isCommandSwitchFixed() {
        return commandSwitchFixed;
    }

    public DeviceBase getCommandSwitch() {
        return commandSwitch;
    }

    public List getSwitches() {
        // Callers get read-only views; the lists change only through addSwitch, removeSwitch,
        // addLink and removeLink.
        return Collections.unmodifiableList(switches);
    }

    public List getMembers() {
        return Collections.unmodifiableList(members);
    }

    public List getCandidates() {
        return Collections.unmodifiableList(candidates);
    }

    public List getNeighbors() {
        return Collections.unmodifiableList(neighbors);
    }

    public List getRelays() {
        return Collections.unmodifiableList(relays);
    }

    public List getLinks() {
        return Collections.unmodifiableList(links);
    }
    
    /**
     * Returns this cluster object as a map
     * containing a unique device id to device name
     * entry for each device member of a cluster.
     * 
     * @return a map from device id to display name
     */
    public Map toMap() {
        // Keyed by device id, so two members with the same id leave only the last one's display
        // name.
        Map map = new HashMap();
        // Only members is walked, so candidates, neighbors, relays and endpoints are left out of
        // the map.
        for (Iterator iter = members.iterator();
            iter.hasNext();
            ) {
            DeviceBase d = (DeviceBase)iter.next();
            map.put(d.getId(), d.getDisplayName());
        }
        return map;
    }

    public String toString() {
        // equals compares this text, so every field printed here takes part in equality.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\nCluster Name:        ");
        buffer.append(name          );
        buffer.append("\n");
        buffer.append("Command IP Address:  ");
        buffer.append(ipAddress     );
        buffer.append("\n");
        buffer.append("Number of switches:  ");
        buffer.append(switches.size());
        buffer.append("\n");
        buffer.append("Switches:\n");

        for (Iterator iter = switches.iterator(); iter.hasNext(); ) {
            DeviceBase d = (DeviceBase)iter.next();
            // Switches are printed in the order they were added, each followed by a blank line.
            buffer.append(d.describe());
            buffer.append("\n\n");
        }
        
        buffer.append("Number of Links:  ");
        buffer.append(links.size());
        buffer.append("\n");
        buffer.append("Links:\n");
        for (Iterator iter = links.iterator(); iter.hasNext(); ) {
            LinkRecord d = (LinkRecord)iter.next();
            buffer.append(d.toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public DeviceBase findSwitchByName(String name) {
        for (Iterator iter = switches.iterator(); iter.hasNext(); ) {
            DeviceBase d = (DeviceBase)iter.next();
            // The first switch in insertion order whose hostName equals the name wins; every
            // switch must have a non-null hostName.
            if (d.hostName.equals(name))
                return d;
        }
        return null;
    }

    public DeviceBase findSwitchById(int id) {
        for (Iterator iter = switches.iterator(); iter.hasNext(); ) {
            DeviceBase d = (DeviceBase)iter.next();
            // Matches on memberIndex, not on the device id used by toMap.
            if (d.memberIndex == id)
                return d;
        }
        return null;
    }

    /**
     * Device types 1 and 8 always become the command switch; type 2 does so only while
     * commandSwitchFixed is false, so the last type 2 added wins. Any type not listed here lands
     * in neighbors.
     */
    void addSwitch(DeviceBase device) throws ClusterException {
        log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a switch." );
        // Every device goes into switches before its role is chosen. There is no duplicate check,
        // so adding a device twice lists it twice.
        switches.add(device);
        if (device.designation == 1 ||
                device.designation == 8) {
            log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a command switch.");
            members.add(device);
            // Types 1 and 8 replace the command switch even when commandSwitchFixed is true.
            this.commandSwitch = device;
           
        } else if (device.designation == 2) {
            log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a member." );
            members.add(device);
            if (!commandSwitchFixed)
                this.commandSwitch = device;
        } else if (device.designation == 3) {
            log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a candidate." );
            candidates.add(device);
        } else if (device.designation == 9) {
            log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a relay.");
            relays.add(device);
        } else {
            log.emit("ClusterData: Added [" + device.getDisplayName() + "] as a neighbor." );
            neighbors.add(device);
        }
    }

    void removeSwitch(DeviceBase device) {
        log.emit("ClusterData: Removed device [" + device.getDisplayName() + "].");

        // A device sits in at most one role list, but it is removed from all of them so the caller
        // need not know its role. Links that refer to it are left in place.
        switches.remove(device);
        // ArrayList.remove drops only the first equal entry, so a device added twice stays once in
        // each list. commandSwitch is not cleared here.
        members.remove(device);
        candidates.remove(device);
        neighbors.remove(device);
        endpoints.remove(device);
        relays.remove(device);
    }

    void addLink(LinkRecord link) throws ClusterException {

        // Ends not already resolved are looked up by name among switches; the first switch with
        // that name wins, and a null result means the end is outside the cluster.
        if (link.localDevice == null)
            link.localDevice = findSwitchByName(link.localLabel);

        // The remote end is resolved by remoteName, while the local end uses localLabel.
        if (link.remoteDevice == null)
            link.remoteDevice = findSwitchByName(link.remoteName);

        //
        // Validate this link. Links without a device on either end are
        // eliminated; for links with only one known device, that device
        // is remembered as an endpoint.
        //
        if ((link.localDevice == null) && (link.remoteDevice == null)) {
            // A link with neither end resolved is neither stored nor recorded as an endpoint.
            log.emit("ClusterAdapter: Eliminated link [" +
        				link.toString() + "].  Link has no valid endpoints.");
            return;
        } else if ((link.localDevice==null) || (link.remoteDevice==null)) { 
            // we have one valid device and one invalid
            if (link.localDevice == null) {
                // A device with an unresolved far end is recorded once as an endpoint, even if the
                // link is then dropped below.
                if ( (link.remoteDevice != null) && !endpoints.contains(link.remoteDevice) ) {
                    endpoints.add(link.remoteDevice);
                }
            }
            if (link.remoteDevice == null) {
                if ( (link.localDevice != null) && !endpoints.contains(link.localDevice) ) {
                    endpoints.add(link.localDevice);
                }
            }
        }
        
        // This check must run before anything dereferences both ends. The code after it reads both
        // devices without null checks, so it relies on hasRemoteMismatch returning false whenever
        // either end is null.
        if (!link.hasRemoteMismatch()) {
            log.emit("ClusterAdapter: Eliminated link [" +
        				link.toString() + "].  Link doesn't has an invalid endpoint or is to the same switch.");
            return;
        }

        // Link passed validation.
        if (link.hasValidVlans()) {
            // A localVlan value that does not parse as an integer is logged and skipped, and the
            // link is still added.
            try { link.localDevice.addPortGroup(new Integer(link.localVlan)); }
            catch(NumberFormatException nfe) {
                log.emit("ClusterAdapter: Exception while adding portgroup for FEC [" +
        				link.localVlan + "] to cluster data - " + nfe);
            }
        }
        
        // Update link names
        switch (link.localDevice.designation) {
            // Only remoteDescription is set here, based on the local end's type: 2 or 7 gives the
            // command switch's name, 1 or 6 gives the local device's own name key, and any other
            // type leaves it unchanged.
            case 2:
                // fall through
            case 7:
                // This calls getCommandSwitch and throws NullPointerException if no command switch
                // has been added yet. The same applies to the remote case below.
                link.remoteDescription  = getCommandSwitch().getDisplayName();
                break;
            case 1:
                // fall through
            case 6:
                link.remoteDescription  = link.localDevice.getNameKey();
                break;
            default: 
                break;
        }

        switch (link.remoteDevice.designation) {
            case 2:
                // fall through
            case 7:
                int remoteNode = -1;
                if (link.remoteDevice != null) {
                    String remoteNodeName = link.remoteDevice.getNameKey();
                    // The command switch name is used as the note only when the remote name key
                    // contains an underscore.
                    remoteNode = remoteNodeName.indexOf("_");
                }
                
                // For a name key such as "a_b", indexOf returns 1 and the note is set; for "ab" it
                // returns -1 and the note keeps its previous value.
                if (remoteNode != -1)
                    link.note = getCommandSwitch().getDisplayName();
                
                break;
            case 1:
                // fall through
            case 6:
                link.note = link.remoteDevice.getNameKey();
                break;
            default: 
                break;
        }

        
        // Add link.
        links.add(link);
        // Attach the link to both devices!
        link.localDevice.attachLink(link);
        link.remoteDevice.attachLink(link);
    }

    void removeLink(LinkRecord link) {
        // The ends are checked for null because the link passed in may never have been stored by
        // addLink.
        if (link.localDevice != null) link.localDevice.detachLink(link);
        if (link.remoteDevice != null) link.remoteDevice.detachLink(link);
        links.remove(link);
        LinkRecord andBack = null;
        // After the link itself is removed, any other stored link with the same ends and ports is
        // removed too, in both directions. Without this, duplicates or reverse copies of the link
        // would be left behind.
        if ((andBack = findLink(link.localDevice, link.localPort, link.remoteDevice, link.remotePort)) != null) {
            if (andBack.localDevice != null) andBack.localDevice.detachLink(andBack);
            if (andBack.remoteDevice != null) andBack.remoteDevice.detachLink(andBack);
            links.remove(andBack);
        }
        LinkRecord backAndThere = null;
        if ((backAndThere = findLink(link.remoteDevice, link.remotePort, link.localDevice, link.localPort)) != null) {
            if (backAndThere.localDevice != null) backAndThere.localDevice.detachLink(backAndThere);
            if (backAndThere.remoteDevice != null) backAndThere.remoteDevice.detachLink(backAndThere);
            links.remove(backAndThere);
        }
    }

    public LinkRecord findLink(DeviceBase v, String psrc, DeviceBase u, String psrt) {
        // A null device or port never matches. Devices are compared by identity and ports by
        // value.
        if (v==null||psrc==null||u==null||psrt==null) return null;
        // Returns the first match in insertion order.
        for (Iterator iter = links.iterator(); iter.hasNext(); ) {
            LinkRecord link = (LinkRecord)iter.next();
            if (link.localDevice == v && link.remoteDevice == u
                    && link.localPort!=null && link.remotePort!=null
                        && link.localPort.equals(psrc) && link.remotePort.equals(psrt)) return link;
        }
        return null;
    }

    //
    // Returns the links between devices start and end in either
    // direction, ignoring port information. Returns all links
    // if either device is null.
    //
    public List findLinksBetween(DeviceBase start, DeviceBase end) {
        // Devices are compared here with equals, unlike findLink, which compares them by identity.
        List initialSet = new ArrayList();
        // When either device is null, this returns the live internal list, not a copy.
        if (start==null || end==null)
            return links;
        // collect the links that join both devices.
        for (Iterator iter = links.iterator(); iter.hasNext(); ) {
            LinkRecord link = (LinkRecord)iter.next();
            // Every stored link is assumed to have both devices set, which addLink ensures.
            if ((link.localDevice.equals(start) && link.remoteDevice.equals(end)) 
                				|| (link.localDevice.equals(end) && link.remoteDevice.equals(start)))
                initialSet.add(link);
        }
        return initialSet;
    }

    /**
     * Return a link that is hidden between two nodes if at least one exists.
     * @return a link between two devices that is hidden, or null if there
     *         are none.
     */
    public LinkRecord findLinkUp(DeviceBase start, DeviceBase end) {
        // With a null device, every link is searched, because findLinksBetween then returns the
        // whole list.
        List candidates = findLinksBetween(start, end);
        for (int i = 0; i < candidates.size(); i++) {
            LinkRecord l = (LinkRecord)candidates.get(i);
            if (l.getHidden())
                return l;
        }
        return null;
    }

    // fan out search topology to width 1
    public List getLinksOf(DeviceBase pivot) {
        // A link is listed when either end equals the pivot.
        List result = new ArrayList();
        // A null pivot returns the live internal list, as findLinksBetween does.
        if (pivot==null) return links; // return all
        for (Iterator iter = links.iterator(); iter.hasNext(); ) {
            LinkRecord link = (LinkRecord)iter.next();
            if (link.localDevice.equals(pivot) || link.remoteDevice.equals(pivot))
                result.add(link);
        }
        return result;
    }

    public List getAdjacentSwitches(DeviceBase pivot) {
        List nbrs = new ArrayList();
        // A null pivot gives an empty list, unlike getLinksOf, which returns every link.
        if (pivot == null) return nbrs;
        for (Iterator iter = links.iterator(); iter.hasNext(); ) {
            LinkRecord link = (LinkRecord)iter.next();
            if (link.localDevice.equals(pivot)) {
                // Each neighbor is listed once, in the order it is first seen, however many links
                // join it to the pivot.
                if (nbrs.indexOf(link.remoteDevice) < 0) nbrs.add(link.remoteDevice);
            } else if (link.remoteDevice.equals(pivot)) {
                if (nbrs.indexOf(link.localDevice) < 0) nbrs.add(link.localDevice);
            }
        }
        return nbrs;
    }

	public boolean equals(Object obj) {
		// Equality compares the toString text, which covers name, IP, switches and links. A null
		// argument throws NullPointerException.
		return this.toString().equals(obj.toString());
	}
}
