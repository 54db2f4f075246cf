package unnamed;

/**
 * This action lays out the current topology map
 *
 */
public class LayoutTopologyAction extends ActionBase {
    
    private final ActionController topologyController;
        

    /**
     * Constructor by parameter
     */
    public LayoutTopologyAction(ActionController topologyController) { 
        this.topologyController = topologyController;
    }
 
    /**
     * Lay out the topology map
     */
    public void initialize() {
        this.topologyController.layout(this);
    }

}
