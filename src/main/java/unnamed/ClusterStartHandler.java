package unnamed;

/*
 * Registers the front panel controller for the cluster data and LED features.
 */
class ClusterStartHandler extends NoOpJobListener {
    private final FrontPanelView view;   
	ClusterStartHandler(FrontPanelView view){
		this.view = view;
	}
	
    public boolean canClose(ManagedWindow host) {
        // The context is marked modal first, so a loader still running skips its view setup.
        view.context.setModal(true);
        view.context.setUserData(null);
        
        view.frontPanelController.register();
    	try{
  	    	// A failed store is ignored, and closing is still allowed.
  	    	view.session.store("clusterdata", view.frontPanelController);
  	    	view.session.store("clusterLED", view.frontPanelController);
    	}catch(HelpException e){
    		//dont care
    	}    	
        return true;
    }   
}
