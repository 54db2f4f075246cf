/*
 * Contract for reading, creating and deleting VLAN access maps and for adding or removing a named
 * filter's VLANs.
 */
package unnamed;

import java.util.List;

public interface VlanAccessMapService extends RoutingDataSource {
    List getAccessMaps();

    List getFilterVlans(String name);

    void createAccessMap(VlanAccessMap entry);

    void deleteAccessMap(VlanAccessMap entry);

    void addFilterVlans(String name, List vlans);

    void removeFilterVlans(String name, List vlans);
}
