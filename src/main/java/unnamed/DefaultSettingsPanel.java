/*
 * Port settings page for one device that adds nothing to its base page.
 */
package unnamed;

class DefaultSettingsPanel extends PortSettingsPage2 {

    public DefaultSettingsPanel(DeviceBase device) {
        super(device);
    }

}
