package unnamed;

/**
 * Adds nothing to PortSettingsPage2 beyond the constructor.
 */
class DefaultSettingsPanel extends PortSettingsPage2 {

    public DefaultSettingsPanel(CommonSwitch2 device) {
        super(device);
    }

}
