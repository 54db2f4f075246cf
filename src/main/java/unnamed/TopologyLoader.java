/*
 * Fetches the cached cluster data, the link speeds and, only when the IPAddr flag is set, the IP
 * address table; each failed fetch is logged and leaves that value null. It then blocks until
 * TopologyPaneUpdater has filled the pane on the event thread and redraws the topology with
 * whatever was loaded. Only after that does it subscribe the controller to pushed cluster-data
 * updates.
 */
package unnamed;

import javax.swing.SwingUtilities;

/** 
 * TopologyLoader
 *
 * Loads the cluster data, fills the topology pane on the event
 * thread and builds the topology.
 *
 */
public class TopologyLoader implements Runnable {
  private final ActionController controller;

  public TopologyLoader(ActionController controller) {
    this.controller = controller;
  }

  public void run() {
    Cluster cluster = null;
    IpAddressTable ipAddresses = null;
    LinkCache actualspeed = null;

    try {
      cluster = (Cluster)controller.framework.getCachedData(
          "clusterdata");
    } catch (HelpException le) {
      ActionController.logger.error(
          "TopologyView: Error while getting [clusterdata] - " +
          le.getMessage());
    }

    try {
      actualspeed = 
        ActionController.loadLinkCache(controller, true);
    } catch (HelpException le) {
      ActionController.logger.error(
          "TopologyView: Error while getting [actualspeeddata] - "
          + le);
    }

    if (ActionController.getPropertyStore(controller).getBooleanProperty("IPAddr"))
    {
      try {
        ipAddresses = 
          (IpAddressTable)controller.framework.getCachedData("ipaddresses");
      } catch (HelpException le) {
        ActionController.logger.error(
            "TopologyView: Error while getting [ipaddresses] - " +
            le.getMessage());
      }
    }

    try {
      // invokeAndWait throws an Error when called on the event thread, so run must be started from
      // another thread.
      SwingUtilities.invokeAndWait(new TopologyPaneUpdater(this));
    } catch (Exception e) {
      ActionController.logger.error(
          "TopologyView: Failed to update the topology scroll pane - " +
          e.getMessage());
    }

    // Called even when fetches failed, with nulls in their place.
    ActionController.updateTopology(controller, cluster, ipAddresses, actualspeed);

    // Allow the ActionController to start pushing on clusterdata
    try {
      controller.framework.addListener("clusterdata", controller);
      controller.framework.startPush("clusterdata");
    } catch (HelpException le) {
      ActionController.logger.error("TopologyView: Exception occured calling startPush(\"clusterdata\")");
    }
  }

  /**
   * Lets TopologyPaneUpdater reach the private controller.
   */
  public static ActionController controllerOf(TopologyLoader loader) {
    return loader.controller;
  }
}
