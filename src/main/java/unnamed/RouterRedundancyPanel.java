/*
 * Page for HSRP standby groups on a selected device: a table of groups with Create, Modify and
 * Delete buttons, where Modify and Delete show only while a row is selected. loadData fetches
 * standby info through the device's CLI and fills the table with one NetworkRow per HsrpRow.
 * applyChanges sends the table's pending rows to the device, collects CLI errors and shows them in
 * one dialog. Create and Modify open an HsrpGroupEdit bound to the table. clusterChanged and
 * clusterWasEnabled carry state from applyChanges to the next loadData.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RouterRedundancyPanel extends PageBase {
    protected DeviceSingleSelector tabs;
    protected FormPanel groupPanel;
    protected DataTablePanel groupTable;
    protected LabeledButton createButton;
    protected LabeledButton modifyButton;
    protected LabeledButton deleteButton;
    protected boolean clusterChanged = false;
    protected boolean clusterWasEnabled = false;
    /**
     * Header labels for the seven group table columns, in display order.
     */
    protected static final String[] columnNames = { "Group Number", "Group Name", "State", "Virtual IP", "Priority", "Pre-emption", "Interface" };
    /**
     * The cursor methods below replace this logger with getLogger(1) or getLogger(2); because the
     * field is static, the swap affects every instance.
     */
    protected static CmsLogger log = CmsLogger.getLogger(2);

    public void showWaitCursor() {
        log = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor() {
        log = CmsLogger.getLogger(2);
    }
    
    public RouterRedundancyPanel(final HelpSession helpSession) {
        super(helpSession);
    }
    
    @Override
	protected void buildContent() {
        setTitle("Router Redundancy");
        setHelpTopic("reduncfg");
        // Offers Expert and Guide view modes.
        setViewModes(new Object[] { "Expert", "Guide" });
        (tabs = new DeviceSingleSelector(super.context, null, this)).setFilterText(">Device>Router Redundancy...");
        addSelector(tabs);
        groupPanel = new FormPanel();
        groupTable = new DataTablePanel(RouterRedundancyPanel.columnNames);
        groupTable.setMode(1);
        groupTable.setPreferredSize(550, 150);
        groupTable.setSelectionMode(0);
        groupTable.setPainter((EditorEventListener)this);
        groupPanel.attachNode(groupTable);
        final FormPanel buttonPanel = new FormPanel(3);
        createButton = new LabeledButton("Create...", this);
        modifyButton = new LabeledButton("Modify...", this);
        // Modify and Delete start hidden until editingStopped sees a selection.
        modifyButton.onVisibilityChange(false);
        // Create and Modify are built with this page, and createTask answers them; Delete is wired
        // through setPainter instead, so its clicks reach editingStarted.
        deleteButton = new LabeledButton("Delete");
        deleteButton.onVisibilityChange(false);
        deleteButton.setPainter((EditorEventListener)this);
        buttonPanel.attachNode(createButton);
        buttonPanel.attachNode(modifyButton);
        buttonPanel.attachNode(deleteButton);
        buttonPanel.setFixedFill(true);
        buttonPanel.setColumns(3);
        groupPanel.setTitledBorder("Configuration");
        groupPanel.attachNode(buttonPanel);
        groupPanel.setSharedLayout(true);
        addContent(groupPanel);
        groupTable.setPainter((EditorEventListener)this);
        // Registers this page as the table's LoadApplyListener, so loading and applying the table
        // call loadData and applyChanges here.
        groupTable.setLayout((LoadApplyListener)this);
    }
    
    @Override
	public void loadData(final FormComponent formComponent) throws ValueFormatException {
        // The log line is written for every component, but only the group table is loaded.
        RouterRedundancyPanel.log.emit("RouterRedundancy: updateMirrorFromDevice [" + formComponent.toString() + "]");
        if (formComponent != groupTable) {
            return;
        }
        HsrpInfoParser parser = new HsrpInfoParser();
        final DeviceBase selectedDevice = tabs.getSelectedDevice();
        try {
            boolean mismatch = false;
            // After an apply touched the management address, the cluster data is reloaded and
            // compared with the active state saved then; a difference sets mismatch. The flag is
            // cleared, so the reload happens once per such apply.
            if (clusterChanged) {
                super.context.getSession().reload("clusterdata");
                final Cluster cluster = (Cluster) super.context.getSession().getData("clusterdata");
                if (clusterWasEnabled != cluster.getCommandSwitch().getManagementInfo().isActive()) {
                    mismatch = true;
                }
                clusterChanged = false;
            }
            // On mismatch the standby info is requested with a null address, otherwise with the
            // device's address.
            if (mismatch) {
                parser = selectedDevice.getCliDevice().getStandbyInfo((String)null);
            }
            else {
                parser = selectedDevice.getCliDevice().getStandbyInfo(selectedDevice.getAddress());
            }
        }
        catch (Exception ex) {
            RouterRedundancyPanel.log.emit(ex.toString());
            showError(ex.toString());
            return;
        }
        // Each parsed HsrpRow becomes one NetworkRow in the same order.
        final Iterator iterator = parser.getEntries().iterator();
        final List list = new ArrayList();
        while (iterator.hasNext()) {
            list.add(new NetworkRow((HsrpRow)iterator.next()));
        }
        groupTable.setItems(list);
    }
    
    @Override
	public boolean applyChanges(final FormComponent formComponent) throws ValueFormatException {
        if (formComponent == groupTable) {
            final List errorMsgs = new ArrayList();
            // A clean table returns true straight away, without committing.
            if (!groupTable.isDirty()) {
                return true;
            }
            final DeviceBase selectedDevice = tabs.getSelectedDevice();
            final CliDevice cliDevice = selectedDevice.getCliDevice();
            selectedDevice.getAddress();
            // The management IP is searched for in each modified row's mask text, to detect edits
            // that involve the management address.
            final String address = selectedDevice.getManagementInfo().getIpAddress();
            final Iterator iterator = groupTable.getRemovedItems().iterator();
            while (iterator.hasNext()) {
                final NetworkRow networkRow = (NetworkRow)iterator.next();
                RouterRedundancyPanel.log.emit("RouterRedundancy: adding HSRP group [" + networkRow.toString() + "]");
                try {
                    // The interface name is URL-encoded for the CLI call, and the last argument is
                    // true only when the protocol column reads exactly Yes.
                    cliDevice.addHsrpGroup(selectedDevice, networkRow.getStatus(), HttpCliEngine.encodeUrl(networkRow.getInterfaceName()), networkRow.getNetworkName(), networkRow.getMask(), networkRow.getProcessId(), networkRow.getProtocol().equals("Yes"));
                    groupTable.applyAddition((ValueList)networkRow, true, null);
                }
                catch (CliException ex) {
                    RouterRedundancyPanel.log.error("RouterRedundancy: error adding HSRP group [" + networkRow.toString() + "] - " + ex.toString());
                    errorMsgs.add(ex.getMessage() + "\n");
                    groupTable.applyAllChanges(true, "");
                }
            }
            for (final NodePair nodePair : (List<NodePair>) groupTable.getModifiedItems()) {
                final NetworkRow networkRow2 = (NetworkRow)nodePair.second;
                RouterRedundancyPanel.log.emit("RouterRedundancy: adding HSRP group [" + networkRow2.toString() + "]");
                try {
                    // When the row's mask text contains the management IP, the cluster's current
                    // active state is saved and clusterChanged is set, so the next loadData
                    // reloads cluster data and compares the two.
                    if (networkRow2.getMask().indexOf(address) != -1) {
                        clusterChanged = true;
                        clusterWasEnabled = ((Cluster)super.context.getSession().getData("clusterdata")).getCommandSwitch().getManagementInfo().isActive();
                    }
                    cliDevice.addHsrpGroup(selectedDevice, networkRow2.getStatus(), HttpCliEngine.encodeUrl(networkRow2.getInterfaceName()), networkRow2.getNetworkName(), networkRow2.getMask(), networkRow2.getProcessId(), networkRow2.getProtocol().equals("Yes"));
                    groupTable.applyPairChange(nodePair, true, null);
                }
                catch (Exception ex2) {
                    RouterRedundancyPanel.log.error("RouterRedundancy: error adding HSRP group [" + networkRow2.toString() + "] - " + ex2.toString());
                    errorMsgs.add(ex2.getMessage() + "\n");
                    groupTable.applyAllChanges(true, "");
                }
            }
            for (final ValueList valueList : (List<ValueList>) groupTable.getNewItems()) {
                final NetworkRow networkRow3 = (NetworkRow)valueList;
                RouterRedundancyPanel.log.emit("RouterRedundancy: removing HSRP group [" + networkRow3.toString() + "]");
                try {
                    cliDevice.removeStandbyGroup(selectedDevice, networkRow3.getStatus(), networkRow3.getNetworkName());
                    groupTable.applyRemoval(valueList, true, null);
                }
                catch (CliException ex3) {
                    RouterRedundancyPanel.log.error("RouterRedundancy: error removing HSRP group [" + networkRow3.toString() + "] - " + ex3.toString());
                    errorMsgs.add(ex3.getMessage() + "\n");
                    groupTable.applyAllChanges(true, "");
                }
            }
            groupTable.removeRange(0, groupTable.getItemCount() - 1);
            // Collected messages, each ending in a newline, are joined into one dialog; two
            // failures give "msgA\nmsgB\n". False is returned, and the commit below is skipped.
            if (errorMsgs.size() > 0) {
                String string = "";
                final Iterator errorIterator = errorMsgs.iterator();
                RouterRedundancyPanel.log.emit("RouterRedundancy: updateDeviceFromMirror failed.");
                while (errorIterator.hasNext()) {
                    string += (String)errorIterator.next();
                }
                showError(string);
                return false;
            }
            groupTable.commitChanges(true, null);
        }
        groupTable.commitChanges(true, null);
        return true;
    }
    
    @Override
	public void editingStarted(final FormComponent formComponent) {
        // A new device selection reloads the page; Delete removes the selected rows from the
        // table, and nothing goes to the device until applyChanges.
        if (formComponent == tabs) {
            refresh();
        }
        else if (formComponent == deleteButton) {
            groupTable.removeSelected();
        }
    }
    
    @Override
	public void editingStopped(final FormComponent formComponent) {
        if (formComponent == groupTable) {
            // Both buttons follow the selection: shown when at least one row is selected, hidden
            // when none is.
            modifyButton.onVisibilityChange(!groupTable.isSelectionEmpty2());
            deleteButton.onVisibilityChange(!groupTable.isSelectionEmpty2());
        }
    }
    
    @Override
	public PageBase createTask(final LabeledButton cliSequenceAction) {
        HsrpGroupEdit hsrpGroupEdit = null;
        if (cliSequenceAction == createButton) {
            hsrpGroupEdit = new HsrpGroupEdit(super.context, groupTable, tabs.getSelectedDevice(), true);
        }
        else if (cliSequenceAction == modifyButton) {
            hsrpGroupEdit = new HsrpGroupEdit(super.context, groupTable, tabs.getSelectedDevice(), false);
        }
        return hsrpGroupEdit;
    }
    
    @Override
	protected void onDispose() {
        tabs.showHelp("rr1");
        groupPanel.showHelp("rr2");
    }
}
