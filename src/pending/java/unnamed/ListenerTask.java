package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the button action off the event thread so performAction does not block the UI.
 */
class ListenerTask implements ActionListener, Runnable {
    private final ActionPanel owner;

    ListenerTask(ActionPanel _owner) {
        owner = _owner;
    }

    // Hands the action over to the session's worker, which then calls run().
    public void actionPerformed(ActionEvent e) {
        ActionPanel.getContext(owner).getSession().getWorker().post(this);
    }

    public void run() {
        owner.performAction();
    }
}
