/*
 * One table row for a PortStatusRecord: a name label, an active check box, a value combo box, a
 * status label and a run check box. Each is filled from the record. An edit to the active box or
 * the combo box rewrites the other, using the sequence panel's global type, and then refreshes
 * every row of the panel's table. The value and alt strings are compared with their values at
 * construction, so isExpanded also reports rows whose strings changed.
 */
package unnamed;

class ProcessNode extends RowContainer
{
    /**
     * Cell indices into the array passed to super; they must match that array's order.
     */
    private final int NAME_INDEX;
    private final int ACTIVE_INDEX;
    private final int VALUE_INDEX;
    private final int STATUS_INDEX;
    private final int RUN_INDEX;
    /**
     * Snapshots taken at construction; isExpanded, isValueChanged and isAltChanged compare against
     * them.
     */
    private String initialValue;
    private String initialAlt;
    private String value;
    private String alt;
    private String name;
    private CheckBoxField activeBox;
    private CheckBoxField runBox;
    private ComboBoxWidget valueField;
    private LabelCellComponent statusLabel;
    private final SequencePanel context;
    
    private ProcessNode(final SequencePanel context, final PortStatusRecord state) {
        super(new ConfigurableItem[] { new LabelCellComponent(state.getName()), new CheckBoxField(), new ComboBoxWidget(), new LabelCellComponent(state.getDescription()), new CheckBoxField() });
        this.context = context;
        this.NAME_INDEX = 0;
        this.ACTIVE_INDEX = 1;
        this.VALUE_INDEX = 2;
        this.STATUS_INDEX = 3;
        this.RUN_INDEX = 4;
        (this.activeBox = (CheckBoxField)this.getPort(this.ACTIVE_INDEX)).setChecked2(state.isEnabled());
        this.activeBox.setEditorListener((EditorEventListener)this);
        this.valueField = (ComboBoxWidget)this.getPort(this.VALUE_INDEX);
        this.valueField.setItems(SequencePanel.getValuesProvider(context));
        // A type equal to the global type is shown with "(Global)" appended, so a type and global
        // type both of T show T(Global). "None" never gets the suffix.
        if (state.getType().equals(SequencePanel.getGlobalType(context)) && !state.getType().equals("None")) {
            this.valueField.setInitialValue(new StringBuffer(String.valueOf(state.getType())).append("(Global)").toString());
        }
        else {
            this.valueField.setInitialValue(state.getType());
        }
        this.valueField.setEditorListener((EditorEventListener)this);
        this.statusLabel = (LabelCellComponent)this.getPort(this.STATUS_INDEX);
        // A Converged or Locked id, in any letter case, shows the description; every other id is
        // shown as is.
        if (state.getId().equalsIgnoreCase("Converged") || state.getId().equalsIgnoreCase("Locked")) {
            this.statusLabel.updateText(state.getDescription());
        }
        else {
            this.statusLabel.updateText(state.getId());
        }
        // Only ever sets the executing flag to true here; no status clears it.
        if (state.getId().equalsIgnoreCase("Executing")) {
            SequencePanel.setExecuting(context, true);
        }
        (this.runBox = (CheckBoxField)this.getPort(this.RUN_INDEX)).setChecked2(state.isConfigured());
        // A configured row locks the value and active cells, while the run box keeps its listener.
        if (state.isConfigured()) {
            this.valueField.setEditable2(false);
            this.activeBox.setEditable2(false);
        }
        this.runBox.setEditorListener((EditorEventListener)this);
        this.name = state.getName();
        // Both strings must be non-null, since the change checks call equals on the snapshots.
        this.value = state.getOwner();
        this.initialValue = state.getOwner();
        this.alt = state.getNote();
        this.initialAlt = state.getNote();
    }
    
    public String getName() {
        return this.name;
    }
    
    public CheckBoxField getActiveBox() {
        return this.activeBox;
    }
    
    public ComboBoxWidget getValueField() {
        return this.valueField;
    }
    
    public CheckBoxField getRunBox() {
        return this.runBox;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public String getAlt() {
        return this.alt;
    }
    
    public void setValue(final String value) {
        this.value = value;
    }
    
    public void setAlt(final String alt) {
        this.alt = alt;
    }
    
    public void updateStatus(final PortStatusRecord state) {
        // Fetches the status label again from the row and applies the same rules as the
        // constructor.
        this.statusLabel = (LabelCellComponent)this.getPort(this.STATUS_INDEX);
        if (state.getId().equalsIgnoreCase("Converged") || state.getId().equalsIgnoreCase("Locked")) {
            this.statusLabel.updateText(state.getDescription());
        }
        else {
            this.statusLabel.updateText(state.getId());
        }
        if (state.getId().equalsIgnoreCase("Executing")) {
            SequencePanel.setExecuting(this.context, true);
        }
    }
    
    public void editingStarted(final FormComponent fs) {
        if (fs == this.activeBox) {
            // Checking the box picks the stored global type with "(Global)", else the global type
            // box's current value with "(Global)", else "None". Unchecking always picks "None".
            if (this.activeBox.getPendingValue()) {
                if (!SequencePanel.getGlobalType(this.context).equals("None")) {
                    this.valueField.setInitialValue(new StringBuffer(String.valueOf(SequencePanel.getGlobalType(this.context))).append("(Global)").toString());
                }
                else if (!SequencePanel.getGlobalTypeBox(this.context).getCurrentValue().equals("None")) {
                    this.valueField.setInitialValue(new StringBuffer(String.valueOf(SequencePanel.getGlobalTypeBox(this.context).getCurrentValue())).append("(Global)").toString());
                }
                else {
                    this.valueField.setInitialValue("None");
                }
            }
            else {
                this.valueField.setInitialValue("None");
            }
        }
        else if (fs == this.valueField) {
            if (((String)this.valueField.getCurrentValue()).equals("None")) {
                if (!this.activeBox.isChecked()) {
                    this.activeBox.setSelectedValue(false);
                }
            }
            else {
                // Any value other than "None" ticks the active box.
                this.activeBox.setSelectedValue(true);
            }
        }
        // Runs after any edit, including one from the run box, so every row is redrawn.
        SequencePanel.getRowTable(this.context).refreshAllRows();
    }
    
    public boolean isExpanded() {
        return super.isExpanded() || !this.initialValue.equals(this.value) || !this.initialAlt.equals(this.alt);
    }
    
    public boolean isActive() {
        // These three checks report whether the cell has been edited, not its current checked or
        // chosen value.
        return this.activeBox.isDirty();
    }
    
    public boolean hasValue() {
        return this.valueField.isDirty();
    }
    
    public boolean isRunEnabled() {
        return this.runBox.isDirty();
    }
    
    public boolean isValueChanged() {
        return !this.initialValue.equals(this.value);
    }
    
    public boolean isAltChanged() {
        return !this.initialAlt.equals(this.alt);
    }
    
    ProcessNode(final SequencePanel sequencePanel, final PortStatusRecord state, final Placeholder placeholder) {
        this(sequencePanel, state);
    }
}
