package unnamed;

/**
 * Action that triggers a refresh through MapActions.
 */
class RefreshAction extends ActionBase {
    private final TopologyPane context;

    /** Create a RefreshAction for the given topology pane.
      */
    RefreshAction(TopologyPane context) {
        // The pane is stored but not used by initialize.
        this.context = context;
    }

    public void initialize() {
        MapActions.refresh(this);
    }
}
