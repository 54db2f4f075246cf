/*
 * Passes the device unchanged to PortConfigTable, so all behaviour comes from the superclass.
 */
package unnamed;

/**
 * Port settings source of the 12.0(1)WC releases: adds nothing to PortConfigTable beyond the constructor.
 */
class PortConfigLegacyTable extends PortConfigTable {

    public PortConfigLegacyTable(DeviceBase device) {
        super(device);
    }

}
