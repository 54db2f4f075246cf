/*
 * Builds a form with the device name, a gateway address field and, when listDevices is set, a
 * three-column table. loadData fills the field from the device's own CLI and each table row from
 * that row's device CLI. applyChanges sends nothing; the caller must call apply, which writes the
 * gateway only when the field was edited. setDevice and setVlanDevices feed loadData, so they must
 * be called before the components are loaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Default gateway page for one device: its own default gateway, and, when listed, the devices
 * whose default gateway is to be the device, with the management VLAN and gateway each has now.
 * The gateway is sent by apply, into the output the caller records.
 */
class DefaultGatewayPanel extends PageBase {
    protected DeviceBase device;
    /**
     * Each element must be a DeviceBase, because loadData casts every entry; an empty list gives
     * an empty table.
     */
    protected List vlanDevices = new ArrayList();
    private final String helpTopic;
    private final String helpKey;
    private final boolean gatewayRequired;
    private final boolean listDevices;
    LabelCellComponent deviceLabel;
    IpAddressField gatewayField;
    DataTablePanel deviceTable;

    /**
     * An empty gateway is refused when gatewayRequired is set; listDevices shows the devices
     * given by setVlanDevices.
     */
    public DefaultGatewayPanel(HelpSession context, String helpTopic, DeviceBase device, String helpKey,
                               boolean gatewayRequired, boolean listDevices) {
        super(context);
        this.helpTopic = helpTopic;
        this.device = device;
        this.helpKey = helpKey;
        this.gatewayRequired = gatewayRequired;
        this.listDevices = listDevices;
    }

    public void buildContent() {
        setTitle("Default Gateway");
        setHelpContext(helpTopic);
        FormPanel formPanel = new FormPanel(2);
        addContent(formPanel);
        deviceLabel = new LabelCellComponent("Device: ", " ");
        formPanel.attachNode(deviceLabel);
        gatewayField = new IpAddressField("Default Gateway:");
        // IpAddressField refuses an empty value unless required is set.
        gatewayField.setRequired(!gatewayRequired);
        formPanel.attachNode(gatewayField);
        gatewayField.setLayout((LoadApplyListener) this);
        if (listDevices) {
            FormPanel devicePanel = new FormPanel();
            devicePanel.setSharedLayout(true);
            devicePanel.setTitledBorder("Devices to use this device as their default gateway");
            addContent(devicePanel);
            deviceTable = new DataTablePanel(new String[] { "Device", "Management VLAN", "Default Gateway" });
            deviceTable.setPreferredSize(400, 100);
            deviceTable.setSelectionMode(0);
            devicePanel.attachNode(deviceTable);
            deviceTable.setLayout((LoadApplyListener) this);
        }
    }

    protected void onDispose() {
        gatewayField.setHelpId(helpKey);
    }

    public void setDevice(DeviceBase newDevice) {
        device = newDevice;
        // deviceLabel exists only after buildContent has run, so setDevice must be called after
        // it.
        deviceLabel.updateText(newDevice.getDisplayName());
    }

    public void setVlanDevices(List devices) {
        vlanDevices = devices;
    }

    public void loadData(FormComponent component) throws Exception {
        // Each component is loaded on its own call; with no device set, the gateway field is left
        // as it was.
        if (component == gatewayField && device != null) {
            gatewayField.setValue(device.getCliDevice().getDefaultGateway(device.getEsn()));
        } else if (component == deviceTable) {
            List items = new ArrayList();
            for (int i = 0; i < vlanDevices.size(); i++) {
                DeviceBase vlanDevice = (DeviceBase) vlanDevices.get(i);
                CliDevice cli = vlanDevice.getCli();
                String vlan = "";
                // The management VLAN is asked for only when that device has the Management VLAN
                // menu entry enabled; otherwise the column shows an empty string. The gateway
                // column is queried for every device.
                if (vlanDevice.hasFeature(">VLAN>Management VLAN...")) {
                    vlan = cli.getManagementVlanId(vlanDevice.getAddress());
                }
                items.add(new ObjectArray(new Object[] { vlanDevice.getDisplayName(), vlan,
                        cli.getDefaultGateway(vlanDevice.getAddress()) }));
            }
            deviceTable.setItems(items);
        }
    }

    /**
     * Nothing is sent on leaving the page; the wizard calls apply.
     */
    public boolean applyChanges(FormComponent component) {
        return true;
    }

    /**
     * Sets a changed default gateway of the device, or removes an emptied one, through the
     * device's CLI while it records into the output.
     */
    public void apply(Output output) throws Exception {
        // Returns at once when there is no device or the field was not edited, so an unchanged
        // page sends no CLI command.
        if (device == null || !gatewayField.isDirty()) {
            return;
        }
        CliDevice cli = device.getCliDevice();
        // The same one-element array holding the current thread goes to startRecord and to
        // removeCommandRecords in the finally block. The recording is therefore undone even when
        // the CLI call throws, but only when startRecord reported that it added it.
        Thread[] thread = new Thread[] { Thread.currentThread() };
        boolean recordAdded = DevicePanelBase.startRecord(cli, thread, output);
        try {
            String gateway = gatewayField.getTempValue();
            // A blank or whitespace-only entry means removal; the call then passes false together
            // with getValue2 rather than the typed text.
            if (gateway == null || gateway.trim().equals("")) {
                output.print("Removing the ip default gateway of " + device.getDisplayName());
                cli.setDefaultGateway(device.getEsn(), false, gatewayField.getValue2());
            } else {
                output.print("Setting ip default gateway on " + device.getDisplayName() + " to " + gateway.trim());
                // The typed address is trimmed both in the message and in the command sent.
                cli.setDefaultGateway(device.getEsn(), true, gateway.trim());
            }
        } finally {
            if (recordAdded) {
                cli.removeCommandRecords(thread);
            }
        }
    }
}
