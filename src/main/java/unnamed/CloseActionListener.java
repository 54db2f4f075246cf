/*
 * Button action that force-closes the navigation controller's frame. A vetoed close is caught and
 * ignored, so the frame just stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

/**
 * Closes the navigation controller, ignoring a vetoed close.
 */
class CloseActionListener implements ActionListener {

    private final NavigationController nbctl;


    CloseActionListener(NavigationController nbctl) {
        this.nbctl = nbctl;
    }


    public void actionPerformed(ActionEvent event) {
        try {
            nbctl.frame.forceClose();
        } catch (PropertyVetoException x) {
        }
    }

}
