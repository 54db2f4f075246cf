/*
 * Shows one table row per entry of the list given to setInterfaces, with a checkbox in the second
 * column, and writes edited checkboxes back to the device's RouterConfig. setInterfaces must be
 * called before doApply, which reloads the table through loadRows. validate2 sends each modified
 * row to setAutoSummary and then commits the table. The RouterConfig class is resolved by name
 * once and cached in a static field shared by all instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class EigrpAutoSummaryPanel extends ConfigPageBase {

    public EigrpAutoSummaryPanel(EigrpRoutingPanel owner, HelpSession context, DeviceBase serviceLocator, LabeledButton validator, String processId) {
        super(context, validator);
        this.owner = owner;
        enableLabel = "Enable";
        disableLabel = "Disable";
        this.serviceLocator = serviceLocator;
        this.validator = validator;
        this.processId = processId;
    }

    public void buildContent() {
        setTitle("Auto Summarization");
        setHelpId("unieigrp");
        setModes(new Object[]{
                    "Expert", "Guide"
                });
        table = new DataTablePanel(new String[]{
                    "Process ID", "Auto Summarization"
                });

        table.setKeyColumns(2);
        addChild(table);
        table.setColumnFlags(new boolean[]{
                    false, true
                });
        // Column 0 has no editor, and column 1 uses a checkbox, matching the Boolean that
        // validate2 reads back from item 1.
        table.setColumns(new ValueEditorHost[]{
                    null, new CheckBoxField()
                });
        super.buildContent();
    }

    protected void onDispose() {
        table.showHelp("iprte7_new");
    }

    public void doApply() throws Exception {
        loadRows();
    }

    public void loadRows() {
        ArrayList values = new ArrayList();
        for (int i = 0; i < interfaces.size(); i++) {
            // Each list element must be an Object[]. It is wrapped with index array {0}.
            ObjectArray elem = new ObjectArray((Object[]) interfaces.get(i), new int[]{
                        0, 
                    });
            values.add(elem);
        }
        table.setItems(values);
    }

    public boolean needsUpdate() {
        return table.isDirty();
    }

    public boolean validate2() throws Exception {
        // When nothing was edited, the device lookup is skipped and the panel counts as valid.
        if (!needsUpdate()) {
            return true;
        }
        // The first call resolves the class by name and stores it, and later calls reuse the
        // stored Class.
        RouterConfig routerConfig =
                (RouterConfig) serviceLocator.getComponent(
                ((routerConfigClass == null) ? (routerConfigClass = classForName("unnamed.RouterConfig")) : routerConfigClass), this);
        List changes = table.getModifiedItems();
        for (int i = 0; i < changes.size(); i++) {
            // record.second holds the edited row. Its column 0 text and checkbox value go to the
            // device together with this panel's processId. An exception from setAutoSummary leaves
            // the loop and propagates, so the commit below is skipped.
            NodePair record = (NodePair) changes.get(i);
            String ipm = (String) record.second.getItem(0);
            boolean autoSummary = ((Boolean) record.second.getItem(1)).booleanValue();
            routerConfig.setAutoSummary(processId, ipm, autoSummary);
            table.applyPairChange(record, true, null);
        }
        table.commitChanges(true, "");
        return true;
    }

    public void setInterfaces(List interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private final String enableLabel;
    private final String disableLabel;
    DeviceBase serviceLocator;
    String processId;
    private DataTablePanel table;
    List interfaces;
    private LabeledButton validator;
    static Class routerConfigClass;
    private final EigrpRoutingPanel owner;
}
