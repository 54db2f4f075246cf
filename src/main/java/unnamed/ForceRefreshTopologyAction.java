package unnamed;

/**
 * This class forces an update of current topology map   
 *
 */
public class ForceRefreshTopologyAction extends ActionBase {
    
    private final DeviceBase layout;    
    private final ActionController topologyController;
     
    /**
     * Constructor by parameters
     */
    public ForceRefreshTopologyAction(ActionController topologyController,DeviceBase layout) { 
        this.topologyController = topologyController;
        this.layout = layout;
    }
 
    /**
     * Update current topology map
     */
    public void initialize() {
        // Passes true, unlike RefreshTopologyAction, which passes false; otherwise both apply the
        // layout given at construction in the same way.
        topologyController.applyLayout(this, layout, true);
    }
 
}
