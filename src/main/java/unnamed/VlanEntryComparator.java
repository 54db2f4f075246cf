/*
 * Comparator that subtracts vlanNumber values: comparing 10 with 200 gives -190, so VLAN 10 sorts
 * first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders the VLAN entries of a device by VLAN number.
 */
class VlanEntryComparator implements Comparator {
    private final CliDevice device;

    VlanEntryComparator(CliDevice device) {
        this.device = device;
    }

    public int compare(Object o1, Object o2) {
        return ((VlanEntry) o1).vlanNumber - ((VlanEntry) o2).vlanNumber;
    }
}
