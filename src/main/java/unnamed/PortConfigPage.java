/*
 * Passes the device unchanged to PortSettingsPage2, so all behaviour comes from the superclass.
 */
package unnamed;

/**
 * Port settings source of a PortConfigCapable device: adds nothing to PortSettingsPage2 beyond the constructor.
 */
class PortConfigPage extends PortSettingsPage2 {

    public PortConfigPage(DeviceBase device) {
        super(device);
    }

}
