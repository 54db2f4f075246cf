/*
 * Key action for an InterfaceSelector that moves keyboard focus from its text pane to the next
 * focusable component, using the standard AWT focus traversal.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that is triggered by the tab key: focus leaves the text pane for the next component
 */
class FocusNextAction implements ActionListener {

    /** Owner of this listener - i.e. field to which this listener is attached */
    private final InterfaceSelector owner;

    FocusNextAction(InterfaceSelector adaptee) {
        this.owner = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        owner.textPane.transferFocus();
    }
}
