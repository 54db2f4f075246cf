/*
 * On action, force-closes the dialog's frame; a PropertyVetoException thrown by the close is
 * caught and ignored, so a vetoed close ends the action without an error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

class VetoSafeActionListener
    implements ActionListener
{
    private final MessageDialog dialog;

    VetoSafeActionListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            this.dialog.frame.forceClose();
        } catch (PropertyVetoException veto) {
        }
    }
}
