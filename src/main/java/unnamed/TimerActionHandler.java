/*
 * Timer listener that passes itself to the session config's execute on each tick; its run method
 * then calls the loader's refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerActionHandler implements ActionListener, Runnable {
    private final ClusterLoader owner;

    TimerActionHandler(ClusterLoader owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ClusterLoader.getContext(this.owner).getSession().getConfig().execute(this);
    }

    public void run() {
        owner.refresh();
    }
}
