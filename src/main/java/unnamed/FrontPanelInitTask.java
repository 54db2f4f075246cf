/*
 * Finishes front panel setup after FrontPanelViewLoader has loaded the controller. It removes the
 * loader's label from the view's window and hides the window. Unless the context is modal, it then
 * initialises the view, refreshes the device tree, panels and LEDs, and repaints and revalidates.
 */
package unnamed;

/**
 * Task that initialises the front panel view on the Swing thread.
 */
class FrontPanelInitTask implements Runnable{
	private final FrontPanelViewLoader owner;
	FrontPanelInitTask(FrontPanelViewLoader owner) {
		this.owner = owner;
	}
	
	public void run() {
        FrontPanelViewLoader.getView(owner).window.removeComponent(FrontPanelViewLoader.getLabel(owner));
        FrontPanelViewLoader.getView(owner).window.setDisplayed(false);

    	// A modal context counts as a stop request, so nothing is initialised.
    	if (!FrontPanelViewLoader.getView(owner).context.isModal()) {              	
        	FrontPanelViewLoader.getView(owner).initView();
        	
    		FrontPanelViewLoader.getView(owner).frontPanelController.refreshDeviceTree();
        	FrontPanelViewLoader.getView(owner).frontPanelController.refreshPanels();
        	FrontPanelViewLoader.getView(owner).frontPanelController.refreshLeds();
        	        	
        	FrontPanelViewLoader.getView(owner).frontPanelCanvas.repaint();
        	FrontPanelViewLoader.getView(owner).window.revalidate();
    	}                            
    	else {
       		FrontPanelView.log.info("FrontPanelView: stop request");	
    	}
	}
}
