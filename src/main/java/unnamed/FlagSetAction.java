/*
 * Key action for an InterfaceSelector that moves the popup's selection by one step, reading the
 * selector's popupShown and popup fields directly.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that is triggered by the up arrow key
 */
class FlagSetAction implements ActionListener {

    /** Owner of this listener - i.e. field to which this listener is attached */
    private final InterfaceSelector owner;

    FlagSetAction(InterfaceSelector adaptee) {
        this.owner = adaptee;
    }

    /**
     * The event itself is not read.
     */
    public void actionPerformed(ActionEvent e) {
        // Arrow presses do nothing while the popup is hidden.
        if (owner.popupShown) {
            // move up one item if popup is activated
            owner.popup.moveSelection((byte) 1);
        }
    }
}
