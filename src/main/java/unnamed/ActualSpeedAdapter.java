package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Polls link speeds from all cluster-capable switches in parallel and fills a LinkCache that links
 * read by key.
 */
public final class ActualSpeedAdapter implements ResultSource, Handler
{
    protected HelpSession context;
    
	private ArrayList listeners = new ArrayList();
	private static CmsLogger log = CmsLogger.getLogger (2);
    
	// Number of pending tasks, synchronized.
    protected int pendingCount = 0;
    
    /**
    * Progress bar, unless observable is the ProgressPanel.
    */
	protected PrintPreviewDesktop progressSink = null;
	
	/**
	* Status line.
	*/
	protected ProgressPanel statusSink = null;
	
	/**
	Creates and links to observable.
	*/
	public ActualSpeedAdapter (HelpSession session)
	{
	    context = session;
	}
	
    public synchronized void addListener (ReadyListener rl)
    {
        // A listener is added only once, even if passed more than once.
        if (listeners.indexOf (rl) == -1)
            listeners.add (rl);
    }
    
    // Checks if any one of the listeners are ready. If at least once listener is ready,
    // returns true. The first listener is told that it is first.
    private boolean anyReady()
    {
        boolean result = false;
        
        for (int i = 0; i < listeners.size(); i++)
        {
            ReadyListener listener = (ReadyListener) listeners.get (i);
            
            // checkReady receives true only for the first listener. The loop stops at the first
            // listener that is ready.
            if (listener.checkReady (i == 0))
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
	
	/**
	Here. Get the progress bar and status bar to work with.
	*/
	public void setSinks (PrintPreviewDesktop desktop,
	                      ProgressPanel panel)
	{
	    progressSink = desktop;
	    statusSink = panel;
	}
	
	/**
	* Returns the value being observed.
	*/
    public synchronized CalendarHolder getOutcome()
    {
        // A fresh cache is built on every call. If no listener is ready, it is returned empty.
        LinkCache cache = new LinkCache();
        
        // Background thread pool.
        ThreadPool pool = null;
                
        Cluster clusterData = null;
        
        pool = context.getSession().getThreadPool();

        // If any external is ready, get the clusterData, then go parallel polling
        // sh int X to fill in the speed data.				
        if (anyReady())
        {
            // Mark the cache invalid.
            cache.invalidate();
            
            // Timeout for collecting data.
            long timeout = 1000 * 60 * 3; 
            
            try
            {
                // Get data from cache.
                clusterData = (Cluster) context.getSession().lookup ("clusterdata");
                if( clusterData != null ){
                    // Figure out how many tasks needed.
                    int taskCount = 0;
                    // The first pass only counts the tasks so the status bar maximum is known
                    // before any task starts.
                    Iterator it = clusterData.getSwitches().iterator();	    		
                    
                    while (it.hasNext())
                    {
                        DeviceBase cs = (DeviceBase) it.next();
                        
                        if (cs != null && cs.isClusterCapable())
                            taskCount++;
                    }
                    
                    // Update status bar.
                    if (statusSink != null)
                    {
                        statusSink.setMinimum (0, null);
                        statusSink.setMaximum (taskCount, null);
                        statusSink.setValue (0, null);
                        statusSink.showReadOnly (null);
                        statusSink.setText ("Determining link speeds...", null);
                    }
                    
                    // Fire threads, then block until all tasks have returned.
                    it = clusterData.getSwitches().iterator();
                    
                    while (it.hasNext())
                    {
                        DeviceBase cs = (DeviceBase) it.next();
                        
                        if (cs != null && cs.isClusterCapable())
                        {
                            SpeedTask st = new SpeedTask (this,
                                    cache, cs);

                            synchronized (this)
                            {
                                pendingCount++;
                            }
                            
                            pool.execute (st);
                        }
                    }
                    
                    // Block thread and wait until all threads return.
                    synchronized (this)
                    {
                        try
                        {
                            // When tasks were started, waits until notified or the timeout
                            // expires. getOutcome already
                            // holds this lock, so tasks that synchronize on this block until the
                            // wait releases it.
                            if (pendingCount > 0)
                                wait (timeout);
                        }
                        catch (InterruptedException e)
                        {
                            log.error ("ActualSpeedAdapter: Interrupted while waiting link speed data - "
                                    + e);
                        }
                        finally
                        {
                            // The count is reset even on timeout, so tasks still running cannot
                            // stop the next wait early.
                            pendingCount = 0;
                        }
                    }				
                    
                    // Now, pass the data to the links in the cluster.
                    it = clusterData.getLinks().iterator();
                    // Speed data copied here includes only what the tasks finished before the wait
                    // ended.
                    while (it.hasNext())					
                        copySpeedData ((LinkRecord) it.next(), cache);
                }
                
			    // Clean up the status bar.
			    if (statusSink != null)
			    {
			        statusSink.setValue (0, null);
                    statusSink.setText ("", null);
                    statusSink.hideReadOnly (null);
                }
            }
            catch (HelpException he)
            {
                log.error("ActualSpeedAdapter: Error while getting [clusterdata] - " +he);
            }
        }
        
        return cache;
    }
    
    /**
    * Processing once the observation expires.
    */
    public void accept (CalendarHolder value)
    {
        if (value instanceof Cluster)
        {
            try
            {
                // Only a Cluster value starts a new ActualSpeedAdapter task. Other values are
                // ignored.
                context.getSession().getHistoryData ("ActualSpeedAdapter", 0);
            }
            catch (HelpException he)
            {
                log.error ("Exception when gathering ActualSpeedData - " + he);
            }
        }
    }
    
    /**
    Provides well-known method to copy data to by-key mapped recipients.
    */
    public static synchronized void copySpeedData (LinkRecord link,
                                                   LinkCache cache)
    {
    	if (link == null || cache == null)
    		return;
        try
        {
            LinkInfo info = new LinkInfo();
            
            // Labels and names are copied into new String objects. Null stays null.
            info.label = link.localLabel == null ? null : 
                new String (link.localLabel);
            
            info.linkId = link.remoteName == null ? null : 
                new String (link.remoteName);
            
            info.leftPortName = link.localPort == null ? null : 
                new String (link.localPort);
            
            info.rightPortName = link.remotePort == null ? null : 
                new String (link.remotePort);
            
            // Temporary references to the devices, used while resolving names.
            info.leftDevice = link.localDevice;
            info.rightDevice = link.remoteDevice;
            
            // Resolve names of the ports, including long reach ports, then
            // clear the device references.
            info.resolveNames (cache.nameResolver);
            info.resolveLongReachNames (cache.nameResolver);
            // Device references are cleared after name resolution, so the cached info keeps no
            // links to the devices.
            info.leftDevice = null;
            info.rightDevice = null;
            
            // Put to cache under generic link key.
            cache.linkInfoByKey.put (LinkCache.buildKey (link), info);
            
            // Put to cache under LRE key.
            String key = LongReachKeyBuilder.buildLreKey (link);
            
            // The same info is stored under the LRE key too, when one exists.
            if (key != null)
                cache.linkInfoByKey.put (key, info);
        }
        catch (Exception e){}
    }
    
    static CmsLogger getLog(){
            return log;
    }
}
