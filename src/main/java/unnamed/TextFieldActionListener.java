/*
 * On action, stores the text field's current text as the dialog's result and then passes the same
 * event to the dialog's OK listener, so the field's action works like OK with the typed text as
 * the result.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class TextFieldActionListener
    implements ActionListener
{
    private final JTextField field;
    private final MessageDialog dialog;

    TextFieldActionListener(MessageDialog dialog, JTextField field)
    {
        this.dialog = dialog;
        this.field = field;
    }

    public void actionPerformed(ActionEvent e)
    {
        MessageDialog.setResult(this.dialog, this.field.getText());
        MessageDialog.getOkListener(this.dialog).actionPerformed(e);
    }
}
