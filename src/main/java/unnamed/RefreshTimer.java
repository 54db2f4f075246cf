/*
 * Drives periodic work from a Swing Timer that calls back into this listener. On each tick it
 * copies the registered tasks under the object's lock and runs the copy on a new thread. Adding or
 * removing tasks during a run therefore cannot disturb that run.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Runs its tasks again at every interval (the alarm table of AlarmStatusPanel). The tasks query
 * the devices, so they run on a thread of their own, not on the event thread; a task that fails is
 * logged and runs again at the next interval.
 */
class RefreshTimer implements ActionListener
{
    private static CmsLogger log = CmsLogger.getLogger(1);
    /**
     * Fires every 5000 ms until setInterval changes the delay. Nothing fires until start is
     * called.
     */
    private final Timer timer = new Timer(5000, this);
    private final List tasks = new ArrayList();

    RefreshTimer(HelpSession session) {
    }

    void setInterval(int millis) {
        timer.setDelay(millis);
    }

    synchronized void addListener(ThrowingTask task) {
        tasks.add(task);
    }

    synchronized void removeListener(ThrowingTask task) {
        // Removes every copy of the task, since addListener accepts duplicates. The timer stops
        // once no task is left.
        while (tasks.remove(task))
            ;
        if (tasks.isEmpty())
            timer.stop();
    }

    void start() {
        timer.start();
    }

    public void actionPerformed(ActionEvent event) {
        final Object[] due;
        synchronized (this) {
            // The copy is taken inside the lock and the tasks run outside it, so a slow task never
            // blocks addListener or removeListener.
            due = tasks.toArray();
        }
        new Thread("RefreshTimer") {
            public void run() {
                for (int i = 0; i < due.length; i++) {
                    try {
                        ((ThrowingTask) due[i]).run();
                    } catch (Exception e) {
                        log.error("RefreshTimer: " + e);
                    }
                }
            }
        }.start();
    }
}
