/*
 * Form page for the SNMP trap settings of the device selected in the owning SnmpManagementPanel.
 * loadData gets the device's SnmpService, builds one checkbox per trap type and fills the list of
 * current managers. The user composes a manager from an IP address, community string, UDP port and
 * trap types, then adds it to or removes it from that list. applyChanges sends the enable state,
 * any host flags, and every removed, added and changed manager to the service. What is shown or
 * applied also depends on the owner's own enable checkbox.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class TrapManagerPanel extends PageBase {
    /**
     * The main trap switch. On a HostDevice it is hidden, and the trap checkboxes carry the
     * per-type flags instead.
     */
    private CheckBoxField enableTraps;
    private FormPanel managersBox;
    private FormPanel newManagerPanel;
    private IpAddressField ipAddressField;
    private StringField communityField;
    private LongField udpPortField;
    /**
     * One CheckBoxField per trap type, rebuilt in loadData in the order the service lists its
     * entries.
     */
    private Vector trapCheckBoxes;
    private FormPanel trapTypesPanel;
    private LabeledButton addButton;
    private LabeledButton removeButton;
    private ItemListPanel managersList;
    private LabeledButton selectAllButton;
    /**
     * Class object for unnamed.SnmpService. It is loaded on first use by loadData or applyChanges
     * and then reused as the lookup key for device.getService.
     */
    static Class classCache;
    
    private final SnmpManagementPanel owner;
    
    public TrapManagerPanel(SnmpManagementPanel panel, HelpSession sess) {
        super(sess);
        this.owner = panel;
    }
    
    public void buildContent() {
        setPanelTitle("Trap Managers");
        this.enableTraps = new CheckBoxField("Enable Traps");
        this.enableTraps.setPainter((EditorEventListener)this);
        this.managersBox = new FormPanel(false);
        this.managersBox.setTitledBorder("Managers");
        this.managersBox.setSharedLayout(true);
        addContent(this.enableTraps);
        addContent(this.managersBox);
        FormPanel newManagerFields = new FormPanel();
        newManagerFields.setAccessLevel(3);
        newManagerFields.setTitledBorder("New Manager");
        this.newManagerPanel = new FormPanel(2);
        // Five-column grid. loadData pads it with blank cells so that its last row is full.
        this.trapTypesPanel = new FormPanel(5);
        this.trapTypesPanel.setTitledBorder("Types of Trap to Send");
        for (int i = 0; i < 5; ++i) {
            this.trapTypesPanel.addChild(new LabelCellComponent(""));
        }
        this.trapCheckBoxes = new Vector();
        FormPanel buttonsPanel = new FormPanel();
        buttonsPanel.setFixedFill(true);
        buttonsPanel.setAccessLevel(3);
        FormPanel currentManagersPanel = new FormPanel();
        currentManagersPanel.setTitledBorder("Current Managers");
        this.managersBox.addChild(newManagerFields);
        newManagerFields.addChild(this.newManagerPanel);
        newManagerFields.addChild(this.trapTypesPanel);
        this.managersBox.addChild(buttonsPanel);
        this.managersBox.addChild(currentManagersPanel);
        this.managersBox.setMinimumSize(800, 300);
        this.ipAddressField = new IpAddressField("IP Address:");
        // Change tracking is off for the entry fields. They only compose a new manager; what gets
        // applied is the managers list.
        this.ipAddressField.setChangeTracking(false);
        this.ipAddressField.setOptional(true);
        this.communityField = new StringField("Community String:", 15);
        this.communityField.setChangeTracking(false);
        this.communityField.setExcludedChars(" /\\");
        this.udpPortField = new LongField("Udp Port:");
        this.udpPortField.setChangeTracking(false);
        this.udpPortField.setOptional(true);
        this.udpPortField.setChangeTracking(false);
        this.newManagerPanel.addChild(this.ipAddressField);
        this.newManagerPanel.addChild(this.communityField);
        this.newManagerPanel.addChild(this.udpPortField);
        // Add and Remove both start with onVisibilityChange(false). editingStarted turns Add on
        // once the IP and community are both filled, and editingStopped turns Remove on while the
        // list has a selection.
        this.addButton = new LabeledButton("Add");
        this.addButton.setIconWithPosition(super.context.getListener().getIcon("rarrow" +
                ".gif"), 13);
        this.addButton.onVisibilityChange(false);
        this.removeButton = new LabeledButton("Remove");
        this.removeButton.setIconWithPosition(super.context.getListener().getIcon("larrow" +
                ".gif"), 17);
        this.removeButton.onVisibilityChange(false);
        buttonsPanel.addChild(this.addButton);
        buttonsPanel.addChild(this.removeButton);
        this.managersList = new ItemListPanel();
        this.selectAllButton = new LabeledButton("Select All");
        this.selectAllButton.setAccessLevel(3);
        this.selectAllButton.onVisibilityChange(false);
        currentManagersPanel.addChild(this.managersList);
        currentManagersPanel.addChild(this.selectAllButton);

        // The UDP port field is not registered as a painter here, and the Add button does not
        // depend on it.
        this.ipAddressField.setPainter((EditorEventListener)this);
        this.communityField.setPainter((EditorEventListener)this);

        this.addButton.setPainter((EditorEventListener)this);
        this.removeButton.setPainter((EditorEventListener)this);

        this.managersList.setLayout((LoadApplyListener)this);
        this.managersList.setPainter((EditorEventListener)this);
        this.selectAllButton.setPainter((EditorEventListener)this);
    }
    
    public void editingStarted(FormComponent comp) {
        // The managers box is shown only while both this checkbox and the owner's enable checkbox
        // have a pending value of true.
        if (comp.equals(this.enableTraps)) {
            this.managersBox.onVisibilityChange(this.enableTraps.getPendingValue() &&
                    SnmpManagementPanel.getEnableCheckbox(this.owner).getPendingValue());
        }
        if (!comp.equals(ipAddressField) && !comp.equals(this.communityField)) {
            if (comp.equals(this.addButton)) {
                DeviceBase device = SnmpManagementPanel.getMenuItem(this.owner).getSelectedDevice();
                // The limit of four applies only when the device enables the menu key named for
                // it, and it triggers only when the list holds exactly four entries.
                if (device.isMenuEnabled("maximum of 4 trap managers") && managersList.itemCount() == 4) {
                    this.showMessage("Maximum of 4 trap managers are allowed for the device " + device.getDeviceName());
                    return;
                }
                // The checks run in order, and the first failure shows a message and returns
                // without adding anything.
                if (ipAddressField.hasError()) {
                    this.showMessage("Invalid IP address format.");
                    return;
                }
                if (this.communityField.hasError()) {
                    this.showMessage("Cannot add since the string format is invalid");
                    return;
                }
                boolean flag = false;
                int i = 0;
                // The loop stops at the first checked box. A HostDevice may add a manager with no
                // trap type checked.
                while (!flag && i < this.trapCheckBoxes.size()) {
                    flag |= ((CheckBoxField)this.trapCheckBoxes.elementAt(i)).getPendingValue();
                    ++i;
                }
                if (!flag && !(device instanceof HostDevice)) {
                    this.showMessage("Atleast one trap shoud be selected.");
                    return;
                }
                // The IP becomes the entry's label and the community its description. The UDP port
                // goes in through setTimestamp and comes back out as getTimeout in editingStopped.
                NamedTokenList token = new NamedTokenList(ipAddressField.getText2(), communityField.getText2());
                if (!(device instanceof HostDevice)) {
                    token.updateSelection(this.trapCheckBoxes);
                }
                token.setTimestamp(this.udpPortField.getTempValue());
                NamedTokenListWrapper entry = new NamedTokenListWrapper(token);
                // An entry that containsItem reports as already present is refused with a message,
                // not added a second time.
                if (this.managersList.containsItem(entry)) {
                    this.showMessage("The trap manager already exists.");
                } else {
                    this.managersList.addItem(entry);
                }
            } else if (comp.equals(this.removeButton)) {
                this.managersList.removeSelected();
            } else if (comp.equals(this.managersList)) {
                // Select All is turned on only while the list has items.
                this.selectAllButton.onVisibilityChange(!this.managersList.isItemsEmpty
                        ());
            } else if (comp.equals(this.selectAllButton)) {
                this.managersList.selectAll();
            }
        } else {
            // Reached for the IP and community fields. Add is turned on only when both are
            // non-empty; for example, a filled IP with an empty community leaves it off.
            String ipAddress = this.ipAddressField.getText2();
            String group = this.communityField.getText2();
            this.addButton.onVisibilityChange(!ipAddress.equals("") && !group.equals("")
                    );
        }
    }
    
    /**
     * When the list selection changes, Remove is turned on or off by whether anything is selected.
     * With exactly one entry selected, its IP, community, UDP port and trap types are copied back
     * into the entry fields, and each checkbox is ticked if its label is among the entry's names.
     * With several entries selected the fields stay as they were.
     */
    public void editingStopped(FormComponent comp) {
        if (comp.equals(this.managersList)) {
            this.removeButton.onVisibilityChange(!this.managersList.isSelectionEmpty());
            if (!this.managersList.isSelectionEmpty()) {
                DeviceBase device = SnmpManagementPanel.getMenuItem(this.owner).getSelectedDevice();
                List selectedItems = this.managersList.getSelectedItems();
                if (selectedItems.size() == 1) {
                    NamedTokenListWrapper entry = (NamedTokenListWrapper)selectedItems.get(0);
                    this.ipAddressField.setValue(entry.getLabel());
                    this.communityField.setValue(entry.getDescription());
                    this.udpPortField.setValue(entry.getTimeout());
                    if (!(device instanceof HostDevice)) {
                        List s = Arrays.asList(entry.getNames());
                        for (int i = 0; i < this.trapCheckBoxes.size(); ++i) {
                            CheckBoxField trapType = (CheckBoxField)this.trapCheckBoxes.elementAt(i);
                            trapType.setChecked2(s.contains(trapType.getLabel()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the page from the device on every call. It clears the entry fields, recreates the
     * trap checkboxes from the service's entries, copies in the host flags and refills the
     * managers list from the service's records.
     */
    public void loadData(FormComponent comp) throws Exception {
        this.trapTypesPanel.refreshAll();
        this.trapCheckBoxes.clear();
        this.ipAddressField.setValue(null);
        this.communityField.setValue(null);
        this.udpPortField.setValue((Long)null);
        DeviceBase device = SnmpManagementPanel.getMenuItem(this.owner).getSelectedDevice();
        SnmpService service = (SnmpService)device.getService((TrapManagerPanel.classCache==null ?
                (TrapManagerPanel.classCache=TrapManagerPanel.loadClass("unnamed.SnmpService")) :
                TrapManagerPanel.classCache), (Object)this);
        Vector trapOptions = service.getEntries();
        // The udp-port entry is not a trap type. It only decides whether the UDP port field is
        // visible, and it is removed from a clone so the service's own vector is left unchanged.
        this.udpPortField.setVisibleSafe(trapOptions.contains("udp-port"));
        Vector options = (Vector)trapOptions.clone();
        options.removeElement("udp-port");
        for (int i = 0; i < options.size(); ++i) {
            String trapType = (String)options.elementAt(i);
            CheckBoxField cbf = new CheckBoxField(trapType);
            cbf.setChangeTracking(false);
            this.trapCheckBoxes.add(cbf);
            this.trapTypesPanel.attachNode(cbf); // placed, as the panel is laid out
        }
        // pad the last row of the five-column grid
        int n;
        // n starts at the number of cells in the last row and rises until it reaches a multiple of
        // five. With 7 options, n goes 2, 3, 4 and three blanks are added; with 10 options none
        // are added.
        for (n = options.size() % 5; n % 5 != 0; ++n) {
            this.trapTypesPanel.attachNode(new LabelCellComponent(""));
        }
        // A HostDevice has no main switch here. Its per-type states come from service.getFlags,
        // matched by label: authentication 0, link-up-down 1, address-violation 2, bsc 3, vtp 4.
        // Only checkboxes with these labels get change tracking, so only they can become dirty and
        // be sent by applyChanges.
        if (device instanceof HostDevice) {
            this.enableTraps.setVisibleAsync(false);
            boolean[] flags = service.getFlags();
            for (int j = 0; j < this.trapCheckBoxes.size(); ++j) {
                CheckBoxField trapType2 = (CheckBoxField)this.trapCheckBoxes.elementAt(j);
                String str = trapType2.getLabel();
                if (str.equalsIgnoreCase("authentication")) {
                    trapType2.setChangeTracking(true);
                    trapType2.setChecked2(flags[0]);
                } else if (str.equalsIgnoreCase("bsc")) {
                    trapType2.setChangeTracking(true);
                    trapType2.setChecked2(flags[3]);
                } else if (str.equalsIgnoreCase("link-up-down")) {
                    trapType2.setChangeTracking(true);
                    trapType2.setChecked2(flags[1]);
                } else if (str.equalsIgnoreCase("address-violation")) {
                    trapType2.setChangeTracking(true);
                    trapType2.setChecked2(flags[2]);
                } else if (str.equalsIgnoreCase("vtp")) {
                    trapType2.setChangeTracking(true);
                    trapType2.setChecked2(flags[4]);
                }
            }
        } else {
            this.enableTraps.setVisibleAsync(true);
        }
        // The checkbox's state comes from service.isValid.
        this.enableTraps.setChecked2(service.isValid());
        Vector v = service.getRecords();
        // A reply of exactly one String is a message, not a list of records. Otherwise each record
        // is a NamedTokenList that is given the trap-type list and wrapped; an empty vector gives
        // an empty list.
        if (v.size() != 1 || !(v.get(0) instanceof String)) {
            Vector mgrs = new Vector();
            for (int k = 0; k < v.size(); ++k) {
                NamedTokenList managingStation = (NamedTokenList)v.get(k);
                managingStation.setTokens((List)options);
                mgrs.addElement(new NamedTokenListWrapper(managingStation));
            }
            this.managersList.setItems(mgrs);
        } else if (((String)v.get(0)).indexOf("Invalid input") != -1) {
            this.managersList.applyChanges(false, "Not Supported in Read-Only mode.");
            v.clear();
            this.showMessage("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
        } else {
            this.managersList.setItems(v);
        }
        // The checkbox can be edited only while the owner's enable checkbox has a pending value of
        // true.
        this.enableTraps.setEditable2(SnmpManagementPanel.getEnableCheckbox(this.owner).getPendingValue());
        this.managersBox.onVisibilityChange(this.enableTraps.getPendingValue() && SnmpManagementPanel.getEnableCheckbox(this.owner).getPendingValue());
    }

    /**
     * Follows the owner's enable state: the checkbox's editability and the managers box track it.
     * When disabling, the pending value is reset to isChecked.
     */
    public void setTrapsEnabled(boolean enable) {
        this.enableTraps.setEditable2(enable);
        this.managersBox.onVisibilityChange(enable && this.enableTraps.getPendingValue());
        if (!enable) {
            this.enableTraps.setSelectedValue(this.enableTraps.isChecked());
        }
    }
    
    public boolean applyChanges(FormComponent parent) throws Exception {
        // With the owner's checkbox off, the list goes back to its original items, nothing is sent
        // to the device, and the method reports success.
        if (!SnmpManagementPanel.getEnableCheckbox(this.owner).getPendingValue()) {
            this.managersList.setItems(this.managersList.getOriginalItems());
            return true;
        }
        DeviceBase device = SnmpManagementPanel.getMenuItem(this.owner).getSelectedDevice();
        SnmpService service = (SnmpService)device.getService((TrapManagerPanel.classCache==null ?
                (TrapManagerPanel.classCache=TrapManagerPanel.loadClass("unnamed.SnmpService")) :
                TrapManagerPanel.classCache), (Object)this);
        boolean status = true;
        // Checked calls service.load and unchecked calls service.save. A CliException is shown on
        // the checkbox only and does not lower the status this method returns.
        if (this.enableTraps.isDirty()) {
            try {
                if (this.enableTraps.getPendingValue()) {
                    service.load();
                } else {
                    service.save();
                }
                this.enableTraps.setApplyStatus(true, null);
            } catch (CliException ex) {
                this.enableTraps.setApplyStatus(false, ex.getMessage());
            }
        }
        // Only dirty flag checkboxes are sent, by label, and each one is marked as applied without
        // checking the outcome.
        if (device instanceof HostDevice) {
            for (int i = 0; i < this.trapCheckBoxes.size(); ++i) {
                CheckBoxField trapType = (CheckBoxField)this.trapCheckBoxes.elementAt(i);
                String str = trapType.getLabel();
                if (trapType.isDirty()) {
                    service.setFlag(str, trapType.getPendingValue());
                    trapType.setApplyStatus(true, null);
                }
            }
        }
        // Removals are sent first, with false as the last createRecord argument; additions and
        // changes follow with true. A manager removed and re-added in one session is therefore
        // deleted before it is created again.
        Iterator iter = this.managersList.getRemovedItems().iterator();
        while (iter.hasNext()) {
            NamedTokenListWrapper removedItem = (NamedTokenListWrapper)iter.next();
            String error = service.createRecord(removedItem.getLabel(), removedItem.getDescription(), removedItem.getNames(), removedItem.getTimeout(), false);
            // isSuccess turns the service's reply into success or failure for that one entry; a
            // failure clears the overall status but the loop goes on.
            boolean sucess = this.isSuccess(error);
            this.managersList.applyRemoval(removedItem, sucess, error);
            status &= sucess;
        }
        iter = this.managersList.getAddedItems().iterator();
        while (iter.hasNext()) {
            NamedTokenListWrapper addedItem = (NamedTokenListWrapper)iter.next();
            String error = service.createRecord(addedItem.getLabel(), addedItem.getDescription(), addedItem.getNames(), addedItem.getTimeout(), true);
            boolean sucess = this.isSuccess(error);
            this.managersList.applyAddition(addedItem, sucess, error);
            status &= sucess;
        }
        iter = this.managersList.getChangedItems().iterator();
        while (iter.hasNext()) {
            // second holds the entry as edited, and those are the values sent.
            NodePair changedItem = (NodePair)iter.next();
            NamedTokenListWrapper entry = (NamedTokenListWrapper)changedItem.second;
            String error = service.createRecord(entry.getLabel(), entry.getDescription(), entry.getNames(), entry.getTimeout(), true);
            boolean sucess = this.isSuccess(error);
            this.managersList.applyChange(changedItem, sucess, error);
            status &= sucess;
        }
        // The list gets the combined result. Any single failure makes status false, yet every
        // remaining entry is still tried.
        this.managersList.applyChanges(status, null);
        this.managersList.runAsync();
        return status;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing SnmpService class
     * surfaces as an Error rather than an Exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException n) {
            throw new NoClassDefFoundError(n.getMessage());
        }
    }
}
