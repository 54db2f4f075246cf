/*
 * Five-field row of name, address, mask, vlan and state, all set by the constructor.
 */
package unnamed;

public class TableRow {
    public String name, address, mask, vlan, state;

    public TableRow(String name, String address, String mask, String vlan, String state) {
        this.name = name;
        this.address = address;
        this.mask = mask;
        this.vlan = vlan;
        this.state = state;
    }
}
