/*
 * Edits a 64-entry DSCP-to-DSCP mapping and a table name, either for a new table (table is null)
 * or for an existing one. The base task draws the mapping grid from the column names, value range
 * and starting values given here. On apply, the name and the grid values form a new NamedIntArray
 * that is added to the shared list panel, which also backs the duplicate-name check.
 */
package unnamed;

import java.util.List;

public class DscpMutationPage extends BaseQosMapTask
{
    private StringField nameField;
    private ItemListPanel tableList;
    /**
     * Null when creating; set when modifying, and replaced by the freshly built array on apply.
     */
    private NamedIntArray table;

    public DscpMutationPage(
        HelpSession context, 
            DeviceSingleSelector configContext,
            ItemListPanel tableList, 
            NamedIntArray table)
    {
        super(context, configContext);
        this.tableList = tableList;
        this.table = table;    
    }

    @Override
    public void buildContent() 
    {
        FormPanel mainPanel = new FormPanel(false);
        attachWidget(mainPanel);
        
        nameField = new StringField("Mutation Table name: ", 20);
        // Spaces, forward slashes and backslashes are rejected in the name.
        nameField.setInvalidCharacters(" /\\");
        if (table != null) {
            // An existing table keeps its name, so only its mapping can change.
            nameField.setEditable2(false);
        }
        mainPanel.attachNode(nameField);
        
        if (table == null) {
            setPageTitle("Create DSCP Mutation Table");
            setTitle2("qoscrmut");
        }
        else {
            setPageTitle("Modify DSCP Mutation Table");
            setTitle2("qosmdmut");
        }
        
        super.buildContent();
        
        nameField.setController(this);
        nameField.setLayout(this);
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{ "DSCP", "Maps To DSCP"};
    }

    @Override
    protected int[] getValueRange2() {
        // Inclusive bounds for each mapped value, the full DSCP range.
        return new int[] { 0, 63 };
    }

    @Override
    protected int[] readMappingFromDevice() {
        if (table != null) {
            return table.getValues();
        }
        else {
            return getDefaultValues();
        }
    }
    
    @Override
    protected int[] getDefaultValues()
    {
        // Identity mapping: entry i holds i, so DSCP 46 maps to 46 until edited.
        int[] array = new int[64];
        for (int i = 0; i <= 63; i++) {
            array[i] = i;
        }
        return array;
    }

    /**
     * Warns when a new table's name is already used by another table.
     */
    public void editRow(FormComponent comp) {
        // Only new tables are checked against the list.
        if (table != null) return;
        
        String currentName = nameField.getText2();
        for (NamedIntArray current: (List<NamedIntArray>) tableList.getItems()) {
            // Exact, case-sensitive match; the first hit sets the warning and ends the scan.
            if (currentName.equals(current.getName())) {
                nameField.setWarning(true, "Name already taken by another table");
                break;
            }
        }
    }


    /**
     * Check if a table name has been entered.
     * @return <code>true</code> if the name is not blank, otherwise, <code>false</code>.
     */
    public boolean isEditing() 
    {
        String name = nameField.getText2();
        // Whitespace-only names count as blank, so "   " fails too.
        if (name == null || name.trim().equals("")) {
            nameField.setWarning(true, "A table name has not been specified.");
            return false;
        }
        return true;
    }

    public void loadData(FormComponent comp)
        throws Exception
    {
        super.loadData(comp);
        if (table != null) {
            // Runs after the base load; a new table's field is left as typed.
            nameField.setValue(table.getName());
        }
    }

    public boolean applyChanges(FormComponent comp) {
		// A new array is built even when modifying, then appended to the list panel.
		table = new NamedIntArray(nameField.getText2());
		table.setValues(collectIndexedValues());
        tableList.addItem(table);
        return true;
    }
}
