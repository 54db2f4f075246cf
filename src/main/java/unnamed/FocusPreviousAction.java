/*
 * Key action for an InterfaceSelector that moves keyboard focus from its text pane back to the
 * previous focusable component, using the standard AWT focus traversal.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that is triggered by shift-tab: focus goes back to the previous component
 */
class FocusPreviousAction implements ActionListener {

    /** Owner of this listener - i.e. field to which this listener is attached */
    private final InterfaceSelector owner;

    FocusPreviousAction(InterfaceSelector adaptee) {
        this.owner = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        owner.textPane.transferFocusBackward();
    }
}
