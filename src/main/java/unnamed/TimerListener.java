/*
 * On each timer tick, checks whether the owning cache has expired for its period and, if so,
 * queues a CacheRefreshTask on the cache's dispatcher; otherwise it logs a warning that includes
 * the current time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class TimerListener
    implements ActionListener
{

    private final ExpiringCache owner;

    TimerListener(ExpiringCache owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        Calendar curtime = Calendar.getInstance();
        if (this.owner.isExpired(this.owner.periodSeconds)) {
            this.owner.dispatcher.execute(new CacheRefreshTask(this.owner));
        } else {
            ExpiringCache.log.warning("TimerListener: Timer expired for [" + this.owner.name + "] but data did not " + curtime.getTime().toString());
        }
    }
}
