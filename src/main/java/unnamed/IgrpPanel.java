/*
 * Lists the networks on which IGRP runs, each row holding a network address and a process ID, and
 * turns table edits into router commands. Rows arrive through loadNetworks. Add opens an
 * AddIgrpNetworkDialog, and Delete removes the selected rows only from the table. On apply,
 * removals and then additions are sent to the selected device's RouterConfig. The Advanced button
 * opens an IgrpAdvancedPanel, which is reused while needsRefresh stays false and rebuilt
 * otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 **  Panel for configuring IGRP routing protocol.
 **/
class IgrpPanel extends PageBase {
    private DataTablePanel   networkTable;
    private LabeledButton addButton;
    private LabeledButton       deleteButton;
    private FormPanel        networksPanel;
    private LabeledButton       advancedButton;
    private IgrpAdvancedPanel advancedPanel;

    /**
     * True when the next Advanced click must build a fresh advanced panel. It is set by loading,
     * by applying table changes and by the advanced panel's validation result.
     */
    private boolean needsRefresh;

    /**
     * Supplies the selected device, the frame used as help context, and openPage.
     */
    private final IpRoutingProtocolsPage owner;

    public IgrpPanel(IpRoutingProtocolsPage parent, HelpSession context) {
        super(context);
        owner = parent;
        needsRefresh = true;
    }

    public void buildContent() {
        setPanelTitle("IGRP");
        setTitle2("unibasic");

        FormPanel root = new FormPanel();
        addSection(root);

        networksPanel = new FormPanel();
        networksPanel.setSharedLayout(true);
        networksPanel.setTitledBorder("IGRP Enabled Networks");
        root.addChild(networksPanel);

        networkTable = new DataTablePanel(new String[] {"Network Address", "Process ID"});
        networkTable.setKeyColumns(3);
        networkTable.setPreferredSize(400, 150);
        networksPanel.addChild(networkTable);
        networkTable.setSelectionMode(2);

        FormPanel addPanel = new FormPanel(2);
        networksPanel.addChild(addPanel);

        addButton = new LabeledButton("Add", this);
        addPanel.addChild(addButton);

        deleteButton = new LabeledButton("Delete");
        addPanel.addChild(deleteButton);
        addPanel.setAccessLevel(3);

        advancedButton = new LabeledButton("Advanced");
        advancedButton.setConstraints(new ValueTriple(13, 0, 0));
        addSection(advancedButton);

        networkTable.setPainter(this);
        advancedButton.setPainter(this);
        deleteButton.setPainter(this);
        advancedButton.setAccessLevel(1);
        advancedButton.setLayout(this);
        networkTable.setLayout(this);
    }

    protected void onDispose() {
        networksPanel.showHelp("iprti1");
        advancedButton.showHelp("iprti2");
    }

    public void loadNetworks(List networkData) {
        // New rows may change which process IDs exist, so the advanced panel is marked for
        // rebuilding. Delete starts disabled because the fresh table has no selection.
        needsRefresh = true;
        advancedButton.setError(true, null);
        deleteButton.setEditable2(false);

        List unmodifiableRows = new ArrayList();
        for (int index = 0; index < networkData.size(); index++) {
            // Each incoming element must be an Object[]. Wrapping it in ObjectArray gives the row
            // type that applyChanges and createTask cast to.
            unmodifiableRows.add(new ObjectArray((Object[]) networkData.get(index)));
        }
        networkTable.setItems(unmodifiableRows);
    }

