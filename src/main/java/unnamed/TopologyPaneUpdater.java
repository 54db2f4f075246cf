package unnamed;

import java.awt.BorderLayout;

/** 
 * TopologyPaneUpdater
 * 
 * A Runnable used by the TopologyLoader to set the topology pane's contents.
 *
 */
public class TopologyPaneUpdater implements Runnable {
  private final TopologyLoader loader;

  public TopologyPaneUpdater(TopologyLoader loader) {
    this.loader = loader;
  }

  /**
   * Runs on the event thread through invokeAndWait. The display panel must be added before
   * layoutTopology, and the view refreshed last.
   */
  public void run() {
    TopologyLoader.controllerOf(loader).topologyPane.setViewBackground(
        TopologyLoader.controllerOf(loader).viewBackground);

        TopologyLoader.controllerOf(loader).topologyPane.setErrorShown(false);

        // Set the pane's contents to the topology canvas and lay out the topology.
        TopologyLoader.controllerOf(loader).topologyPane.getContentPanel().add(Workspace.ensureCanvas(), 
            BorderLayout.CENTER);
        TopologyLoader.controllerOf(loader).topologyPane.layoutTopology();

        TopologyLoader.controllerOf(loader).topologyPane.refreshView();
  }
}
