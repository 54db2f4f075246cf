/*
 * On action, resets the popup helper and then force-closes the dialog's frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

class RefreshActionListener implements ActionListener {
    private final LogicalLinkDialog window;

    RefreshActionListener(LogicalLinkDialog window) {
        this.window = window;
    }

    public void actionPerformed(ActionEvent evt) {
        PopupMenuHelper.reset();

        // A veto of the close is only printed and is not passed on to the caller.
        try {
            window.frame.forceClose();
        } catch (PropertyVetoException cause) {
            cause.printStackTrace();
        }
    }
}
