/*
 * Stores Boolean.FALSE as the dialog's result and then passes the same event to the dialog's OK
 * listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FalseFlagListener
    implements ActionListener
{
    private final MessageDialog dialog;

    FalseFlagListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The result is set first so it is already in place when the OK listener's handling runs.
        MessageDialog.setResult(this.dialog, Boolean.FALSE);
        MessageDialog.getOkListener(this.dialog).actionPerformed(e);
    }
}
