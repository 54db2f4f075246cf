/*
 * A table cell editor over a text field, check box or combo box that tells its ValueEditorHost
 * when editing starts and ends. Opening a cell highlights the host, then records and selects that
 * row and column. Stopping or cancelling clears the highlight and calls the host's onFocusLost. A
 * permanent focus loss from the editor component stops editing, which commits the value.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

class CellEditorBase extends DefaultCellEditor implements FocusListener {

	private boolean started;
	private final ValueEditorHost owner;

	public CellEditorBase(ValueEditorHost owner, JTextField textField) {
		super(textField);
		this.owner = owner;
		started = false;
		// A text cell starts editing on a single click; the check box and combo constructors keep
		// DefaultCellEditor's own click count.
		setClickCountToStart(1);
	}

	public CellEditorBase(ValueEditorHost owner, JCheckBox checkBox) {
		super(checkBox);
		this.owner = owner;
		started = false;
	}

	public CellEditorBase(ValueEditorHost owner, JComboBox comboBox) {
		super(comboBox);
		this.owner = owner;
		started = false;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		owner.setHighlighted(true);
		ValueEditorHost.setEditCell(owner, row, column);
		owner.selectCell(row, column);

		Component return_value = super.getTableCellEditorComponent(table, value, isSelected, row, column);

		//attach the focus listener once
		if (!started) {
			attachFocusListener(return_value);
			// DefaultCellEditor hands back the same editor component on every call, so attaching
			// the listener each time would pile up duplicate listeners.
			started = true;
		}
		return return_value;
	}

	private void attachFocusListener(Component editorComponent) {
		if (editorComponent instanceof JComboBox) {
			final JComboBox temp = (JComboBox) editorComponent;

			//add a focus listener to all subcomponents of the combo
			ComboBoxWidget.addFocusListenerDeep(temp, this);
		} else {
			editorComponent.addFocusListener(this);
		}
	}

	public boolean stopCellEditing() {
		boolean return_value = super.stopCellEditing();
		if (return_value) {
			owner.setHighlighted(false);
			owner.onFocusLost();
		}
		return return_value;
	}

	public void cancelCellEditing() {
		super.cancelCellEditing();

		owner.setHighlighted(false);
		owner.onFocusLost();
	}

	public void focusGained(FocusEvent evt) {
	}

	public void focusLost(FocusEvent evt) {
		// Temporary losses, such as focus moving to a popup or another window, leave editing open.
		if (evt.isTemporary()) {
			return;
		}
		//commit the edit on permanent focus loss
		stopCellEditing();
	}
}
