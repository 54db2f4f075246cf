package unnamed;

/**
 * Window listener of the topology view: offers to save layout changes
 * and removes the event listeners when the window closes
 *
 */
public class TopologyListenerRemover extends NoOpJobListener {

    private final ActionController topologyController;

    /**
     * Constructor by parameter
     */
    public TopologyListenerRemover(ActionController topologyController) {

        this.topologyController = topologyController;

    }

    /**
     * Stores cluster data, offers to save layout changes and removes
     * the event listeners; always allows the window to close
     */
    public boolean canClose(ManagedWindow window) {

        try {
            // Store cluster data
            topologyController.clusterStore.store("clusterdata", topologyController);
            // If there are changes ask if we should save them
            if (topologyController.layoutState.isLevelRestricted() && topologyController.isModified() && !ActionController.isStale(topologyController) && TopologyManager.hasChanges() && MessageDialog.askYesNo(window,"Save Layout","The layout has changed. Do you want to save the changes?")) {
                TopologyManager.saveChanges();
            }
            // Remove all listeners
            topologyController.layoutState.getToolbar().attachWindow(SaveLayoutMenu.class.getName(), null);
            topologyController.layoutState.getToolbar().attachWindow(TopologyLayoutMenu.class.getName(), null);
            topologyController.layoutState.getToolbar().attachWindow(LinkReportsMenu.class.getName(), null);
        } catch (HelpException e) {
            ActionController.LOG.error("TopologyView: Error removing event listener - " + e.getMessage());
        }
        // Closing is never vetoed, even after a failure.
        return true;
    }

    /**
     * Repaints the workspace if a refresh is pending
     */
    public void onFrameClosed(ManagedWindow window) {
        // Repaint the whole workspace
        if (ActionController.isPendingRefresh()) {
            // The repaint only happens if a refresh was already pending when this window closed.
            Workspace.repaintAll();
        }
        // The flag is set to true on every close, so the next close always repaints.
        ActionController.setPendingRefresh(true);
    }

}
