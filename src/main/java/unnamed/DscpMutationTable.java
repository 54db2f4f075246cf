/*
 * Shows the DSCP mutation tables of the device chosen in the selector, lets the user add, edit and
 * remove them, and writes the changes back to that device. loadData fills the list from the
 * QosMapApi service, and the buttons either start a page that edits the list or mark rows for
 * removal. The list records each addition, removal and edit; applyChanges later sends them to the
 * device in that order and accepts each row only once its own write has succeeded. The device is
 * taken from the selector again on each load and on each selector edit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DscpMutationTable extends PageBase {
    /**
     * Selector that supplies the device; loadData and editingStarted read the current device from
     * it.
     */
    protected DeviceSingleSelector model;
    protected DeviceBase device;
    protected FormPanel mutationPanel;
    /**
     * Holds NamedIntArray rows and keeps the added, removed and changed items until commitChanges
     * accepts them.
     */
    private ItemListPanel mutationTable;
    protected LabeledButton createButton, modifyButton, detailsButton;
    protected LabeledButton deleteButton;

    public DscpMutationTable(HelpSession session, DeviceSingleSelector model) {
        super(session);
        this.model = model;
    }

    /**
     * Build user interface.
     */
    public void buildContent() {
        setTitle("DSCP Mutation Table");

        mutationPanel = new FormPanel(false);
        mutationPanel.setTitledBorder("Mutation Tables");
        addPanel(mutationPanel);
        mutationTable = new ItemListPanel();
        mutationTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        mutationPanel.attachNode(mutationTable);
        FormPanel bottomPanel = new FormPanel();
        bottomPanel.setFixedFill(true);
        mutationPanel.attachNode(bottomPanel);
        createButton = new LabeledButton("Create", this);
        modifyButton = new LabeledButton("Modify", this);
        // Modify, Details and Delete start disabled, and editingStopped enables them to match the
        // selection.
        modifyButton.setEnabled(false);
        detailsButton = new LabeledButton("Details", this);
        detailsButton.setEnabled(false);
        detailsButton.setPosition(1);
        // Delete is created without this as its handler, so pressing it starts no page; the editor
        // listener added below sends it to editingStarted, which marks the selected rows as
        // removed.
        deleteButton = new LabeledButton("Delete");
        deleteButton.setEnabled(false);
        bottomPanel.attachNode(createButton);
        bottomPanel.attachNode(modifyButton);
        bottomPanel.attachNode(detailsButton);
        bottomPanel.attachNode(deleteButton);

        deleteButton.addEditorListener(this);
        mutationTable.addEditorListener(this);
        mutationTable.addChangeListener(this);
    }

    private void loadMutationTables() throws Exception {
        // The QosMapApi class is loaded once and kept in the static field, so later calls and
        // other instances reuse it.
        QosMapApi mapEditor = (QosMapApi)device.getService(
            qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        NamedIntArray[] mutationInfo = null;
        try{
			mutationInfo = mapEditor.getObjects();
		} catch (CliException ce) {
			ce.printStackTrace();
			return;
		}
        List mutationList = new ArrayList(mutationInfo.length);
        for (int i = 0; i < mutationInfo.length; i++) {
            mutationList.add(mutationInfo[i]);
        }
        mutationTable.setItems(mutationList);
    } //loadMutationTables

    /**
     * Order is add, remove, then change. Each helper stops at its first CLI error and throws it,
     * so the later helpers and commitChanges do not run.
     */
    private boolean applyChanges() throws Exception {
        createMutations(mutationTable.getAddedItems().iterator());
        deleteMutations(mutationTable.getRemovedItems().iterator());
        modifyMutations(mutationTable.getChangedItems().iterator());
        // This line runs only if all three helpers have finished without throwing, so a failure
        // leaves the remaining pending edits in the list.
        mutationTable.commitChanges(true, null);
        return true;
    }

    public void loadData(FormComponent context) throws Exception {
        device = model.getSelectedDevice();
        if (context == mutationTable)
            loadMutationTables();
    }

    public boolean applyChanges(FormComponent context) throws Exception {
        if (context == mutationTable)
            return applyChanges();
        else
            return true;
    }

    public void editingStarted(FormComponent source) {
        if (source == deleteButton) {
            // Removal only marks the rows here; the device changes when applyChanges runs
            // deleteMutations.
            if (!mutationTable.isSelectionEmpty())
                mutationTable.removeSelected();
        }
        else if (source == model) {
            device = model.getSelectedDevice();
            mutationPanel.relayout();
        }
    }

    public void editingStopped(FormComponent source) {
        if (source == mutationTable) {
            // With two rows selected, b is true and b_m is true, so Modify is disabled while
            // Details and Delete are enabled.
            boolean b = !mutationTable.isSelectionEmpty();
            boolean b_m = (mutationTable.getSelectedItems().size() > 1);
            // Modify option is only available for one mutation at a time
            modifyButton.setEnabled(!b_m && b);
            detailsButton.setEnabled(b);
            deleteButton.setEnabled(b);
        }
    }

    public PageBase getTaskToLaunch(LabeledButton source) {
        PageBase task = null;
        if (source == createButton)
            task = new DscpMutationPage(super.context, model, mutationTable,
                                        null);
        if (source == modifyButton) {
            if (!mutationTable.isSelectionEmpty()) {
                // Modify edits the first selected row, and editingStopped enables Modify only when
                // exactly one row is selected.
                NamedIntArray current = (NamedIntArray)mutationTable.
                    getSelectedItems().get(0);
                task = new DscpMutationPage(super.context, model, mutationTable,
                                            current);
            }
        }
        if (source == detailsButton) {
            if (!mutationTable.isSelectionEmpty()) {
                Object[] objs = mutationTable.getSelectedItems().toArray();
                // Details receives every selected row, so it can show more than one table.
                task = new DscpMutationDetailsTask(super.context, objs);
            }
        }
        return task;
    }

    /**
     * Each item is marked applied right after its own write succeeds. A failure is thrown on,
     * leaving later items unapplied.
     */
    public void createMutations(Iterator addedItems) throws Exception {
        QosMapApi mapEditor = (QosMapApi)device.getService(
            qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        while (addedItems.hasNext()) {
            NamedIntArray newItem = ((NamedIntArray)addedItems.next());
            try{    
            	mapEditor.putIds(newItem.getName(), QosUtils.toIntegers(newItem.getValues()));
            } catch(CliException ce) {
            	ce.printStackTrace();
            	throw ce;
            }
            mutationTable.applyAddition(newItem, true, "");
        }
    }

    public void deleteMutations(Iterator removedItems) throws Exception {
        device.getCliDevice();
        device.getEsn();
        QosMapApi mapEditor = (QosMapApi)device.getService(
            qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        while (removedItems.hasNext()) {
            NamedIntArray deletedItem = (NamedIntArray)removedItems.next();
            try {
            	mapEditor.removeName(deletedItem.getName());
            }catch(CliException ce) {
            	ce.printStackTrace();
            	throw ce;
            }
            mutationTable.applyRemoval(deletedItem, true, "");
        }
    }

    public void modifyMutations(Iterator changedItems) throws Exception {
        device.getCliDevice();
        device.getEsn();
        QosMapApi mapEditor = (QosMapApi)device.getService(
            qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        while (changedItems.hasNext()) {
            NodePair changePair = (NodePair)changedItems.next();
            // The second item of the pair is the edited table, and putIds writes its values under
            // that name.
            NamedIntArray newMutation = ((NamedIntArray)changePair.second);
            try {
            	mapEditor.putIds(newMutation.getName(), QosUtils.toIntegers(newMutation.getValues()));
            } catch(CliException ce) {
            	ce.printStackTrace();
            	throw ce;
            }
            mutationTable.applyChange(changePair, true, "");
        }
    }
       
    static Class qosMapApiClass;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnf) {
            // A missing class becomes an unchecked error, so callers don't have to declare it.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
} //class DSCPMutationTable
