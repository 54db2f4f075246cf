/*
 * Shows a page that enables IP routing on one device, with a device name label placed ahead of the
 * fields the IpRoutingPanel superclass builds, including the default route field. editRow checks a
 * changed gateway entry and asks the user to confirm when it is empty or not on a connected
 * subnet. execute then asks the device for its RouterConfig service and turns routing on with that
 * gateway text. setDevice must run before execute, because execute reads the device name.
 */
package unnamed;

class EnableIpRoutingPanel extends IpRoutingPanel {
    LabelCellComponent deviceLabel;
    static Class routerConfigClass;
    
    public EnableIpRoutingPanel(final HelpSession helpSession) {
        super(helpSession, true);
    }
    
    @Override
	public void buildContent() {
        setTitle("Enable IP Routing");
        final FormPanel formPanel = new FormPanel(2);
        addContent(formPanel);
        deviceLabel = new LabelCellComponent("Device: ", " ");
        formPanel.attachNode(deviceLabel);
        // The label is attached before super.buildContent runs, so it comes ahead of the
        // superclass fields in the form.
        super.buildContent();
        setController((RowEditor) this);
        setEnabled(false);
    }
    
    @Override
	public void setDevice(final DeviceBase device) {
        deviceLabel.updateText(device.getDeviceName());
        super.setDevice(device);
    }
    
    @Override
	protected void onDispose() {
    }
    
    public void editRow(final FormComponent formComponent) {
        // With no device chosen yet, or an unchanged gateway field, there is nothing to check.
        if (super.device == null) {
            return;
        }
        if (!defaultRouteField.isDirty()) {
            return;
        }
        // Empty text gets a warning about losing the connection; otherwise the address is warned
        // about only when it lies outside every connected subnet. Declining either dialog returns
        // early.
        if (defaultRouteField.getText() == null || defaultRouteField.getText().equals("")) {
            if (!confirm("WARNING\nYou may be disconnected if gateway of last resort is not set. \nDo you want to continue?")) {
                return;
            }
        }
        else if (!isGatewayOnSubnet(defaultRouteField.getText())) {
            if (!confirm("WARNING\nMake sure you entered correct IP address of gateway of last resort.\nThis IP address seems to be not in a connected network.\nDo you want to continue?")) {
                return;
            }
        }
    }
    
    public void execute(final Output output) {
        output.print("Enabling IP Routing on " + super.device.getDeviceName());
        RouterConfig routerConfig = null;
        // Any failure, including a missing service, is shown in an error dialog instead of
        // propagating.
        try {
            routerConfig = (RouterConfig)super.device.getService((EnableIpRoutingPanel.routerConfigClass == null) ? (EnableIpRoutingPanel.routerConfigClass = loadClass("unnamed.RouterConfig")) : EnableIpRoutingPanel.routerConfigClass, this);
            routerConfig.setIpRouting(true, defaultRouteField.getText());
        }
        catch (Exception ex) {
            showError(ex.getMessage());
        }
    }
    
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
