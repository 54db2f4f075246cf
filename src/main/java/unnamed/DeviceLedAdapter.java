package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Runs one LedJob per menu-enabled device on the session's thread pool and waits up to three
 * minutes for all of them to report back.
 */
public final class DeviceLedAdapter implements ResultSource {

    //
    //
    //  Instance Variables


   /**
    * Counts the number of devices we are waiting for results from before we continue. Must hold the monitor of this object to update it.
    */
    protected int pendingJobs = 0;

   /**
    * Reference to the GUI object that is waiting for the results.
    */
    protected PrintPreviewDesktop listener = null;

    /**
    * Reference to the progress bar that will indicate the progress made on data
    * collection.
    */
    protected ProgressPanel progressMonitor = null;

    /**
     * The login parameters of the currently selected session.
     */
    protected HelpSession networkContext;

    /**
     * The devices whose LED data is gathered.
     */
    protected List devices = null;

    //
    //
    //  Class Variables
    private static CmsLogger log = CmsLogger.getLogger(2);

    //
    //
    //  Constructors



   /**
    * Creates an LED data source using the given network
    * connection parameters.
    *
    * @param networkInfo The network connection
    *        parameters.
    */
    public DeviceLedAdapter(HelpSession networkInfo) {

        networkContext = networkInfo;
    }

    //
    //
    //  Public Methods

   /**
    * Sets the Desktop that will report on the status of this object.
    *
    * @param source The listener that will report on this connection.
    */
    public void setListeners(PrintPreviewDesktop source, ProgressPanel progressMonitor) {

        listener = source;
        this.progressMonitor = progressMonitor;
    }

   /**
    * Sets the list of devices to be displayed.
    *
    * @param devices The device list.
   */
    public synchronized void setDevices(List devices) {

        this.devices = devices;
    }


   /**
    * Gets data for all devices.
    *
    * @return The LED data that was received for all devices.
    */
    public synchronized CalendarHolder getOutcome() {

        // Gather and organize all the current LED data
        HighlightData ledResults = new HighlightData();
	Iterator iter;
        List list;
	// setDevices must be called first, because a null list throws here.
	list = devices;
	iter = list.iterator();

        ThreadPool pool = networkContext.getSession().getThreadPool();

        // GUI Progress Bar stuff
        if (progressMonitor != null) {
            progressMonitor.setMinimum(0, null);
            // The maximum is size-1 even though only menu-enabled devices are counted as jobs.
            progressMonitor.setMaximum(list.size()-1, null);
            progressMonitor.setValue(0, null);
            progressMonitor.showReadOnly(null);
            progressMonitor.setText("Determining LED status for all devices...", null);
	}


        while (iter.hasNext()) {
	    DeviceBase sw = (DeviceBase) iter.next();

        // If it's a menu-enabled device, create a job to get its LED data
            if (sw.isMenuEnabled("FPV Device"))
            {
		// creates the job
		LedJob job = new LedJob(this, ledResults, sw);

	// increments the number of pending jobs
            	synchronized(this)
		{
                	pendingJobs++;
	    }
		// Submitted while getOutcome holds this object's monitor, so a job's final notify cannot
		// happen before wait() below releases it.
		pool.execute(job);
	  }

	}

	// wait for the jobs to finish
	synchronized(this)
	    {
            	// waits for 3 minutes
		try   {
				// Waits until pendingJobs reaches zero or 180000 ms have passed in total.
				long deadline = System.currentTimeMillis() + 3 * 60 * 1000;
				long remaining = 3 * 60 * 1000;
				while (pendingJobs > 0 && remaining > 0) {
					wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}
		}
            	catch (InterruptedException e)
	        	{
            	// log it and go on
                log.error("DeviceLEDAdapter: Interrupted while waiting for LED data - "+e);
            	}
       	}

		// The data may still be incomplete after the wait times out;
		// whatever was collected is returned.

        // Report records that did not match the network data, but still show the device.
        if (!networkContext.isModal()) {
	    iter = ledResults.getModules().iterator(); // check all retrieved data
            while (iter.hasNext()) { // For each device, check if it's consistent

                ModuleInfo moduleInfo = (ModuleInfo)iter.next();

		// A module marked active is logged as not matching the cached network data, but it is
		// still returned.
		if (moduleInfo.active) //used to indicate a bad record
		    log.error("DeviceLEDAdapter: Some LED data did not correspond to the cached network data - "+moduleInfo.description);

	     } // While There's more devices with LEDs
       }

       // GUI Progress Bar stuff
       if (progressMonitor != null) {
            progressMonitor.setValue(0, null);
            progressMonitor.setText("", null);
            progressMonitor.hideReadOnly(null);
       }

       return ledResults;
    }

    static CmsLogger getLog() {
        return log;
    }

}
