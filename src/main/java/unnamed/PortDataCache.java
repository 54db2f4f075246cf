/*
 * Caches per-device port data pulled from the CLI device: interface names, actual speeds keyed by
 * interface name, Long Reach Ethernet names, and the rates of linked VDSL lines. Each table is
 * loaded once per device, the first time its prefix plus device identifier is seen, and is stored
 * in one shared map. Speed and rate loads build their keys by calling the matching name lookup, so
 * row positions must line up with those name tables. Every method is synchronized on the instance,
 * and the nested calls are reentrant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class PortDataCache {

    private HashSet seenKeys = new HashSet();
    private HashMap cache = new HashMap();

    /**
     * Returns the speed text cached for portNumber, or null. The first call per device stores each
     * row under the name at the same index; for example, row 2 holding 100 with name Fa0/3 at
     * index 2 is stored as prefix plus Fa0/3.
     */
    public synchronized String getStringValue(DeviceBase device, String portNumber, String[] portNames) {
        String value = null;
        String deviceId = device.getIdentifier();
        String cacheHead = new StringBuffer().append("OGAPSA|").append(deviceId).append("|").toString();
        // The prefix is marked before loading, so a null or empty result is never retried and
        // later calls just miss in the cache.
        if (!seenKeys.contains(cacheHead)) {
            seenKeys.add(cacheHead);
            CliDevice session = device.getCliDevice();
            String[] parts = portNames;
            if (parts == null) {
                parts = session != null ? session.getPortSpeedActualRows(deviceId) : null;
            }
            if (parts == null || parts.length == 0) {
                return value;
            }
            for (int i = 0; i < parts.length; i++) {
                // Rows reading NA or 0, ignoring case and spaces, are not stored, so those ports
                // look up as null.
                if (parts[i].trim().equalsIgnoreCase("NA") || parts[i].trim().equalsIgnoreCase("0")) {
                    continue;
                }
                // Passing null makes the name come from whatever table getStringAt has cached for
                // this device, not from portNames.
                String portId = getStringAt(device, i, null);
                String key = portId;
                if (key != null) {
                    cache.put(new StringBuffer().append(cacheHead).append(key).toString(), parts[i]);
                }
            }
        }
        // A null portNumber still triggers the load but yields null.
        if (portNumber != null) {
            value = (String) cache.get(new StringBuffer().append(cacheHead).append(portNumber).toString());
        }
        return value;
    }

    /**
     * Returns the interface name at position, or null if position is past the end.
     */
    public synchronized String getStringAt(DeviceBase device, int position, String[] portNames) {
        String portName = null;
        String deviceId = device.getIdentifier();
        String cacheHead = new StringBuffer().append("OGAPI|").append(deviceId).append("|").toString();
        // The whole name array is stored under the bare prefix, with no port suffix, and positions
        // index straight into it.
        if (!seenKeys.contains(cacheHead)) {
            seenKeys.add(cacheHead);
            String[] parts = portNames;
            if (parts == null) {
                CliDevice session = device.getCliDevice();
                parts = session != null ? session.getPortNameRows(device.getIdentifier()) : null;
            }
            if (parts == null || parts.length == 0) {
                return portName;
            }
            cache.put(cacheHead, parts);
        }
        String[] parts = (String[]) cache.get(cacheHead);
        if (parts != null && position < parts.length) {
            portName = parts[position];
        }
        return portName;
    }

    /**
     * Returns Ds<down>/Us<up> for portId when that line's status reads UP, else null; for example,
     * rates 5000 and 1000 give Ds5000/Us1000.
     */
    public synchronized String getDirectionValue(DeviceBase device, String portId, String[] downstreamRates, String[] upstreamRates, String[] linkStatuses) {
        String value = null;
        String deviceId = device.getIdentifier();
        String cacheHead = new StringBuffer().append("OGAVPR|").append(deviceId).append("|").toString();
        if (!seenKeys.contains(cacheHead)) {
            seenKeys.add(cacheHead);
            CliDevice session = device.getCliDevice();
            String[] downstream = downstreamRates;
            String[] upstream = upstreamRates;
            String[] statuses = linkStatuses;
            if (downstream == null) {
                downstream = session != null ? session.getVdslDownstreamRate(deviceId) : null;
            }
            if (upstream == null) {
                upstream = session != null ? session.getVdslUpstreamRate(deviceId) : null;
            }
            if (statuses == null) {
                statuses = session != null ? session.getVdslLink(deviceId) : null;
            }
            // All three arrays must be present, non-empty and of equal length; otherwise nothing
            // is stored and, with the prefix already marked, nothing is stored later either.
            if (downstream != null && upstream != null && statuses != null) {
                if (downstream.length == 0 || upstream.length == 0 || statuses.length == 0) {
                    return value;
                }
                if (downstream.length != upstream.length || upstream.length != statuses.length) {
                    return value;
                }
                for (int i = 0; i < statuses.length; i++) {
                    if (statuses[i].trim().equalsIgnoreCase("UP")) {
                        // Row i is paired with the i-th Long Reach Ethernet interface, not the
                        // i-th interface overall.
                        String portName = getLongReachPort(device, i, null);
                        String key = portName;
                        if (key != null) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Ds").append(downstream[i]).append("/").append("Us").append(upstream[i]);
                            cache.put(new StringBuffer().append(cacheHead).append(key).toString(), sb.toString());
                        }
                    }
                }
            } else {
                return value;
            }
        }
        value = (String) cache.get(new StringBuffer().append(cacheHead).append(portId).toString());
        return value;
    }

    /**
     * Returns the index-th interface whose name starts with longreachethernet, ignoring case, or
     * null when the index is past the end or nothing loaded.
     */
    public synchronized String getLongReachPort(DeviceBase device, int index, String[] portNames) {
        String portName = null;
        String deviceId = device.getIdentifier();
        String cacheHead = new StringBuffer().append("OGAVPI|").append(deviceId).append("|").toString();
        if (!seenKeys.contains(cacheHead)) {
            seenKeys.add(cacheHead);
            String[] parts = portNames;
            if (parts == null) {
                CliDevice session = device.getCliDevice();
                parts = session != null ? session.getPortNameRows(device.getIdentifier()) : null;
            }
            if (parts == null || parts.length == 0) {
                return portName;
            }
            // keep only the Long Reach Ethernet interfaces
            ArrayList filtered = new ArrayList();
            int j = 0;
            while (j < parts.length) {
                if (parts[j].toLowerCase().startsWith("longreachethernet")) {
                    filtered.add(parts[j]);
                }
                j++;
            }
            String[] filteredArray = new String[filtered.size()];
            String[] toCache = (String[]) filtered.toArray(new String[0]);
            cache.put(cacheHead, toCache);
        }
        String[] byDirection = (String[]) cache.get(cacheHead);
        if (byDirection != null && index < byDirection.length) {
            portName = byDirection[index];
        }
        return portName;
    }
}
