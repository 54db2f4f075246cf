/*
 * Refreshes cluster LED state. For an event with ID 5002 it first invalidates the session's
 * "clusterLED" adapter. It then updates the mediator's panels from the current cluster data and
 * reads "clusterLED" back from the session cache.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Runnable that invalidates and revalidates the cluster LED data.
 */
class LedInvalidateTask implements Runnable {
	private final FrontPanelMediator mediator;
	private final ActionEvent event;
	LedInvalidateTask(FrontPanelMediator mediator, ActionEvent event) {
		this.mediator = mediator;
		this.event = event;
	}
	
	public void run() {
    	try {
    		if (event.getID() == 5002) {
    			mediator.context.getSession().invalidateAdapter("clusterLED");
    		}
    	} catch(HelpException e) {
    		FrontPanelMediator.log.error("FrontPanelMediator - unable to invalidate LEDs");

        }
    	    	
    	
	    // Runs even when invalidation failed, so the panels still update.
	    try {	     
	     	mediator.updatePanels2(mediator.getClusterData());
	    	mediator.context.getSession().getCachedData("clusterLED");
	    } catch (HelpException e) {
	    	FrontPanelMediator.log.error("FrontPanelMediator - unable to invalidate LEDs");
	    }    
   }
}
