package unnamed;

import javax.swing.JTextField;

class LongCellEditor extends CellEditorBase {
    private final LongField spinField;

    LongCellEditor(LongField spinField, JTextField spinContainer) {
	super(spinField, spinContainer);
	this.spinField = spinField;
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
		value = new Long(text);
	    } catch (NumberFormatException ne) {
		value = null;
	    }
	}
	return value;
    }
}
