/*
 * Forces a cluster-data fetch while locked on the shared cluster framework, so it cannot overlap
 * the LED task; a failure only prints a message.
 */
package unnamed;

public class ClusterDataRefreshTask implements Runnable {

  private final ClusterRefresher refresher;

  public ClusterDataRefreshTask(ClusterRefresher refresher) {
    this.refresher = refresher;
  }

  public void run() {
    synchronized(refresher.clusterRef) {
      try {
        refresher.clusterRef.getHistoryData("clusterdata", 0);
      } catch (HelpException e) {
        System.out.println("Forced refresh of cluster data FAILED");
      }
    }
  }
}
