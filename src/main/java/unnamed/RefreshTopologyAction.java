package unnamed;

/**
 * This class triggers update of current topology map   
 *
 */
public class RefreshTopologyAction extends ActionBase {
    
    private final DeviceBase layout;    
    private final ActionController topologyController;
     
    /**
     * Constructor by parameters
     */
    public RefreshTopologyAction(ActionController topologyController,DeviceBase layout) { 
        this.topologyController = topologyController;
        this.layout = layout;
    }
 
    /**
     * Update current topology map
     */
    public void initialize() {
        // Passes false, unlike ForceRefreshTopologyAction, which passes true for the same layout;
        // this flag is the only difference between the two actions.
        topologyController.applyLayout(this, layout, false);
    }
 
}
