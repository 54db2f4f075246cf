/*
 * Runs a create-or-modify page for one named time range, made of a name field, a list of
 * AceWrapper entries, and Create, Modify and Delete buttons. A null existingNode means create
 * mode. In that mode applyChanges builds a ConfigNode and PortNode, adds the row and keeps the
 * node, so any later apply updates that row instead. loadData must run before getTaskToLaunch or
 * editRow, because it fills existingNames, which both use for duplicate checks. Button events go
 * through editingStarted, editingStopped and getTaskToLaunch, which opens a TimeRangeEditPage for
 * a new or a selected entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TimeRangeContext extends PageBase {
    public static String SPEC_DAYS = "Weekly (Select Days)";
    public static String WEEKLY = "Weekly (Specify Interval)";
    public static String ABSOLUTE = "Once";
    /**
     * These are parallel arrays: the same index, 0 for January to 11 for December, gives one
     * month's abbreviation and full name.
     */
    private final String[] monthAbbreviations = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    boolean initialized = true;
    protected ObjectTable table;
    protected FormPanel mainPanel;
    protected FormPanel nameRow;
    protected FormPanel entriesPanel;
    protected FormPanel buttonPanel;
    protected StringField nameField;
    protected ItemListPanel entriesList;
    protected PortNode existingNode;
    protected String name;
    protected LabeledButton createButton;
    protected LabeledButton modifyButton;
    protected LabeledButton deleteButton;
    protected List existingNames;

    public TimeRangeContext(HelpSession c, PortNode pn, ObjectTable ct, String name) {
        super(c);
        existingNode = pn;
        table = ct;
        this.name = name;
    }

    public void buildContent() {
        if (existingNode == null) {
            setTitle("Create Time Range");
            setTitle2("trcreate");
        } else {
            setTitle("Modify Time Range");
            setTitle2("trmodify");
        }

        mainPanel = new FormPanel();

        nameRow = new FormPanel(2);
        nameField = new StringField("Time Range Name:", 15);
        // A name may not begin with a punctuation mark, nor hold one of "%+? \/" anywhere.
        nameField.setDisallowedPattern("~`!@#$^&*\",><|#+=:;',.? ()_-/][}{ %\\");
        nameField.setDisallowedChars("%+? \\/");
        nameField.addListener((EditorEventListener) this);
        nameField.addListener((RowEditor) this);
        nameRow.attachNode(nameField);
        addPanel(nameRow);

        entriesPanel = new FormPanel(2);
        entriesPanel.setSharedLayout(true);
        entriesPanel.setTitledBorder("Time Range Entries");
        entriesList = new ItemListPanel();
        entriesList.setPreferredListSize(400, 150);
        entriesList.addListener((LoadApplyListener) this);
        entriesList.addListener((EditorEventListener) this);

        buttonPanel = new FormPanel();
        createButton = new LabeledButton("Create", this);
        buttonPanel.attachNode(createButton);
        modifyButton = new LabeledButton("Modify", this);
        // Modify and Delete start disabled; editingStopped enables them according to the list
        // selection.
        modifyButton.setEnabled(false);
        buttonPanel.attachNode(modifyButton);
        deleteButton = new LabeledButton("Delete");
        deleteButton.addListener((EditorEventListener) this);
        deleteButton.setEnabled(false);
        buttonPanel.attachNode(deleteButton);
        buttonPanel.setFixedFill(true);

        entriesPanel.attachNode(entriesList);
        entriesPanel.attachNode(buttonPanel);
        // The button panel starts disabled. editingStarted on the name field toggles entriesPanel,
        // which holds this panel, depending on whether the name has text.
        buttonPanel.setEnabled(false);

        addPanel(entriesPanel);
    }

    protected void onDispose() {
        nameField.showHelp("tmr1");
        entriesPanel.showHelp("tmr1a");
    }

    public void loadData(FormComponent w) throws ValueFormatException {
        // Names are gathered fresh on every load so the duplicate checks in getTaskToLaunch and
        // editRow see the current table contents.
        collectExistingNames();
        List items = new ArrayList();
        // In modify mode the name is shown read-only and each AclEntry of the node is wrapped in
        // an AceWrapper. In create mode the list is set empty.
        if (existingNode != null) {
            nameField.setEditable2(false);
            ConfigNode cn = existingNode.port;
            List ce = cn.getItems();
            nameField.setValue(cn.getName());
            for (int i = 0; i < ce.size(); i++) {
                items.add(new AceWrapper((AclEntry) ce.get(i)));
            }
        }
        entriesList.setItems(items);
    }

    /**
     * Rebuilds existingNames from every row of the table, taking the ConfigNode name of each
     * PortNode.
     */
    private void collectExistingNames() {
        existingNames = new ArrayList();
        List modes = table.getAllRows();
        for (Iterator it = modes.iterator(); it.hasNext();) {
            PortNode value = (PortNode) it.next();
            ConfigNode cn = value.port;
            existingNames.add(cn.getName());
        }
    }

    public ItemListPanel getEntriesTable() {
        return entriesList;
    }

    public boolean applyChanges(FormComponent w) throws ValueFormatException {
        // Create mode unwraps each AceWrapper back to its AclEntry, builds the ConfigNode under
        // the name field's value and adds a new row. Because existingNode is then kept, the page
        // switches to modify mode, and a second apply updates this row rather than adding another.
        if (existingNode == null) {
            ConfigNode cn = new ConfigNode(nameField.getTempValue());
            List entries = entriesList.getItems();
            Iterator it = entries.iterator();
            List timeRangeEntries = new ArrayList();
            while (it.hasNext()) {
                AceWrapper entry = (AceWrapper) (it.next());
                timeRangeEntries.add(entry.entry);
            }
            cn.setItems(timeRangeEntries);
            existingNode = new PortNode(cn);
            // The new row's node points back at this page through state.
            existingNode.state = this;
            table.addRow(existingNode);
            return true;
        } else {
            // Modify mode copies the current list into existingNode, then refreshes the row.
            ConfigNode cn = existingNode.port;
            List timeRangeEntries = new ArrayList();
            for (Iterator it = entriesList.getItems().iterator(); it.hasNext();) {
                timeRangeEntries.add(((AceWrapper) it.next()).entry);
            }
            cn.setItems(timeRangeEntries);
            table.updateRow(existingNode);
            return true;
        }
    }

    public boolean hasEntries() {
        return entriesList.isModified();
    }

    public void editingStarted(FormComponent w) {
        if (w == deleteButton) {
            deleteEntries();
        } else if (w == nameField) {
            // An empty name disables the entries panel; any text enables it.
            if (!nameField.getText2().equals("")) {
                entriesPanel.setEnabled(true);
            } else {
                entriesPanel.setEnabled(false);
            }
        }
    }

    public PageBase getTaskToLaunch(LabeledButton ab) {
        TimeRangeEditPage curPage = null;
        if (ab == createButton) {
            if (existingNode == null) {
                // The duplicate check runs before the empty check, so an empty name already in
                // existingNames gets the duplicate message. In modify mode, Create skips both
                // checks and opens the edit page with a null entry.
                if (existingNames.contains(nameField.getTempValue())) {
                    showError("Time Range with same name already exists, can not create");
                } else if (nameField.getTempValue().equals("")) {
                    showError("Can not create: Invalid Time Range Name");
                } else {
                    curPage = new TimeRangeEditPage(this, super.context, null);
                }
            } else {
                curPage = new TimeRangeEditPage(this, super.context, null);
            }
        } else if (ab == modifyButton) {
            // Opens the first selected entry. editingStopped enables Modify only when exactly one
            // item is selected.
            AceWrapper entry = (AceWrapper) entriesList.getSelectedItems().get(0);
            curPage = new TimeRangeEditPage(this, super.context, entry);
        }
        // Null is returned when a create check fails or when the button is neither Create nor
        // Modify.
        return curPage;
    }

    public void editRow(FormComponent w) {
        if (w == nameField) {
            // Sets a warning for an empty name or a duplicate name. A valid name makes no
            // setWarning call here.
            if (nameField.getTempValue().equals("")) {
                nameField.setWarning(true, "Time Range name is not specified.");
            } else if (existingNames.contains(nameField.getTempValue())) {
                nameField.setWarning(true, "Time Range already exist.");
            }
        }
    }

    private void deleteEntries() {
        entriesList.removeSelected();
    }

    public void editingStopped(FormComponent w) {
        if (w == entriesList) {
            // The second flag is true when more than one item is selected. With none selected,
            // both buttons are disabled. With several, only Delete is enabled. With exactly one,
            // both Modify and Delete are enabled.
            boolean tableHasSelected = entriesList.isSelectionEmpty() ? false : true;
            boolean tableHasSingleSelection = (entriesList.getSelectedItems().size() > 1) ? true : false;
            if (tableHasSingleSelection || !tableHasSelected) {
                if (tableHasSelected == false) {
                    modifyButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                } else {
                    modifyButton.setEnabled(false);
                    deleteButton.setEnabled(true);
                }
            } else {
                modifyButton.setEnabled(true);
                deleteButton.setEnabled(true);
            }
        }
    }

    public boolean isEditing() {
        return true;
    }

    /**
     * These static accessors return the given instance's month arrays themselves, not copies made
     * here.
     */
    static String[] getMonthNames(TimeRangeContext panel) {
        return panel.monthNames;
    }

    static String[] getMonthAbbreviations(TimeRangeContext panel) {
        return panel.monthAbbreviations;
    }
}
