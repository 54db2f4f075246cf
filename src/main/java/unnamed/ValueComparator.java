/*
 * Orders VlanEntry objects by ascending vlanNumber, returning the difference of the two numbers;
 * any other argument type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class ValueComparator
        implements Comparator
{
    private final CliDevice cli;

    ValueComparator(CliDevice cli)
    {
        this.cli = cli;
    }

    public int compare(Object o1, Object o2)
    {
        int vlan1 = ((VlanEntry)o1).vlanNumber;
        int vlan2 = ((VlanEntry)o2).vlanNumber;

        return vlan1 - vlan2;
    }
}
