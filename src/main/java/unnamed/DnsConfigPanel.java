/*
 * Device configuration page that edits the default gateway, the domain name, the domain-lookup
 * switch and a list of DNS name servers. loadData fetches the selected device and fills one field
 * per call; applyChanges sends one field's pending value back to the device as a CLI command.
 * editingStarted and editingStopped react to widget events: they enable buttons, check new server
 * entries and edit the pending server list. The apply step sends only what loadData and those
 * events have staged.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

class DnsConfigPanel extends PageBase {
    private IpAddressField gatewayField;
    private StringField domainField;
    /**
     * Device picked by the latest loadData call; every apply helper sends its command through it,
     * so loadData must have run before applyChanges.
     */
    private DeviceBase session;
    private FormPanel dnsPanel;
    private IpAddressField serverField;
    private LabeledButton addButton;
    private LabeledButton removeButton;
    private ItemListPanel serverList;
    private LabeledButton selectAllButton;
    private CheckBoxField lookupCheckbox;
    /**
     * Set to 6 in the constructor; the Add check in editingStarted writes its own literal 6.
     */
    public final int maxServers;
    /**
     * Supplies the device selector that loadData reads on each call.
     */
    private final IpAddressesPanel cmsHandle;

    public DnsConfigPanel(IpAddressesPanel cms, HelpSession session) {
        super(session);
        this.cmsHandle = cms;
        this.maxServers = 6;
    }

    /**
     * Builds two groups: a two-column form for gateway, domain and lookup, then a "DNS
     * Information" group holding the new-server entry, the Add/Remove buttons and the current
     * server list.
     */
    protected void buildContent() {
        this.setHeading("Device Configuration");
        FormPanel config = new FormPanel(2);
        FormPanel content = new FormPanel();
        this.gatewayField = new IpAddressField("Default Gateway:");
        this.gatewayField.setRequired(true);
        this.gatewayField.addEditorListener(this);
        this.gatewayField.addChangeListener(this);
        config.attachNode(this.gatewayField);
        this.domainField = new StringField("Domain Name:", 15);
        this.domainField.setExcludedCharacters(" /\\");
        this.domainField.addEditorListener(this);
        this.domainField.addChangeListener(this);
        config.attachNode(this.domainField);
        this.lookupCheckbox = new CheckBoxField();
        this.lookupCheckbox.addChangeListener(this);
        this.lookupCheckbox.setAccessLevel(3);
        FormComponent lookupLabel = new LabelCellComponent("Enable Domain Lookup:");
        lookupLabel.setAccessLevel(3);
        config.attachNode(lookupLabel);
        config.attachNode(this.lookupCheckbox);
        content.attachNode(config);
        this.dnsPanel = new FormPanel(false);
        this.dnsPanel.setTitledBorder("DNS Information");
        FormPanel addPanel = new FormPanel();
        addPanel.setAccessLevel(3);
        FormPanel actions = new FormPanel();
        actions.setAccessLevel(3);
        FormPanel listPanel = new FormPanel();
        addPanel.setTitledBorder("New Server");
        actions.setFixedFill(true);
        listPanel.setTitledBorder("Current Servers");
        this.dnsPanel.attachNode(addPanel);
        this.dnsPanel.attachNode(actions);
        this.dnsPanel.attachNode(listPanel);
        // The server entry has no label and starts disabled; Add, Remove and Select All also start
        // disabled until editing events switch them on.
        this.serverField = new IpAddressField(null);
        this.serverField.setRequired(true);
        this.serverField.setEnabledFlag(false);
        this.serverField.setRequired(true);
        addPanel.attachNode(this.serverField);
        this.addButton = new LabeledButton("Add");
        this.removeButton = new LabeledButton("Remove");
        this.addButton.setEnabled(false);
        this.removeButton.setEnabled(false);
        actions.attachNode(this.addButton);
        actions.attachNode(this.removeButton);
        this.serverList = new ItemListPanel();
        this.selectAllButton = new LabeledButton("Select All");
        this.selectAllButton.setEnabled(false);
        this.selectAllButton.setAccessLevel(3);
        listPanel.attachNode(this.serverList);
        listPanel.attachNode(this.selectAllButton);
        // Every server widget reports to this page, so the add, remove and select logic all runs
        // through editingStarted and editingStopped.
        this.serverField.addEditorListener(this);
        this.addButton.addEditorListener(this);
        this.removeButton.addEditorListener(this);
        this.serverList.addChangeListener(this);
        this.serverList.addEditorListener(this);
        this.selectAllButton.addEditorListener(this);
        content.attachNode(this.dnsPanel);
        this.attachPanel(content);
    }

    /**
     * Re-reads the selected device on every call, so the session this page uses follows the
     * selector's current choice.
     */
    public void loadData(FormComponent component) {
        this.session = IpAddressesPanel.getSelector(this.cmsHandle).getSelectedDevice();
        CliDevice device = this.session.getCliDevice();
        String address = this.session.getAddress();
        if (component == this.gatewayField) {
            this.gatewayField.setValue(device.getDefaultGateway(address));
        } else if (component == this.domainField) {
            this.domainField.setValue(device.getDomainName(address));
        } else {
            if (component == this.serverList) {
                // Each returned server string is wrapped in a StringKey so the list can compare
                // and remove entries as keys.
                String[] servers = device.getNameServers(this.session.getAddress());
                Vector nameServers = new Vector();

                for (int i = 0; i < servers.length; ++i) {
                    nameServers.add(new StringKey(servers[i]));
                }

                this.serverList.setItems(nameServers);
                return;
            }

            if (component == this.lookupCheckbox) {
                String lookup = device.getDomainLookup(this.session.getAddress());
                // Output holding "Invalid input" leaves the box as it was; otherwise it is checked
                // unless the output holds "no ip domain-lookup".
                if (lookup.indexOf("Invalid input") == -1) {
                    this.lookupCheckbox.setChecked2(lookup.indexOf("no ip domain-lookup") == -1);
                }
            }
        }

    }

    /**
     * Runs the helper that matches the given field; the result shows up on that field through
     * setError, and this method returns true in every branch.
     */
    public boolean applyChanges(FormComponent component) {
        if (component == this.gatewayField) {
            this.applyGateway();
        } else if (component == this.domainField) {
            this.applyDomain();
        } else if (component == this.serverList) {
            this.applyServers();
        } else if (component == this.lookupCheckbox) {
            this.applyLookup();
        }

        return true;
    }

    /**
     * Sends nothing when the field is not dirty.
     */
    protected boolean applyGateway() {
        boolean isGatewayEnabled = true;
        if (!this.gatewayField.isDirty()) {
            return true;
        } else {
            String ipAddress = this.gatewayField.getTempValue();
            // An empty entry means clear: the command goes out with enabled false and the previous
            // value from getValue2, e.g. clearing a gateway sends false with the old address.
            if (ipAddress.equals("")) {
                isGatewayEnabled = false;
                ipAddress = this.gatewayField.getValue2();
            }

            // The device's reply is checked by isSuccessful, and the reply text is passed to
            // setError so the field can show the failure.
            String result = this.session.getCliDevice().setDefaultGateway(this.session.getAddress(), isGatewayEnabled, ipAddress);
            boolean commandSuccess = this.isSuccessful(result);
            this.gatewayField.setError(commandSuccess, result);
            return commandSuccess;
        }
    }

    /**
     * Works like applyGateway, except that it checks hasChanged rather than isDirty and sends the
     * domain-name command.
     */
    protected boolean applyDomain() {
        boolean isDomainEnabled = true;
        if (!this.domainField.hasChanged()) {
            return true;
        } else {
            String domainName = this.domainField.getTempValue();
            if (domainName.equals("")) {
                isDomainEnabled = false;
                domainName = this.domainField.getValue2();
            }

            String result = this.session.getCliDevice().setDomainName(this.session.getAddress(), isDomainEnabled, domainName);
            boolean commandSuccess = this.isSuccessful(result);
            this.domainField.setError(commandSuccess, result);
            return commandSuccess;
        }
    }

    // Removes deleted servers first, then adds new ones; stops at the first failure.
    private boolean applyServers() {
        CliDevice device = this.session.getCliDevice();
        String address = this.session.getAddress();

        // Each removal is sent as a name-server command with enabled false; applyRemoval records
        // the per-item outcome.
        Iterator removed = this.serverList.getRemovedItems().iterator();
        while (removed.hasNext()) {
            StringKey key = (StringKey)removed.next();
            String result = device.setNameServer(address, false, key.value);
            boolean commandSuccess = this.isSuccessful(result);
            this.serverList.applyRemoval(key, commandSuccess, result);
            // After a failed command, the rest of the staged items are never sent and the whole
            // list is marked as failed with that reply.
            if (!commandSuccess) {
                this.serverList.applyChanges(false, result);
                return false;
            }
        }

        Iterator added = this.serverList.getAddedItems().iterator();
        while (added.hasNext()) {
            StringKey key = (StringKey)added.next();

            // Additions go out only after every removal has succeeded, each with enabled true.
            String result = device.setNameServer(address, true, key.value);
            boolean commandSuccess = this.isSuccessful(result);
            this.serverList.applyAddition(key, commandSuccess, result);
            if (!commandSuccess) {
                this.serverList.applyChanges(false, result);
                return false;
            }
        }

        // Reached only when every command succeeded, so the list is marked applied with no error
        // text.
        this.serverList.applyChanges(true, null);
        return true;
    }

    /**
     * Sends the pending checkbox value; returns true with no device call when the box is
     * unchanged.
     */
    private boolean applyLookup() {
        if (this.lookupCheckbox.isDirty()) {
            String result = this.session.getCliDevice().setDomainLookup(this.session.getAddress(), this.lookupCheckbox.getPendingValue());
            boolean commandSuccess = this.isSuccessful(result);
            this.lookupCheckbox.setError(commandSuccess, result);
            return commandSuccess;
        } else {
            return true;
        }
    }

    /**
     * Handles the server widgets: typing enables Add, Add checks the entry, Remove drops the
     * selection, and Select All selects every item.
     */
    public void editingStarted(FormComponent component) {
        if (component == this.serverField) {
            // Add is enabled only while the entry field holds text.
            this.addButton.setEnabled(!this.serverField.getText2().equals(""));
        } else if (component == this.addButton) {
            // Checks run in this order: a bad format, then a duplicate, then the 6-server limit;
            // the first one that fails shows a message, and nothing is added.
            if (this.serverField.isInvalid()) {
                this.showMessage("Cannot add since the server format is invalid.");
                return;
            }

            String server = this.serverField.getText2();
            if (this.serverList.containsItem(server)) {
                this.showMessage("Cannot add since the server already exists.");
                return;
            }

            // A list already holding 6 items rejects a seventh.
            if (this.serverList.itemCount() >= 6) {
                this.showMessage("Cannot add more than 6 servers.");
                return;
            }

            // The server is only staged in the list; it reaches the device when applyChanges runs
            // for the list.
            this.serverList.addItem(new StringKey(server));
        } else if (component == this.removeButton) {
            this.serverList.removeSelected();
        } else if (component == this.serverList) {
            // Select All is enabled only while the list has items.
            this.selectAllButton.setEnabled(!this.serverList.isItemsEmpty());
        } else if (component == this.selectAllButton) {
            this.serverList.selectAll();
        }

    }

    public void editingStopped(FormComponent component) {
        if (component == this.serverList) {
            // Remove is enabled only while at least one list item is selected.
            this.removeButton.setEnabled(!this.serverList.isSelectionEmpty());
        }

    }
}
