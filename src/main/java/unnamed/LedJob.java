/*
 * Runnable that DeviceLedAdapter queues on a thread pool, one per device, to fetch that device's
 * LED module data. Unless the session is modal, the result is added to the shared HighlightData.
 * Then, under the owner's monitor, the job advances the progress panel and decrements the owner's
 * pendingJobs. When the count reaches zero or below, it notifies the thread waiting in getOutcome.
 */
package unnamed;

class LedJob implements Runnable {

    HighlightData ledResults;
    DeviceBase device;
    ModuleInfo ledData = null;
    private final DeviceLedAdapter owner;

    public LedJob(DeviceLedAdapter in, HighlightData ledResults, DeviceBase device) {
        owner = in;
        this.ledResults = ledResults;
        this.device = device;

        DeviceLedAdapter.getLog().emit("LEDJob: New instance for ["+device.getDesignation()+"].");
    }

    public void run() {

         try {
	     // Get just this switch's latest LED data
             ledData = device.getLedStatus(owner.networkContext);
             if (ledData != null) ledData.device = device;

             if (owner.networkContext.isModal()) {

                  // in modal mode the result is not collected
                  owner.pendingJobs = 1;
	     }
	     else {

             ledResults.addModule(ledData);
             }

	}
         catch (Exception e) {
            DeviceLedAdapter.getLog().error("LEDJob: An exception occurred for switch ["+device.getDesignation()+"] while getting its LED data - "+e);
       }

        // Even in case of exceptions, report number of jobs done/remaining
            synchronized(owner) {
		        if (owner.progressMonitor != null) {
		            owner.progressMonitor.increment(null);
            }
             // The decrement happens even when the fetch threw, so a failed device does not hold
             // up the waiting getOutcome.
             owner.pendingJobs--;
             if (owner.pendingJobs <= 0) {
                DeviceLedAdapter.getLog();
                owner.notify();
            }

	}
    }
}
