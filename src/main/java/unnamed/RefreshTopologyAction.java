package unnamed;

/**
 * This class triggers update of current topology map   
 *
 */
public class RefreshTopologyAction extends ActionBase {
    
    private final CommonSwitch2 layout;    
    private final ActionController topologyController;
     
    /**
     * Constructor by parameters
     */
    public RefreshTopologyAction(ActionController topologyController,CommonSwitch2 layout) { 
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
