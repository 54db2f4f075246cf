/*
 * Pairs a single-device selector with an IpRoutingPanel. Picking a device hands it to the panel
 * and starts the panel's asynchronous run, and when the panel asks for its data the currently
 * selected device is passed to it again.
 */
package unnamed;

public class IpRoutingDialog extends PageBase {
    DeviceSingleSelector routingForm;
    IpRoutingPanel routingToggle;

    public IpRoutingDialog(HelpSession context) {
        super(context);
    }

    public void buildContent() {
        setTitle("Enable/Disable IP Routing");
        setHelpId("iprtendg");
        routingForm = new DeviceSingleSelector(super.context, null, this);
        routingForm.setFilterText(">Device>IP Routing>Enable/Disable...");
        addComponent(routingForm);
        routingToggle = new IpRoutingPanel(super.context);
        addComponent(routingToggle);
        routingToggle.setListener((LoadApplyListener)this);
    }

    public void loadData(FormComponent sourceWidget) throws Exception {
        if (sourceWidget == routingToggle) {
            routingForm.getSelectedDevice();
            routingToggle.setDevice(routingForm.getSelectedDevice());
            return;
        }
    }

    public void editingStarted(FormComponent widget) {
        if (widget == routingForm) {
            routingToggle.setDevice(routingForm.getSelectedDevice());
            // setDevice runs before runAsync so the asynchronous work starts with the chosen
            // device already set.
            routingToggle.runAsync();
        }
    }
}
