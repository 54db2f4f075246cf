/*
 * Keeps each cluster member's list of addresses in a map keyed by that device's MAC address, with
 * synchronized access, on top of CalendarHolder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IP addresses of the cluster members (adapter "ipaddresses"): for each member, keyed by its
 * MAC address, the addresses of its interfaces.
 */
public class IpAddressTable extends CalendarHolder
{
    private Map addresses = new HashMap();

    public synchronized void setAddresses(DeviceBase device, List list)
    {
        // A later call for the same MAC replaces the earlier list; the list is stored as passed,
        // not copied.
        addresses.put(device.getMacAddress(), list);
    }

    /** The addresses of the device; empty when none were read. */
    public synchronized List getAddresses(DeviceBase device)
    {
        List list = (List)addresses.get(device.getMacAddress());
        // A miss returns a new empty list each time, so changes to it are never stored in the
        // table.
        return (list == null) ? new ArrayList() : list;
    }
}
