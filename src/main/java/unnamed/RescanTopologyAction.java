package unnamed;

/**
 * This action refreshes current topology map   
 *
 */
public class RescanTopologyAction extends ActionBase {
    private final ActionController topologyController;

    /**
     * Constructor by parameter 
     */
    public RescanTopologyAction(ActionController topologyController) {
        this.topologyController = topologyController;
    }

    /**
     * Initialize action
     */
    public void initialize() {
        this.topologyController.refresh(this);
    }

}
