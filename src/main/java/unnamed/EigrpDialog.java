/*
 * Manages the EIGRP network table of the routing wizard. setNetworks loads the rows, the Add and
 * Delete buttons edit the table, and applyChanges pushes the table edits to the device's
 * RouterConfig. The Advanced button opens an EigrpRoutingPanel, but only while some source-list
 * row is still in the edited table. needsNewDialog records whether that panel must be rebuilt. It
 * is set after loading or applying the table and after a successful advanced apply, and cleared
 * once a panel is created, so unapplied advanced edits survive reopening.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class EigrpDialog extends PageBase {

    public EigrpDialog(IpRoutingProtocolsPage wizard, HelpSession context) {
        super(context);
        this.wizard = wizard;
        needsNewDialog = true;
    }

    public void buildContent() {
        setTitle("EIGRP");
        setHelpId("unibasic");
        setModes(new Object[]{
                    "Expert", "Guide"
                });
        FormPanel networkAndProTablePanel = new FormPanel();
        addChild(networkAndProTablePanel);
        networkPanel = new FormPanel();
        networkPanel.setSharedLayout(true);
        networkPanel.setTitledBorder("EIGRP Enabled Networks");
        networkAndProTablePanel.addChild(networkPanel);
        networkTable = new DataTablePanel(new String[]{
                    "IP Address", "Inverse Mask", "Process ID"
                });
        networkTable.setKeyColumns(4);
        networkTable.setPreferredSize(400, 150);
        networkPanel.addChild(networkTable);
        networkTable.setSelectionMode(2);
        FormPanel addDeletePanel = new FormPanel(2);
        networkPanel.addChild(addDeletePanel);
        addButton = new LabeledButton("Add", this);
        addDeletePanel.addChild(addButton);
        deleteButton = new LabeledButton("Delete");
        addDeletePanel.addChild(deleteButton);
        addDeletePanel.setColumnCount(3);
        advancedButton = new LabeledButton("Advanced");
        advancedButton.setConstraints(new ValueTriple(13, 0, 0));
        addChild(advancedButton);
        networkTable.setListener((EditorEventListener) this);
        advancedButton.setListener((EditorEventListener) this);
        deleteButton.setListener((EditorEventListener) this);
        advancedButton.setAccessLevel(1);
        advancedButton.setListener((LoadApplyListener) this);
        networkTable.setListener((LoadApplyListener) this);
    }

    protected void onDispose() {
        networkPanel.showHelp("iprte1");
        advancedButton.showHelp("iprte2");
    }

    public void setNetworks(List networks) {
        // New data makes any existing advanced panel stale, so the next Advanced click builds a
        // new one.
        needsNewDialog = true;
        advancedButton.setValid(true, null);
        // Delete starts disabled because the fresh rows have no selection. editingStopped enables
        // it again.
        deleteButton.setEditable2(false);
        ArrayList values = new ArrayList();
        for (int i = 0; i < networks.size(); i++) {
            ObjectArray value = new ObjectArray((Object[]) networks.get(i));
            values.add(value);
        }

        networkTable.setItems(values);
    }

    /**
     * Called with the component whose changes are being applied. Only the network table and the
     * Advanced button are handled, and any other component returns true.
     */
    public boolean applyChanges(FormComponent okButton) throws Exception {
        RouterConfig routerConfig =
                (RouterConfig) wizard.navLink.getDevice().getComponent(
                ((routerConfigClass == null) ? (routerConfigClass = classForName("unnamed.RouterConfig")) : routerConfigClass), this);
        boolean tableError = false;
        if (okButton == networkTable) {
            if (!networkTable.isDirty()) {
                return true;
            }
            // Rows from getRemovedItems are sent with a final argument of true. A failure sets
            // tableError, reports the exception message on that row and moves on, so one failing
            // row does not stop the rest.
            List addedNetworks = networkTable.getRemovedItems();
            for (int i = 0; i < addedNetworks.size(); i++) {
                ObjectArray record = (ObjectArray) addedNetworks.get(i);
                try {
                    routerConfig.configureNetwork(DeviceOps.protocolNames[2],
                            (String) record.getItem(2),
                            (String) record.getItem(0),
                            (String) record.getItem(1), null, true);
                } catch (Exception e) {
                    tableError = true;
                    networkTable.applyAddition(record, false, e.getMessage());
                    continue;
                }
                networkTable.applyAddition(record, true, "");
            }

            // Rows from getNewItems are sent with false. There is no try block here, so an
            // exception leaves applyChanges before commitChanges runs.
            List deletedNetworks = networkTable.getNewItems();
            for (int i = 0; i < deletedNetworks.size(); i++) {
                ObjectArray record = (ObjectArray) deletedNetworks.get(i);
                routerConfig.configureNetwork(DeviceOps.protocolNames[2],
                        (String) record.getItem(2),
                        (String) record.getItem(0),
                        (String) record.getItem(1), null, false);
                networkTable.applyRemoval(record, true, "");
            }

            // The commit is flagged as failed when any configureNetwork call in the first loop
            // failed.
            networkTable.commitChanges(!tableError, "");

            //Remove the routing process of a deleted network once no
            //remaining network uses that process ID
            for (int i = 0; i < deletedNetworks.size(); i++) {
                String pId = (String)((ObjectArray)deletedNetworks.get(i)).getItem(2);
                List currItems = networkTable.getSourceList();
                boolean removed  = false;
                // The scan stops at the first remaining row with the same process ID. Example:
                // deleting the last row of process 10 while only process 20 rows remain finds no
                // match, so process 10 is removed.
                for (int j = 0; !removed && j < currItems.size(); j++) {
                    ObjectArray holder = (ObjectArray) currItems.get(j);
                    if (pId.equals(holder.getItem(2))) {
                        removed = true;
                    } 
                }
                if (!removed) {
                    routerConfig.removeRouter(DeviceOps.protocolNames[2], pId);
                }
            }
            
            // Applied table data makes the cached advanced panel stale.
            needsNewDialog = true;
        } else if (okButton == advancedButton) {
            if (!advancedButton.isDirty()) {
                return true;
            }
            // eigrpDialog is only assigned in editingStarted, so this branch expects the Advanced
            // page to have been opened. A false result keeps the current panel and its edits for
            // the next open, while true forces a rebuild.
            needsNewDialog = eigrpDialog.validate2();
            return needsNewDialog;
        }
        // Only the table branch can reach here with tableError set. Other components fall through
        // with true.
        return !tableError;
    }

    public void editingStopped(FormComponent widget) {
        if (widget == networkTable) {
            // Delete is enabled exactly when at least one row is selected.
            deleteButton.setEditable2(networkTable.getSelectedItems().size() > 0);
        }
    }

    public void editingStarted(FormComponent widget) {
        if (widget == advancedButton) {
            // Advanced is refused unless some source-list row is still present in the edited
            // table.
            if (!hasEnabledNetworks()) {
                showMessage("There are no EIGRP enabled networks.\nEnable EIGRP on one or more networks");
                return;
            }
            // Reopening the existing panel keeps any advanced edits not yet applied.
            if (needsNewDialog) {
                eigrpDialog = new EigrpRoutingPanel(wizard.frame, wizard.navLink.getDevice(), advancedButton);
                needsNewDialog = false;
                wizard.openPage(eigrpDialog, true);
            } else {
                wizard.openPage(eigrpDialog, true);
            }
        } else if (widget == deleteButton) {
            // This changes only the table. The device is updated when applyChanges runs for the
            // table.
            networkTable.removeSelected();
        }
    }

    /**
     * Returns true as soon as a source-list row is found, by equals, in the current item list. An
     * empty source list gives false.
     */
    boolean hasEnabledNetworks() {
        List sourceList = networkTable.getSourceList();
        List items = networkTable.getItemList();
        boolean foundEnabled = false;
        for (int i = 0; !foundEnabled && i < sourceList.size(); i++) {
            if (items.indexOf(sourceList.get(i)) >= 0) {
                foundEnabled = true;
            }
        }
        return foundEnabled;
    }

    /**
     * Returns the add-network page only for this dialog's Add button. It returns null for any
     * other button, and also after showing an error when IP routing is off or the check throws.
     */
    public PageBase createTask(LabeledButton addButton) {
        AddEigrpNetworkDialog addNeighborDialog = null;
        if (addButton == this.addButton) {
            DeviceBase serviceLocator = wizard.navLink.getDevice();
            try {
                RouterConfig routerConfig =
                        (RouterConfig) serviceLocator.getComponent(
                        ((routerConfigClass == null) ? (routerConfigClass = classForName("unnamed.RouterConfig")) : routerConfigClass), this);
                if (!routerConfig.isIpRoutingEnabled()) {
                    showError("IP Routing not enabled.");
                    return addNeighborDialog;
                }
            } catch (Exception e) {
                showError(e.getMessage());
                return addNeighborDialog;
            }
            // The default process ID is "1", or the process ID of the first source-list row when
            // one exists. For example, a first row with process "100" makes "100" the default.
            String defaultPId = "1";
            if (networkTable.getSourceList().size() > 0) {
                ObjectArray holder = (ObjectArray) networkTable.getSourceList().get(0);
                defaultPId = (String) holder.getItem(2);
            }
            addNeighborDialog = new AddEigrpNetworkDialog(this, wizard.frame, defaultPId);
        }
        return addNeighborDialog;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private DataTablePanel networkTable;
    private LabeledButton advancedButton;
    private LabeledButton addButton;
    private LabeledButton deleteButton;
    private FormPanel networkPanel;
    private EigrpRoutingPanel eigrpDialog;
    /**
     * True when the next Advanced click must build a new EigrpRoutingPanel instead of reopening
     * eigrpDialog.
     */
    private boolean needsNewDialog;
    static Class routerConfigClass;

    /**
     * These static accessors give other classes in the package the private wizard and network
     * table.
     */
    static IpRoutingProtocolsPage getWizard(EigrpDialog eigrpDialog) {
        return eigrpDialog.wizard;
    }

    static DataTablePanel getNetworkTable(EigrpDialog eigrpDialog) {
        return eigrpDialog.networkTable;
    }

    private final IpRoutingProtocolsPage wizard;
}