    public boolean applyChanges(FormComponent changer) throws Exception {
        DeviceBase item = owner.navLink.getSelectedDevice();
        RouterConfig routerConfig = (RouterConfig) item.getComponent(RouterConfig.class, this);

        if (changer == networkTable) {
            if (!networkTable.isDirty()) {
                return true;
            }
            // Removals are sent before additions. The true last argument to configureNetwork marks
            // the removal calls, with column 1 passed as process ID and column 0 as network
            // address.
            List removedItems = networkTable.getRemovedItems();
            for (int index = 0; index < removedItems.size(); index++) {
                ObjectArray current = (ObjectArray) removedItems.get(index);
                routerConfig.configureNetwork(
                    DeviceOps.protocolNames[1],
                    (String)current.getItem(1), (String)current.getItem(0),
                    null, null, true);
                networkTable.applyAddition(current, true, "");
            }
            List addedItems = networkTable.getNewItems();
            for (int index = 0; index < addedItems.size(); index++) {
                ObjectArray current = (ObjectArray) addedItems.get(index);
                routerConfig.configureNetwork(
                    DeviceOps.protocolNames[1],
                    (String)current.getItem(1), (String)current.getItem(0),
                    null, null, false);
                networkTable.applyRemoval(current, true, "");
            }
            networkTable.commitChanges(true, "");
            // After the commit, each added row's process ID is searched for in the table's source
            // list, and the router process is removed when no row uses it. Example: added ID "5"
            // with source rows using "1" and "5" matches on the second row, the loop stops, and
            // nothing is removed.
            for (int index = 0; index < addedItems.size(); index++) {
                String processId = (String) ((ObjectArray) addedItems.get(index)).getItem(1);
                List totalRows = networkTable.getSourceList();
                boolean found = false;
                for (int walker = 0; !found && walker < totalRows.size(); walker++) {
                    if (processId.equals((String) ((ObjectArray) totalRows.get(walker)).getItem(1))) {
                        found = true;
                    }
                }
                if (found == false) {
                    routerConfig.removeRouter(DeviceOps.protocolNames[1], processId);
                }
            }
            needsRefresh = true;
            return true;
        } else if (changer == advancedButton) {
            if (!advancedButton.isDirty()) {
                return true;
            }
            // A failed validation leaves needsRefresh false, so the same advanced panel, with the
            // user's edits, is reopened next time. A success forces a rebuild.
            needsRefresh = advancedPanel.validate2();
            return needsRefresh;
        }

        return true;
    }

    public void editingStopped(FormComponent changer) {
        if (changer == networkTable) {
            // Delete is enabled only while at least one row is selected.
            deleteButton.setEditable2(networkTable.getSelectedItems().size() > 0);
        }
    }

    public PageBase createTask(LabeledButton invoker) {

        AddIgrpNetworkDialog destination = null;
        if (invoker == addButton) {
            DeviceBase item = owner.navLink.getSelectedDevice();
            try {
                // The dialog opens only when IP routing is on. Otherwise, or if the check throws,
                // an error is shown and null is returned so no dialog appears.
                if (((RouterConfig) item.getComponent(RouterConfig.class, this)).isIpRoutingEnabled() == false) {
                    showError("IP Routing not enabled.");
                    return destination;
                }
            } catch (Exception e) {
                showError(e.getMessage());
                return destination;
            }
            // New networks default to process ID "1", or to the process ID of the first table row
            // so additions join the existing process.
            String defaultId = "1";
            if (networkTable.getSourceList().size() > 0) {
                defaultId = (String) ((ObjectArray) networkTable.getSourceList().get(0)).getItem(1);
            }
            destination = new AddIgrpNetworkDialog(this, owner.frame, defaultId);
        }

        return destination;
    }

    public void editingStarted(FormComponent changer) {
        if (changer == advancedButton) {

            // Advanced settings need at least one network that is in both of the table's lists;
            // see hasEnabledNetwork.
            if (!hasEnabledNetwork()) {
                showWarning("There are no IGRP enabled networks.\nEnable IGRP on one or more networks");
                return;
            }
            if (needsRefresh) {
                advancedPanel = new IgrpAdvancedPanel(owner.frame, owner.navLink.getSelectedDevice(), advancedButton);
                needsRefresh = false;
                owner.openPage(advancedPanel, true);
            } else {
                owner.openPage(advancedPanel, true);
            }
        }
        if (changer == deleteButton) {
            // This only changes the table view; the router is updated on the next apply.
            networkTable.removeSelected();
        }
    }

    /**
     * Returns true when at least one row of the source list also appears in the item list,
     * compared through indexOf and so through the rows' equals. An empty source list gives false.
     */
    boolean hasEnabledNetwork() {
        boolean ret = false;
        List sourceData = networkTable.getSourceList();
        List unchangedData = networkTable.getItemList();
        boolean found = false;
        for (int walker = 0; !found && walker < sourceData.size(); walker++) {
            if (unchangedData.indexOf(sourceData.get(walker)) >= 0) {
                found = true;
            }
        }
        ret = found;
        return ret;
    }

    /**
     * Static accessors let the add dialog reach the owner page and the network table.
     */
    static IpRoutingProtocolsPage getOwner(IgrpPanel panel) {
        return panel.owner;
    }

    static DataTablePanel getNetworkTable(IgrpPanel panel) {
        return panel.networkTable;
    }
}
