package unnamed;

/**
 * This action refreshes current topology map   
 *
 */
public class RedrawTopologyAction extends ActionBase {
    private final ActionController topologyController;
    
    /**
     * Constructor by parameter 
     */
    public RedrawTopologyAction(ActionController topologyController) {
        this.topologyController = topologyController;
    }
     
    /**
     * Initialize action
     */
    public void initialize() {
        this.topologyController.refresh(this);
    }

}
