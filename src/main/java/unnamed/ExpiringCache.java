/*
 * Keeps a bounded, newest-first list of CalendarHolder results fetched from a ResultSource, and
 * fetches again once the newest entry is older than the period. getCurrent and checkAndGet refresh
 * on demand, while getLatest and peek only read. addEntry stamps each result with the time it was
 * fetched and drops the oldest entry when the list is full. When the result differs from the
 * previous newest entry, it queues one InvokeTask per registered Handler on the ThreadPool. An
 * optional one-shot Swing Timer is restarted after each refresh and whenever the period changes.
 */
package unnamed;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.Timer;

public final class ExpiringCache
{
    /** The static Logger */
    protected static CmsLogger log = CmsLogger.getLogger(2);
    protected ResultSource source;
    protected String name;
    protected int periodSeconds;
    protected int maxSize = 0;
    protected LinkedList entries = null;
    protected LinkedList listeners = null;
    protected ThreadPool dispatcher;
    protected Timer timer = null;
    /**
     * Both counters are incremented by checkAndGet. expiredCount grows only when the newest entry
     * was still fresh.
     */
    protected float totalCalls = 0;
    protected float expiredCount = 0;

    public ExpiringCache()
    {
    	
    }

    ExpiringCache(ResultSource src, String name, int periodSeconds, int maxSize, ThreadPool dispatcher)
    {
        this.source = src;
        this.name = name;
        this.periodSeconds = periodSeconds;
        this.maxSize = maxSize;
        this.dispatcher = dispatcher;
        entries = new LinkedList();
        listeners = new LinkedList();
    }

    CalendarHolder getLatest()
    {
        // Reads without fetching, so it can return a stale entry or null.
        return this.peek(this.periodSeconds);
    }

    synchronized CalendarHolder getCurrent()
    {
        return this.checkAndGet(periodSeconds);
    }

    CalendarHolder peek(int periodSeconds)
    {
        if (entries.size() == 0)
        {
            return null;
        }
        return(CalendarHolder)entries.getFirst();
    }

    synchronized CalendarHolder checkAndGet(int periodSeconds)
    {
        if (this.isExpired(periodSeconds))
        {
            // A null outcome is ignored by addEntry, so the previous newest entry, or null, is
            // returned.
            addEntry(source.getOutcome());
            // A refresh only restarts a timer that already exists; it never creates one.
            if (this.timer != null)
            {
                this.restartTimer();
            }
        }
        else
        {
            expiredCount++;
        }
        totalCalls++;
        if (entries.size() == 0)
        {
            return null;
        }
        return(CalendarHolder)entries.getFirst();
    }

    synchronized void addListener(Handler h)
    {
        if (listeners.indexOf(h) == -1)
        {
            // Adding to the front means handlers are notified in reverse order of registration. A
            // handler that is already registered is not added twice.
            listeners.addFirst(h);
        }
    }

    synchronized void removeListener(Handler h)
    {
        int idx = listeners.indexOf(h);
        if (idx != -1)
        {
            listeners.remove(idx);
        }
    }


    public int getPeriod()
    {
        return periodSeconds;
    }

    public void setPeriod(int periodSeconds)
    {
        this.periodSeconds = periodSeconds;
        if (timer != null)
        {
            restartTimer();
        }
    }

    synchronized void restartTimer()
    {
        if (timer != null)
        {
            stopTimer();
        }

        // The delay is given in milliseconds, so a period of 30 gives 30000. The timer fires once
        // because setRepeats is false.
        timer = new Timer(periodSeconds*1000, new TimerListener(this));
        timer.setRepeats(false);
        timer.start();
    }

    synchronized void stopTimer()
    {
        if (timer != null)
        {
            timer.stop();
            timer = null;
        }
    }

    synchronized void clear()
    {
        entries.removeAll(entries);
    }

    protected boolean isExpired(int periodSeconds)
    {
        if (entries.size() == 0)
        {
            return true;
        }

        Calendar now = Calendar.getInstance();
        Calendar expires = (Calendar)(((CalendarHolder)entries.getFirst()).getCalendar().clone());
        // Example: with an entry stamped 10:00:00 and a period of 30, it expires at 10:00:30. Only
        // a moment strictly after that counts as expired.
        expires.add(Calendar.SECOND, periodSeconds);
        if (now.after(expires))
        {
            return true;
        }
        return false;
    }

    protected synchronized void addEntry(CalendarHolder cal)
    {
        if (cal == null)
        {
            return;
        }
        CalendarHolder latest = null;
        if (entries.size() > 0)
        {
            latest = (CalendarHolder)entries.getFirst();
        }
        // With maxSize 3 and three entries, the oldest is dropped before the new one is added, so
        // the size stays 3.
        if (entries.size() >= maxSize)
        {
            entries.removeLast();
        }
        // The fetch time overwrites whatever calendar the source put on the holder.
        cal.setCalendar(Calendar.getInstance());
        entries.addFirst(cal);

        // Handlers are skipped when the new result equals the previous newest one, so an unchanged
        // value only refreshes the timestamp.
        if ((latest == null) || (latest.equals(cal) == false))
        {
            ListIterator it = listeners.listIterator();
            while (it.hasNext())
            {
                Handler h = (Handler)it.next();
                dispatcher.execute(new InvokeTask(this, h, cal));
            }
        }
    }
}
