/*
 * Page with a two-column table of VMPS servers (address and Yes or No for primary), an address
 * field, a Primary box and Add and Remove buttons. The device comes from the owning
 * VmpsConfigPage's entry array at its current index, so it follows whatever that page has
 * selected. loadData fills the table from the switch's reply. Add and Remove change only the
 * table, and applyChanges then sends the table's removals before its additions and commits the
 * table with the combined result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * VMPS servers tab of the VMPS window: lists the servers of the switch selected in the owning
 * page, and adds or removes servers (one of them may be the primary).
 */
class VmpsServerPanel extends PageBase {

    private final VmpsConfigPage model;

    private DataTablePanel serverTable;
    private IpAddressField serverField;
    private CheckBoxField primaryBox;
    private LabeledButton addButton;
    private LabeledButton removeButton;

    public VmpsServerPanel(VmpsConfigPage model, HelpSession session) {
        super(session);
        this.model = model;
    }

    public void buildContent() {
        setTitle("VMPS Servers");

        FormPanel listPanel = new FormPanel();
        listPanel.setTitledBorder("VMPS Servers");
        listPanel.setSharedLayout(true);
        addPanel(listPanel);

        serverTable = new DataTablePanel(new String[] {"VMPS Server", "Primary"});
        serverTable.setPreferredSize(300, 120);
        serverTable.setSelectionMode(2);
        // The table reports to this page, which lets editingStopped turn Remove on and off as rows
        // are selected.
        serverTable.setPainter((EditorEventListener)this);
        listPanel.attachNode(serverTable);

        FormPanel newPanel = new FormPanel(2);
        serverField = new IpAddressField("New VMPS Server:");
        primaryBox = new CheckBoxField("Primary");
        addButton = new LabeledButton("Add");
        removeButton = new LabeledButton("Remove");
        newPanel.attachNode(serverField);
        newPanel.attachNode(primaryBox);
        newPanel.attachNode(addButton);
        newPanel.attachNode(removeButton);
        listPanel.attachNode(newPanel);

        addButton.setPainter((EditorEventListener)this);
        removeButton.setPainter((EditorEventListener)this);
        // Remove stays off until editingStopped sees at least one selected row.
        removeButton.setEnabled(false);
    }

    private DeviceBase getDevice() {
        // Reads the owner's array and index on every call; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return VmpsConfigPage.getVlanEntries(model)[VmpsConfigPage.getCurrentIndex(model)];
    }

    public void loadData(FormComponent component) throws Exception {
        // Only the table's own load reads the switch; loads for any other component are ignored.
        if (component != serverTable) {
            return;
        }
        DeviceBase device = getDevice();
        String[] reply = device.getCliDevice().getVmpsServers(device.getAddress());
        List rows = new ArrayList();
        // One server a line, the primary one marked "(primary)".
        for (int i = 0; reply != null && i < reply.length; i++) {
            // A null reply or a reply containing "Invalid input" is skipped whole, so a switch
            // that refuses the command leaves the table empty.
            if (reply[i] == null || reply[i].indexOf("Invalid input") != -1) {
                continue;
            }
            StringTokenizer lines = new StringTokenizer(reply[i], "\n");
            while (lines.hasMoreTokens()) {
                String line = lines.nextToken().trim();
                if (line.length() == 0) {
                    continue;
                }
                boolean primary = line.indexOf("(primary)") != -1;
                String address = new StringTokenizer(line).nextToken();
                rows.add(new ObjectArray(new Object[] {address, primary ? "Yes" : "No"}));
            }
        }
        serverTable.setItems(rows);
    }

    public void editingStarted(FormComponent component) {
        if (component == addButton) {
            String address = serverField.getAddress().trim();
            // Invalid text shows an error and leaves the field as typed so it can be corrected.
            if (!IpAddressValidator.isValidAddress(address)) {
                showError("Incorrect IP address format.");
                return;
            }
            // Only the address field is cleared after the row is added; the Primary box keeps its
            // state for the next row.
            serverTable.addItem(new ObjectArray(new Object[] {address, primaryBox.isChecked() ? "Yes" : "No"}));
            serverField.setAddress("");
        } else if (component == removeButton) {
            serverTable.removeSelected();
        }
    }

    public void editingStopped(FormComponent component) {
        if (component == serverTable) {
            removeButton.setEnabled(serverTable.getSelectedItems().size() > 0);
        }
    }

    public boolean applyChanges(FormComponent component) throws Exception {
        // An unchanged table reports success without contacting the switch.
        if (!serverTable.isDirty()) {
            return true;
        }
        DeviceBase device = getDevice();
        CliDevice cli = device.getCliDevice();
        String address = device.getAddress();
        boolean failed = false;
        // The table names the rows dropped by the user getNewItems, and the rows added getRemovedItems.
        List dropped = serverTable.getNewItems();
        for (int i = 0; i < dropped.size(); i++) {
            ObjectArray row = (ObjectArray)dropped.get(i);
            String reply = cli.removeVmpsServer(address, (String)row.getItem(0));
            // A null reply counts as success; any other reply fails only when isErrorResponse
            // flags it, and the reply then becomes the row's message.
            boolean ok = reply == null || !cli.isErrorResponse(reply);
            failed |= !ok;
            serverTable.applyRemoval(row, ok, ok ? "" : reply);
        }
        List added = serverTable.getRemovedItems();
        for (int i = 0; i < added.size(); i++) {
            ObjectArray row = (ObjectArray)added.get(i);
            String server = (String)row.getItem(0);
            // A row marked Yes is sent through getVmpsPrimaryServer, and any other row through
            // getVmpsServer.
            String reply = "Yes".equals(row.getItem(1)) ? cli.getVmpsPrimaryServer(address, server)
                    : cli.getVmpsServer(address, server);
            boolean ok = reply == null || !cli.isErrorResponse(reply);
            failed |= !ok;
            serverTable.applyAddition(row, ok, ok ? "" : reply);
        }
        // One failed row does not stop the others; the table is committed once with the combined
        // result.
        serverTable.commitChanges(!failed, "");
        return !failed;
    }
}
