/*
 * Filters every inserted string against a character list: mode 0 keeps only the listed characters,
 * mode 1 keeps only the unlisted ones, and any other mode drops everything.
 */
package unnamed;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class FilteredDocument extends PlainDocument {
    private int mode;
    private String allowedChars;

    private FilteredDocument(int type, String text) {
	this.mode = type;
	this.allowedChars = text;
    }

    public void insertString(int offset, String text, AttributeSet attributeSet) throws BadLocationException {
	char[] values = text.toCharArray();
	char[] charSet = new char[values.length];
	// Beeps at most once per insert, however many characters are rejected.
	boolean showBeep = true;
	int filterIndex = 0;

	for (int loopIndex = 0; loopIndex < values.length; loopIndex++) {
	    boolean isAllowed = false;
	    boolean contained = allowedChars.indexOf(values[loopIndex]) >= 0;

	    if (contained) {
		isAllowed = mode == 0;				// Positive filter list
	    } else {
		isAllowed = mode == 1;				// Negative filter list
	    }

	    if (isAllowed) {
		charSet[filterIndex++] = values[loopIndex];
	    } else if (showBeep) {
		Toolkit.getDefaultToolkit().beep();
		showBeep = false;
	    }
	}
	// Rejected characters are removed and the rest keep their order; with the allowed list
	// "0123456789" in mode 0, inserting "a1b2" stores "12" and beeps once.
	super.insertString(offset, new String(charSet, 0, filterIndex), attributeSet);
    }

    /**
     * The extra argument is ignored and the call delegates to the private constructor.
     */
    FilteredDocument(int mode, String allowedChars, DeferredStringCall dummy) {
	this(mode, allowedChars);
    }
}
