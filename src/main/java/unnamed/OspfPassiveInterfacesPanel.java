/*
 * Lists passive-interface rows from the list given to setInterfaces, with a checkbox in the third
 * column, and writes edited checkboxes to the device's RouterConfig. setInterfaces must be called
 * before doApply, which reloads the table through loadRows. validate2 applies each modified row
 * with setPassiveInterface and then commits the table. The RouterConfig class is resolved by name
 * once and cached in a static field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class OspfPassiveInterfacesPanel extends ConfigPageBase {

    public OspfPassiveInterfacesPanel(OspfAdvancedPanel owner, HelpSession context, DeviceBase serviceLocator, LabeledButton validator, String processId) {
        super(context, validator);
        this.owner = owner;
        this.serviceLocator = serviceLocator;
        this.validator = validator;
        this.processId = processId;
    }

    public void buildContent() {
        setTitle("Passive Interfaces");
        setHelpId("uniospf");
        passiveTable = new DataTablePanel(new String[]{
                    "Process ID", "Interface", "Passive"
                });
        passiveTable.setKeyColumns(1);
        addChild(passiveTable);
        passiveTable.setColumnFlags(new boolean[]{
                    false, false, true
                });
        // Only column 2 gets an editor, a checkbox, which matches the Boolean that validate2 reads
        // from item 2.
        passiveTable.setColumns(new ValueEditorHost[]{
                    null, null, new CheckBoxField()
                });
        super.buildContent();
    }

    protected void onDispose() {
        passiveTable.showHelp("ipospftab1");
    }

    public void doApply() throws ValueFormatException {
        loadRows();
    }

    public void loadRows() {
        ArrayList values = new ArrayList();
        for (int i = 0; i < interfaces.size(); i++) {
            // Each list element must be an Object[]. It is wrapped with index array {0, 1}.
            values.add(new ObjectArray((Object[]) interfaces.get(i), new int[]{
                        0, 1
                    }));
        }

        passiveTable.setItems(values);
    }

    public boolean needsUpdate() {
        return passiveTable.isDirty();
    }

    public boolean validate2() throws Exception {        
        // With no edits, nothing is sent to the device and the panel counts as valid.
        if (!needsUpdate()) {
            return true;
        }
        RouterConfig routerConfig =
                (RouterConfig) this.serviceLocator.getComponent(
                ((routerConfigClass == null) ? (routerConfigClass = classForName("unnamed.RouterConfig")) : routerConfigClass), this);
        List changes = passiveTable.getModifiedItems();
        for (int i = 0; i < changes.size(); i++) {
            NodePair record = (NodePair) changes.get(i);
            // This local processId, read from column 0, shadows the field. The call below passes
            // the field first, then the row's column 0 and column 1 values and the checkbox state.
            String processId = (String) record.second.getItem(0);
            String ipm = (String) record.second.getItem(1);
            boolean passiveNetwork = ((Boolean) record.second.getItem(2)).booleanValue();

            routerConfig.setPassiveInterface(this.processId, processId, ipm,
                    passiveNetwork);
            // An exception from setPassiveInterface propagates out of the loop and skips the
            // commit.
            passiveTable.applyPairChange(record, true, null);
        }
        passiveTable.commitChanges(true, "");
        return true;
    }

    public void setInterfaces(List interfaces) {
        this.interfaces = interfaces;
    }

     static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String processId;
    private List interfaces;
    DeviceBase serviceLocator;
    private DataTablePanel passiveTable;
    LabeledButton validator;
    static Class routerConfigClass;
    private final OspfAdvancedPanel owner;
}
