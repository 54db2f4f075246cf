/*
 * Settings page that lists notification entries in a table with a name column and an editable
 * Active checkbox, plus Create, Modify and Delete buttons. buildContent must run before the other
 * methods, since it creates the table and buttons they use. loadData fills the table from
 * NotificationManager's entries, wrapping each NotifyEntry in a NotificationRow. editingStopped
 * enables Modify and Delete only while a row is selected, and editingStarted opens an editor panel
 * or deletes the selection. getNotificationNames returns clones of the rows' entries, not names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ToggleHandler extends PageBase {
    private DataTablePanel notificationTable;
    private LabeledButton createBox;
    private LabeledButton deleteBox;
    private LabeledButton modifyBox;
    private String[] columnNames;
    private int[] defaultSelection;
    private final EventNotificationPanel owner;

    public ToggleHandler(EventNotificationPanel owner, HelpSession context) {
        super(context);
        this.owner = owner;
        this.columnNames = new String[]{"Notification Name", "Active"};
        this.defaultSelection = new int[]{0};
    }

    public void buildContent() {
        FormPanel root = new FormPanel();
        root.setTitledBorder("Notification Name List");
        this.notificationTable = new DataTablePanel(this.columnNames);
        this.notificationTable.setMode(1);
        this.notificationTable.setSelectionMode(0);

        FormPanel buttonPanel = new FormPanel(false);
        this.createBox = new LabeledButton("Create");
        this.deleteBox = new LabeledButton("Delete");
        this.modifyBox = new LabeledButton("Modify");
        // Modify and Delete stay disabled until editingStopped sees a selection.
        this.deleteBox.setEnabled(false);
        this.modifyBox.setEnabled(false);

        // Only the second column, the Active checkbox, is editable; the name column has no editor.
        boolean[] cols_editable = new boolean[]{false, true};
        this.notificationTable.setColumnFlags(cols_editable);
        ValueEditorHost[] columnEditors = new ValueEditorHost[]{null, null};
        columnEditors[1] = new CheckBoxField();
        this.notificationTable.setColumns(columnEditors);
        // This page listens to the table and to all three buttons, so editingStarted and
        // editingStopped check which component fired.
        this.notificationTable.addListener((EditorEventListener) this);
        buttonPanel.attachNode(this.createBox);
        buttonPanel.attachNode(this.modifyBox);
        buttonPanel.attachNode(this.deleteBox);
        buttonPanel.setColumns(3);
        this.modifyBox.addListener((EditorEventListener) this);
        this.createBox.addListener((EditorEventListener) this);
        this.deleteBox.addListener((EditorEventListener) this);

        root.attachNode(this.notificationTable);
        root.attachNode(buttonPanel);
        this.addContent(root);
        this.setLayout((LoadApplyListener) this);
    }

    /**
     * Does nothing when no NotificationManager exists yet, so the table keeps its current rows.
     */
    public void loadData(FormComponent source) {
        if (NotificationManager.hasInstance()) {
            this.updateNotifications(NotificationManager.getInstance().getEntries());
            System.out.println("notification task update mirror");
        }

    }

    private void updateNotifications(List otherList) {
        List rows = new ArrayList();
        // A null list empties the table and disables Modify and Delete; a non-null list leaves the
        // button states unchanged.
        if (otherList == null) {
            this.notificationTable.setItems(rows);
            this.modifyBox.setEnabled(false);
            this.deleteBox.setEnabled(false);
        } else {
            for (Iterator iterator = otherList.iterator(); iterator.hasNext(); ) {
                NotifyEntry obj = (NotifyEntry) iterator.next();
                rows.add(new NotificationRow(obj));
            }

            this.notificationTable.setItems(rows);
        }

    }

    /**
     * Returns clones of each row's NotifyEntry, so callers can change them without touching the
     * table. An empty table gives null, not an empty list.
     */
    public List getNotificationNames() {
        List list = this.notificationTable.getItemList();
        if (list != null && list.size() != 0) {
            ArrayList copies = new ArrayList();

            Iterator iterator;
            NotificationRow obj;
            // The update clause runs after the body assigns obj, so each row is cloned once, in
            // table order.
            for (iterator = list.iterator(); iterator.hasNext(); copies.add(obj.getConfig().clone())) {
                obj = (NotificationRow) iterator.next();
            }

            return copies;
        } else {
            return null;
        }
    }

    private void setControlsEnabled(boolean enabled) {
        this.notificationTable.applyAllChanges(enabled, null);
    }

    public void editingStarted(FormComponent btnClicked) {
        if (btnClicked.equals(this.modifyBox)) {
            // Modify passes 1 and Create passes 0 to the editor panel, while Delete removes the
            // selected rows directly.
            this.openPanel(new NotificationEditorPanel(this.context, this.notificationTable, 1));
        } else {
            if (btnClicked.equals(this.createBox)) {
                this.openPanel(new NotificationEditorPanel(this.context, this.notificationTable, 0));
            } else {
                if (btnClicked.equals(this.deleteBox)) {
                    this.notificationTable.removeSelected();
                }
            }
        }

    }

    public void editingStopped(FormComponent source) {
        if (source.equals(this.notificationTable)) {
            if (this.notificationTable.isSelectionEmpty2()) {
                this.deleteBox.setEnabled(false);
                this.modifyBox.setEnabled(false);
            } else {
                this.deleteBox.setEnabled(true);
                this.modifyBox.setEnabled(true);
            }
        }

    }

    /**
     * Static accessor that lets other classes call setControlsEnabled.
     */
    static void applyControlsEnabled(ToggleHandler handler, boolean enabled) {
        handler.setControlsEnabled(enabled);
    }
}
