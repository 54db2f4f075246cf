/*
 * Extends LongField with a display width in columns and routes every setter through the inherited
 * setValue. The DSCP and precedence getters narrow the long value to int. setLabelText makes sure
 * the label is changed on the Swing event thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * A number field of a given width whose value must lie in a range, such as a DSCP value (0-63)
 * or an IP precedence (0-7).
 */
public class NumberSpinnerField extends LongField {

	/**
	 * A value of zero or less leaves the text field's width as the parent sets it.
	 */
	private final int columns;

	//constructors
	public NumberSpinnerField(String label, int columns, long minValue, long maxValue) {
		super(label, minValue, maxValue);
		this.columns = columns;
	}

	/**
	 * Runs after super.configure, so the parent's setup of textField comes first and the column
	 * count is applied on top of it.
	 */
	protected void configure() {
		super.configure();
		if (columns > 0) {
			textField.setColumns(columns);
		}
	}

	//VALUES
	public void setLongValue(long value) {
		setValue(value);
	}

	public void setTextValue(Long value) {
		setValue(value);
	}

	public int getDscpValue() {
		// Narrowing cast; values inside the int range, such as 0 to 63, pass unchanged.
		return (int) getLongValue();
	}

	public void setDscpValue(long value) {
		setValue(value);
	}

	public int getPrecedenceValue() {
		return (int) getLongValue();
	}

	public void setPrecedenceValue(long value) {
		setValue(value);
	}

	public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	//DISPLAY
	public void setLabelText(String text) {
		if (label == null) {
			return;
		}
		// Off the event thread, the change is queued through DeferredStringCall instead of
		// touching the label directly.
		if (SwingUtilities.isEventDispatchThread()) {
			label.setText(text);
		} else {
			SwingUtilities.invokeLater(new DeferredStringCall(this, text));
		}
	}

}
