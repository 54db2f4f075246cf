/*
 * Orders rows numerically by the VLAN number in the value of each row's first port.
 */
package unnamed;

import java.util.Comparator;

class VlanComparator implements Comparator {
    private final SelectablePanel panel;

    VlanComparator(SelectablePanel devicePanel) {
        this.panel = devicePanel;
    }

    public int compare(Object p1, Object p2) {
        String s1 = (String) ((RowContainer)p1).getPort(0).getValue();
        String s2 = (String) ((RowContainer)p2).getPort(0).getValue();
        // Strips "Vlan ", so "Vlan 2" sorts as 2, before "Vlan 10" as 10, unlike plain text order.
        int n1 = Integer.parseInt(s1.substring("Vlan ".length()));
        int n2 = Integer.parseInt(s2.substring("Vlan ".length()));
        return n1-n2;
    }
}
