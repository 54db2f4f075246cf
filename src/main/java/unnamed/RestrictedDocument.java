/*
 * Text document that, while the editor allows all input, refuses spaces and line breaks typed or
 * pasted in. A lone space or newline is never inserted. On text that has none yet, it triggers
 * acceptAutoComplete at the caret; otherwise it beeps.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class RestrictedDocument extends DefaultStyledDocument
{
    private final InterfaceSelector editor;
    
    protected RestrictedDocument(final InterfaceSelector editor) {
        this.editor = editor;
    }
    
    public void insertString(final int offset, final String s, final AttributeSet set) throws BadLocationException {
        if (this.editor.isAllowAll()) {
            final String text = this.editor.textPane.getText();
            if (s.equals(" ") || s.equals("\n")) {
                if (text.indexOf(" ") == -1 && text.indexOf("\n") == -1) {
                    this.editor.acceptAutoComplete(offset, 0);
                }
                else {
                    this.editor.textPane.getToolkit().beep();
                }
                return;
            }
            // A multi-character string with a space, or any string with a newline, is refused with
            // a beep; a single ordinary character passes.
            if (s.length() > 1 && s.indexOf(" ") != -1 || s.indexOf("\n") != -1) {
                this.editor.textPane.getToolkit().beep();
                return;
            }
        }
        super.insertString(offset, s, set);
    }
}
