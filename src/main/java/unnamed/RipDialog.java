/*
 * Shows every network of the device with a checkbox for whether RIP is enabled on it, and turns
 * checkbox edits into RIP network commands on the device's RouterConfig. setNetworks loads the
 * rows, and applyChanges applies either the table or the Advanced page. editingStarted opens a
 * RipAdvancedDialog only while some row is checked in both the source and the edited rows.
 * needsNewDialog decides whether that advanced page is rebuilt or reopened with its unapplied
 * edits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class RipDialog extends PageBase {

    public RipDialog(IpRoutingProtocolsPage wizard, HelpSession context) {
        super(context);
        this.wizard = wizard;
        needsNewDialog = true;
    }

    public void buildContent() {
        setTitle("RIP");
        setHelpId("unibasic");
        setModes(new Object[]{
                    "Expert", "Guide"
                });
        ripPanel = new FormPanel();
        ripPanel.setSharedLayout(true);
        ripPanel.setTitledBorder("RIP Enabled Networks");
        addChild(ripPanel);
        networkTable = new DataTablePanel(new String[]{
                    "Network Address", "RIP Enabled"
                });
        networkTable.setKeyColumns(2);
        networkTable.setColumnFlags(new boolean[]{
                    false, true
                });
        networkTable.setColumns(new ValueEditorHost[]{
                    null, new CheckBoxField()
                });
        ripPanel.addChild(networkTable);
        advancedButton = new LabeledButton("Advanced");
        advancedButton.setConstraints(new ValueTriple(13, 0, 0));
        addChild(advancedButton);
        advancedButton.setListener((EditorEventListener) this);
        advancedButton.setAccessLevel(1);
        networkTable.setListener((LoadApplyListener) this);
        advancedButton.setListener((LoadApplyListener) this);
    }

    protected void onDispose() {
        ripPanel.showHelp("iprtr3");
        advancedButton.showHelp("iprtr4");
    }

    public void setNetworks(List ip, List ripIp) {
        // New data makes any existing advanced page stale.
        needsNewDialog = true;
        advancedButton.setValid(true, null);
        ArrayList values = new ArrayList();
        for (int i = 0; i < ip.size(); i++) {
            String network = (String) ip.get(i);
            // A network is checked when it also appears in ripIp. For example, ip [A, B] with
            // ripIp [B] yields rows (A, false) and (B, true).
            if (ripIp.indexOf(network) >= 0) {
                ObjectArray holder = new ObjectArray(new Object[]{
                            network, new Boolean(true)
                        }, new int[]{
                            0
                        });
                values.add(holder);
            } else {
                ObjectArray holder = new ObjectArray(new Object[]{
                            network, new Boolean(false)
                        }, new int[]{
                            0
                        });
                values.add(holder);
            }
        }

        networkTable.setItems(values);
    }

    /**
     * Handles the network table or the Advanced button. Any other component returns false.
     */
    public boolean applyChanges(FormComponent okButton) throws Exception {
        RouterConfig routerConfig =
                (RouterConfig) wizard.navLink.getDevice().getComponent(
                ((routerConfigClass == null) ? (routerConfigClass = classForName("unnamed.RouterConfig")) : routerConfigClass), this);
        try {
            if (okButton == networkTable) {
                if (!networkTable.isDirty()) {
                    return true;
                }
                // Each modified row enables or disables RIP for its network according to the new
                // checkbox value. The two calls differ only in the final boolean.
                List changes = networkTable.getModifiedItems();
                for (int i = 0; i < changes.size(); i++) {
                    NodePair record = (NodePair) changes.get(i);
                    String ipm = (String) record.second.getItem(0);
                    boolean ripEnabled = ((Boolean) record.second.getItem(1)).booleanValue();
                    if (ripEnabled) {
                        routerConfig.configureNetwork(DeviceOps.protocolNames[0], null, ipm, null, null, true);
                    } else {
                        routerConfig.configureNetwork(DeviceOps.protocolNames[0], null, ipm, null, null, false);
                    }
                    networkTable.applyPairChange(record, true, null);
                }
                networkTable.commitChanges(true, null);
                // removeRouter is called only when the table holds no rows at all after the
                // commit.
                if (networkTable.getSourceList().size() <= 0) {
                    routerConfig.removeRouter(DeviceOps.protocolNames[0], null);
                }
                needsNewDialog = true;
                return true;
            }
            if (okButton == advancedButton) {
                if (!advancedButton.isDirty()) {
                    return true;
                }
                // advancedDialog is only assigned in editingStarted. A false result keeps the
                // current page and its edits for the next open, while true forces a rebuild.
                needsNewDialog = advancedDialog.validate2();
                return needsNewDialog;
            }
        } catch (CliException ce) {
            showError(ce.getMessage());
        }
        return false;
    }

    public void editingStarted(FormComponent widget) {
        if (widget == advancedButton) {
            if (!hasEnabledNetworks()) {
                showMessage("There are no RIP enabled networks.\nEnable RIP on one or more networks");
                return;
            }
            // Reopening the existing page keeps any advanced edits not yet applied.
            if (needsNewDialog) {
                advancedDialog = new RipAdvancedDialog(super.context, wizard.navLink.getDevice(), advancedButton);
                needsNewDialog = false;
                wizard.openPage(advancedDialog, true);
            } else {
                wizard.openPage(advancedDialog, true);
            }
        }
    }

    /**
     * Compares rows by position: row i counts only when column 1 is TRUE in both the source list
     * and the item list. The two lists must therefore share order, and the item list must be at
     * least as long as the source list.
     */
    boolean hasEnabledNetworks() {
        List sourceList = networkTable.getSourceList();
        List items = networkTable.getItemList();
        for (int i = 0; i < sourceList.size(); i++) {
            ObjectArray sourceHolder = (ObjectArray) sourceList.get(i);
            ObjectArray valueHolder = (ObjectArray) items.get(i);
            if (sourceHolder.getItem(1).equals(Boolean.TRUE) && valueHolder.getItem(1).equals(Boolean.TRUE)) {
                return true;
            }
        }

        return false;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private FormPanel ripPanel;
    private DataTablePanel networkTable;
    private LabeledButton advancedButton;
    private RipAdvancedDialog advancedDialog;
    /**
     * True when the next Advanced click must build a new RipAdvancedDialog instead of reopening
     * advancedDialog.
     */
    private boolean needsNewDialog;
    static Class routerConfigClass;
    private final IpRoutingProtocolsPage wizard;
}
