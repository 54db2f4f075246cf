/*
 * Swing action listener that sends the help window it was built with back through
 * HelpWindow.goBackOf.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackAction implements ActionListener {
    private final HelpWindow target;

    BackAction(HelpWindow target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent evt) {
        HelpWindow.goBackOf(this.target);
    }
}
