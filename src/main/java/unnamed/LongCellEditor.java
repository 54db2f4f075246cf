/*
 * Table cell editor for long values that edits through a LongField spinner. Before letting an edit
 * end, it checks the value with the field's own rules and its controller, then reports the result
 * to the owning table's error state. The table's error is cleared whenever the table removes the
 * editor's listener, which happens at the end of every edit.
 */
package unnamed;

import javax.swing.JTextField;

class LongCellEditor extends CellEditorBase {
    private final LongField spinField;
    private final AbstractField table;

    LongCellEditor(LongField spinField, JTextField spinContainer, AbstractField table) {
	super(spinField, spinContainer);
	this.spinField = spinField;
	this.table = table;
    }

    /**
     * The typed value is checked as the column's field checks its own: a refused one keeps the
     * cell in edit and is the table's error, shown on the status line, so Apply is refused until
     * it is corrected or the edit cancelled; a value in range is then checked by the field's row
     * editor (the page's editRow), as the field's own edit is
     */
    public boolean stopCellEditing() {
	if (getComponent().getParent() == null)
	    return true; // the table ended the edit (its Escape too): the editor's focus loss after it stops nothing
	boolean acceptable = spinField.isAcceptable();
	if (acceptable) {
	    spinField.readEditValue();
	    spinField.controller.editRow(spinField);
	    // editRow signals a refusal by leaving an error message on the field, not by returning a
	    // value.
	    acceptable = spinField.errorMessage == null;
	}
	table.setErrorState(!acceptable, spinField.errorMessage);
	// The base stop runs only when the value passed, so a refused value leaves the editor active.
	return acceptable && super.stopCellEditing();
    }

    // The table ends every edit here, its Escape key too (which calls no cancelCellEditing).
    public void removeCellEditorListener(javax.swing.event.CellEditorListener l) {
	table.setErrorState(false, null);
	super.removeCellEditorListener(l);
    }

    public Object getCellEditorValue() {
	// The spinner's text field is read directly at the time of the call.
	String text = LongField.getTextField(this.spinField).getText();
	Long value = null;

	// Empty or unparseable text gives null rather than an error, so callers must handle a missing
	// value.
	if (text == null || text.equals("")) {
	    value = null;
	} else {
	    try {
		// Example: "-12" gives -12, while " -12" with a leading space fails to parse and gives
		// null.
		value = new Long(text);
	    } catch (NumberFormatException ne) {
		value = null;
	    }
	}
	return value;
    }
}
