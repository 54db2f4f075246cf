/*
 * Shows and changes whether IP routing is on and which default-route forwarding address the device
 * uses. loadData reads both from the device's RouterConfig. editingStarted keeps the address field
 * enabled only while routing is checked or forceEnable is set. applyChanges writes whichever field
 * changed and asks for confirmation before steps that can cut the connection. Nothing is read or
 * written until setDevice supplies a device.
 */
package unnamed;

import java.util.Iterator;

/**
 **  Panel for setting IP Routing enable.
 **/

public class IpRoutingPanel extends PageBase {

    FormPanel          routingPanel;
    CheckBoxField      enableRouting;

    IpAddressField     defaultRouteField;
    /**
     * When true, the default route field stays enabled even with routing unchecked.
     */
    boolean            forceEnable;

    protected DeviceBase device = null;

    public IpRoutingPanel(HelpSession parentContext) {
        this(parentContext, false);
    }

    public IpRoutingPanel(HelpSession parentContext, boolean allowEnable) {
        super( parentContext );
        forceEnable = allowEnable;
    }

    public void buildContent() {
        routingPanel = new FormPanel();
        routingPanel.setTitledBorder("IP Routing");
        routingPanel.setSharedLayout(true);
        addSection(routingPanel);

        enableRouting = new CheckBoxField("Enable IP Routing");
        routingPanel.addChild(enableRouting);

        FormPanel RouteRow = new FormPanel(2);
        routingPanel.addChild(RouteRow);
        defaultRouteField = new IpAddressField("Default Route Forwarding IP:");
        defaultRouteField.setRequired(true);
        RouteRow.addChild(defaultRouteField);

        enableRouting.setPainter(this);
        routingPanel.setLayout(this);
    }

    public void setDevice(DeviceBase newDevice) {
        device = newDevice;
    }

    protected void onDispose() {
    }

    public void editingStarted(FormComponent refresher) {
        if (refresher == enableRouting) {
            // A null stored address is shown as an empty string before the field's enable state is
            // updated.
            defaultRouteField.setValue( defaultRouteField.getValue2() == null ? "" :
                                        defaultRouteField.getValue2());
            defaultRouteField.setEnabledFlag(enableRouting.getPendingValue() || (forceEnable));
        }
    }

    public void loadData(FormComponent refresher) throws Exception {
        // Only the routing panel's refresh reads the device, and only once a device is set.
        if (refresher == routingPanel && device != null) {
            RouterConfig routerConfig = (RouterConfig) device.getComponent(RouterConfig.class, this);
            enableRouting.setChecked2(
                routerConfig.isIpRoutingEnabled());
            defaultRouteField.setValue(routerConfig.getGatewayAddress());
            defaultRouteField.setEnabledFlag(enableRouting.getPendingValue() || (forceEnable));
        }
    }

    public boolean applyChanges(FormComponent refresher) throws Exception {
        // Without a device there is nothing to write, so the page is treated as applied.
        if (device == null) return true;

        // Take no action is routing has not bee changed
        if (!( enableRouting.isDirty() || defaultRouteField.isDirty())) {
            return true;
        }

        RouterConfig routerConfig = (RouterConfig) device.getComponent(RouterConfig.class, this);
        if (enableRouting.isDirty()) {
            // Turning routing off needs confirmation. Declining rechecks the box; accepting
            // disables routing and clears the address field.
            if (!enableRouting.getPendingValue()) {
                if (!confirm("WARNING\nDisabling IP Routing removes routing table and all routing protocol configuration.\nYou may be disconnected.\nDo you want to continue?")) {
                    enableRouting.setChecked2(true);
                } else {
                    routerConfig.setIpRouting(false, null);
                    enableRouting.setError(true, null);
                    defaultRouteField.setValue("");
                }
            } else {

                // Enabling with an empty gateway asks whether to continue. A non-empty gateway is
                // first checked against the device's connected networks. Declining either warning
                // returns false, so nothing is written.
                if (defaultRouteField.getTempValue() == null || defaultRouteField.getTempValue().equals("")) {
                    if (!confirm("WARNING\nIt is recommended that Default Route Forwarding IP be configured if the PC you are running\nCMS on is not directly connected to the cluster. Otherwise, You may be disconnected.\nDo you want to continue?")) {
                        return false;
                    }
                } else {
                    if (!isGatewayOnSubnet(defaultRouteField.getTempValue())) {
                        if (!confirm("WARNING\nMake sure you entered correct IP address of gateway of last resort.\nThis IP address seems to be not in a connected network.\nDo you want to continue?")) {
                            return false;
                        }
                    }
                }

                // The typed gateway, which may be empty, is sent together with the enable.
                routerConfig.setIpRouting(true, defaultRouteField.getTempValue());
                enableRouting.setError(true, null);
                defaultRouteField.setError(true, null);
            }
            refreshContent();
        } else if (defaultRouteField.isDirty()) {
            // Only the address changed. Clearing it asks for confirmation: declining restores the
            // stored value and returns true, while accepting calls setDefaultRoute with false and
            // the previously stored address.
            if (defaultRouteField.getTempValue() == null || defaultRouteField.getTempValue().equals("")) {
                if (!confirm("WARNING\nIt is recommended that Default Route Forwarding IP be configured if the PC you are running\nCMS on is not directly connected to the cluster. Otherwise, You may be disconnected.\nDo you want to continue?")) {
                    defaultRouteField.setValue(defaultRouteField.getValue2());
                    refreshContent();
                    return true;
                }

                routerConfig.setDefaultRoute(false, defaultRouteField.getValue2());

                defaultRouteField.setError(true, "");
            } else {
                routerConfig.setDefaultRoute(true, defaultRouteField.getTempValue());
                defaultRouteField.setError(true, "");
            }
            refreshContent();
        } else {
            return false;
        }
        return true;
    }

    protected void setEnabled(boolean isEnabled) {
        enableRouting.setVisibleAsync(isEnabled);
    }

    /**
     * Fetches the device's interface info. If that fails, the error is shown and false is
     * returned, which makes applyChanges show its gateway warning. Only entries whose flag is set
     * are tested against gwIp, and the loop stops at the first match.
     */
    protected boolean isGatewayOnSubnet(String gwIp) {
        InterfaceInfoParser infoParser = null;
        try {
            infoParser = device.getCliDevice().getInterfaceInfo(
                device.getEsn());
        } catch (Exception e) {
            showError(e.getMessage());
            return false;
        }

        Iterator interfaces = infoParser.getInterfaces().iterator();

        String mask = defaultRouteField.getTempValue();
        boolean isMember = false;
        while (!isMember && interfaces.hasNext()) {
            AddressEntry current = (AddressEntry) interfaces.next();
            if (current.flag) {
                isMember = IpAddressUtil.matchesWildcard(
                    current.third,
                    current.fourth,
                    gwIp
                           );
            }
        }
        return isMember;
    }

}
