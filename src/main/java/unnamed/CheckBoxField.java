/*
 * Check box field that works on a form and as a table cell editor. setChecked2 and its aliases set
 * both the committed and the shown state, while setChecked, setValue and clicks change only the
 * shown state, which makes isDirty true until commitValue runs. For tables, createEditor,
 * createEditorWith and getEditor build or reuse JCheckBox editors, readValue reads them back as
 * Boolean, and insertChild copies a value into the field of a selected row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A check box field. The initial state is the committed value and the box's state the edited
 * one, so the field is dirty while they differ.
 */
public class CheckBoxField extends ValueEditorHost implements ActionListener, ConfigurableItem {

	//INSTANCE VARIABLES
	protected JCheckBox checkBox;

	/**
	 * The committed state
	 */
	protected boolean initialChecked;

	//constructors
	public CheckBoxField() {
		this(null);
	}

	public CheckBoxField(String label) {
		checkBox = new JCheckBox(label);
		// Clicks go to actionPerformed, which ends editing if the value is valid.
		checkBox.addActionListener(this);
		checkBox.addFocusListener(this);
		ensureBuilt();
	}

	//VALUES
	/**
	 * Sets the committed state and shows it
	 */
	public void setChecked2(boolean checked) {
		initialChecked = checked;
		checkBox.setSelected(checked);
		errorMessage = null;
		// Clears any error before notifying listeners and redrawing the border, so after this call
		// isDirty is false.
		notifyChanged();
		updateBorder();
	}

	public void setInitialChecked(boolean checked) {
		setChecked2(checked);
	}

	public void setInitialValue(boolean checked) {
		setChecked2(checked);
	}

	/**
	 * Sets the committed state and shows the text as the box's tool tip
	 */
	public void setCheckedWithText(boolean checked, String text) {
		setChecked2(checked);
		checkBox.setToolTipText(text);
	}

	/**
	 * Changes the state as an edit
	 */
	public void setChecked(boolean checked) {
		checkBox.setSelected(checked);
		// initialChecked is left alone, so the field becomes dirty when the new state differs from
		// it.
		updateState();
	}

	public void setSelectedValue(boolean checked) {
		setChecked(checked);
	}

	public boolean getPendingValue() {
		return checkBox.isSelected();
	}

	public boolean isChecked() {
		return checkBox.isSelected();
	}

	public Object getValue() {
		return Boolean.valueOf(checkBox.isSelected());
	}

	public boolean isDirty() {
		return checkBox.isSelected() != initialChecked;
	}

	protected void commitValue() {
		// Makes the shown state the committed one, so isDirty returns false afterwards.
		initialChecked = checkBox.isSelected();
	}

	//TABLE CELL EDITING
	public Object getDefaultValue() {
		return Boolean.valueOf(initialChecked);
	}

	/**
	 * Takes a Boolean, or any value whose text is "true", as an edit
	 */
	public void setValue(Object value) {
		// Boolean.valueOf ignores case, so "TRUE" gives true while "yes", "1" or null give false.
		setChecked(value != null && Boolean.valueOf(value.toString()).booleanValue());
	}

	public void accept(Object value) {
		setValue(value);
	}

	public JComponent createEditor(Object oldEditor) {
		// An old editor must be a JCheckBox, or the cast throws ClassCastException.
		final JCheckBox editor = oldEditor == null ? new JCheckBox() : (JCheckBox) oldEditor;
		editor.setSelected(checkBox.isSelected());
		return editor;
	}

	public JComponent createEditorWith(Object oldEditor, ConfigurableItem source, ActionListener actionListener,
			FocusListener focusListener) {
		JCheckBox editor;
		if (oldEditor != null) {
			editor = (JCheckBox) oldEditor;
			// The action listener is removed before being added again below, so a reused editor
			// holds it once; the focus listener is added only to new editors.
			editor.removeActionListener(actionListener);
		} else {
			editor = new JCheckBox();
			editor.addFocusListener(focusListener);
		}
		final Object value = source == null ? null : source.getValue();
		// Only a Boolean TRUE value checks the box; the string "true" leaves it unchecked.
		editor.setSelected(Boolean.TRUE.equals(value));
		editor.addActionListener(actionListener);
		return editor;
	}

	public Object readValue(JComponent editor) {
		return Boolean.valueOf(((JCheckBox) editor).isSelected());
	}

	public ConfigurableItem getChild(String label) {
		return new CheckBoxField(label);
	}

	public boolean insertChild(ObjectTable table, int row, ConfigurableItem clone) {
		final int selection = table.getSelectedRowCount();
		// With no selected rows, nothing is copied and false is returned.
		if (selection == 0) {
			return false;
		}
		final CheckBoxField item = (CheckBoxField) table.getCellObject(row);
		// With exactly one selected row and a clone, the value comes from that row's port at this
		// row index; otherwise this field's shown state is copied.
		if (selection == 1 && clone != null) {
			item.setValue(table.getSelectedRowObject().getPort(row).getValue());
		} else {
			item.setChecked(isChecked());
		}
		return true;
	}

	public void refresh() {
		updateState();
	}

	//EDITS
	public void actionPerformed(ActionEvent e) {
		stopEditingIfValid();
	}

	//DISPLAY
	public void setLabel(String text) {
		checkBox.setText(text);
	}

	public String getLabel() {
		return checkBox.getText();
	}

	protected void onUpdate() {
		// The box is enabled only when the field is available, not partial and editable.
		checkBox.setEnabled(isAvailable() && !isPartial() && isEditable());
	}

	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// Reapplies the enabling rule at once, so the box follows the new editable flag.
		onUpdate();
	}

	JComponent getComponent() {
		return checkBox;
	}

	void layoutOn(FormPanel form) {
		form.addComponent(checkBox, constraints.first, constraints.second, constraints.kind);
	}

	void attachTo(FormPanel form) {
		// Takes the box off the form.
		form.removeComponent(checkBox);
	}

	public DefaultCellEditor getEditor(FormComponent table) {
		final JCheckBox editor = new JCheckBox();
		editor.setHorizontalAlignment(JCheckBox.CENTER);
		// Each call builds a new centered JCheckBox wrapped in a CellEditorBase tied to this
		// field.
		return new CellEditorBase(this, editor);
	}

	public Object getValue(FormComponent table) {
		// Returns a new CheckBoxCellRenderer for this field on each call, not the field's value.
		return new CheckBoxCellRenderer(this, null);
	}
}
