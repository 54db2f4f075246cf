package unnamed;

/**
 * This action resets the layout of current topology map   
 *
 */

public class ResetTopologyAction extends ActionBase {
    private final ActionController topologyController;
    
    /**
     * Constructor by parameter 
     */
    public ResetTopologyAction(ActionController topologyController) { 
        this.topologyController = topologyController;
    }
     
    /**
     * Initialize action
     */
    public void initialize() {
        // The second argument is always null here; only the action itself identifies the caller.
        this.topologyController.resetLayout(this,null);
    }
    
}
