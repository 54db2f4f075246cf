package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Collects the IP addresses of all cluster members by running a lookup task
 * for each member and waiting for the tasks to finish.
 */
final public class IpAddressAdapter implements ResultSource
{
    /** Stores the number of members we are waiting on */
    protected int pendingCount = 0;

    /** The listener to notify */
    protected PrintPreviewDesktop listener = null;

    /** The progress monitor used by this class */
    protected ProgressPanel progressMonitor = null;

    /**
     * Gets a handle to the session's log object.
     */
    private static CmsLogger LOG = CmsLogger.getLogger(1);

    /** Reference to the infrastructure */
    protected HelpSession context = null;

    /**
     * Initialized with our context information.
     * 
     * @param session The session context.
     */
    public IpAddressAdapter(HelpSession session)
    {
        context = session;
    }

    /**
     * Called to attach listeners for completion of this operation.
     * 
     * @param list the listener.
     * @param progress The progress monitor currently used by UI.
     */
    public void setListeners(PrintPreviewDesktop list, ProgressPanel progress)
    {
        listener = list;
        progressMonitor = progress;
    }

    /**
     * Called to initiate the lookup of the IP addresses.
     * 
     * @return AddressResults the collected addresses, or <code>null</code> if
     *         the cluster data was unavailable.
     */
    public CalendarHolder getOutcome()
    {
        Cluster data = null;
        IpAddressTable results = new IpAddressTable();
        // Lookups run on the session pool, and each task is expected to decrement pendingCount and
        // call notify on this adapter when it finishes.
        ThreadPool pool = context.getSession().getThreadPool();

        try
        {
            data =
                (Cluster)context.getSession().lookup(
                    "clusterdata");
        }
        catch(HelpException hex)
        {
        }

        if(data == null)
        {
            LOG.error("IP_AddressAdapter: Unable to IP addresses "
                + "because cluster data was unavailable.");

            return null;
        }

        List members = data.getMembers();
        Iterator it = members.iterator();
        DeviceBase switchInst = null;
        AddressLookupTask task;

        if(progressMonitor != null)
        {
            progressMonitor.setMinimum(0, null);
            progressMonitor.setMaximum(members.size(), null);
            progressMonitor.setValue(0, null);
            progressMonitor.showReadOnly(null);
            progressMonitor
                .setText("Determining the IP addresses for all devices...", null);
        }

        while(it.hasNext())
        {
            switchInst = (DeviceBase)it.next();

            // Only members with the "FPV Device" feature are queried, so the progress maximum can
            // be larger than the number of tasks.
            if(switchInst.isMenuEnabled("FPV Device"))
            {
                task = new AddressLookupTask(this, results, switchInst);

                synchronized(this)
                {
                    // Incremented before execute, so a task that finishes quickly cannot decrement
                    // the count below zero.
                    pendingCount++;
                }

                pool.execute(task);
            }
        }

        synchronized(this)
        {
            try
            {
                // Waits until pendingCount reaches zero, for at most 180000 ms (6 x 30 s) in total.
                long deadline = System.currentTimeMillis() + 6 * 30000;
                long remaining = 6 * 30000;
                while(pendingCount > 0 && remaining > 0)
                {
                    this.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            }
            catch(InterruptedException exp)
            {
                LOG.error("IP_AddressAdapter: Interrupted while waiting for LED data - " + exp);
            }
        }

        if(progressMonitor != null)
        {
            progressMonitor.setValue(0, null);
            progressMonitor.setText("", null);
            progressMonitor.hideReadOnly(null);
        }

        // The results may be partial if the wait timed out, because tasks still running can keep
        // adding to them after this returns.
        return results;
    }

    /**
     * Grab a hold of the logging instance for use by this class.
     * 
     * @return CmsLogger the logger to use.
     */
    static CmsLogger getLogger()
    {
        return LOG;
    }
}
