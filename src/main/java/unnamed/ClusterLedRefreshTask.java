/*
 * Forces a cluster-LED fetch while locked on the shared cluster framework, so it cannot overlap
 * the data task; a failure only prints a message.
 */
package unnamed;

public class ClusterLedRefreshTask implements Runnable {

  private final ClusterRefresher refresher;

  public ClusterLedRefreshTask(ClusterRefresher refresher) {
    this.refresher = refresher;
  }

  public void run() {
    synchronized(refresher.clusterRef) {
      try {
        refresher.clusterRef.getHistoryData("clusterLED", 0);
      } catch (HelpException e) {
        System.out.println("Forced refresh of cluster LEDs FAILED");
      }
    }
  }
}
