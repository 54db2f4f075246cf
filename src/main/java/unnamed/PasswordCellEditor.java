/*
 * Swing password input built on StringField: configure swaps in a JPasswordField on the same
 * document before the inherited setup runs, and the password methods forward to the inherited
 * value and validation methods.
 */
package unnamed;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * A string field that hides what is typed. The original password is the committed value.
 */
public class PasswordCellEditor extends StringField {

	//constructors
	public PasswordCellEditor() {
		super();
	}

	public PasswordCellEditor(String label, int columns) {
		super(label, columns);
	}

	public PasswordCellEditor(String label, int columns, String text) {
		super(label, columns, text);
	}

	/**
	 * Replaces the plain text field by a password field on the same document
	 */
	protected void configure() {
		// Sharing the document keeps any text already in the field; the null text argument leaves
		// that content as it is.
		final JPasswordField passwordField = new JPasswordField(textField.getDocument(), null, textField.getColumns());
		textField = passwordField;
		// The swap must come first so that the inherited configure sets up the password field, not
		// the replaced plain field.
		super.configure();
	}

	public String getCurrentPassword() {
		// Returns the text being edited through getTempValue, not the committed value.
		return getTempValue();
	}

	public void setOriginalPassword(String password) {
		setValue(password);
	}

	public void setForbiddenFirstChar(String chars) {
		setDisallowedPattern(chars);
	}

	public boolean hasError() {
		return isValidState();
	}

	public void setLabelText(String text) {
		// With no label there is nothing to update, so the call does nothing.
		if (label == null) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			label.setText(text);
		} else {
			SwingUtilities.invokeLater(new ValueSetTask(this, text));
		}
	}
}
