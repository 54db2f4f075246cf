package unnamed;

/**
 * This action closes the current topology map
 *
 */
public class CloseTopologyAction extends ActionBase {
    
    private final ActionController topologyController;
      
    /**
     * Constructor by parameter
     */
    public CloseTopologyAction(ActionController topologyController) { 
        this.topologyController = topologyController;
    }
 
    /**
     * Initializes action
     */
    public void initialize() {
        // The action hands itself to the controller, so the controller knows which action asked
        // for the close.
        this.topologyController.close(this);
    }
}
