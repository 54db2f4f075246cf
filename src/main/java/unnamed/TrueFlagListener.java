/*
 * Stores Boolean.TRUE as the dialog's result and then passes the same event to the dialog's OK
 * listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrueFlagListener
    implements ActionListener
{
    private final MessageDialog dialog;

    TrueFlagListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The result is set first so it is already in place when the OK listener's handling runs.
        MessageDialog.setResult(this.dialog, Boolean.TRUE);
        MessageDialog.getOkListener(this.dialog).actionPerformed(e);
    }
}
