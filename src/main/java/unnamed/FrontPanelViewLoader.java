/*
 * Loads the front panel controller on the calling thread, then hands FrontPanelInitTask to the
 * Swing event thread and waits for it to finish. The static accessors let that task reach this
 * loader's view and label.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Front panel view thread.
 */
class FrontPanelViewLoader implements Runnable{
	private final JLabel label;
	private final FrontPanelView view;
	FrontPanelViewLoader(FrontPanelView view,JLabel label) {
		this.view = view;
		this.label = label;
	}
	
    public void run() {
   		FrontPanelView.log.info("FrontPanelView::new thread()");
    		
    		view.frontPanelController.load();
    		
   		FrontPanelView.log.info("FrontPanelView::finished init()");
 
   		// finish the initialisation on the Swing thread
   		try {
   			// invokeAndWait blocks until the init task has run, and any failure, including one
   			// thrown inside the task, is logged here.
   			SwingUtilities.invokeAndWait(new FrontPanelInitTask(this));
   		}catch(Exception e) {
   			FrontPanelView.log.error("FrontPanelView: error while loading - "+e.toString() );
   			e.printStackTrace();
   		}
    }
    
    static JLabel getLabel(final FrontPanelViewLoader owner) {
		return owner.label;
	} 
    static FrontPanelView getView(final FrontPanelViewLoader owner) {
		return owner.view;
	}     
}
