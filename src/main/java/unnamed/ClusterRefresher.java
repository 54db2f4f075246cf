/*
 * Implements the store interface only to react to unregistration. unregister queues a cluster-data
 * refresh task, plus an LED refresh when the view menu is launched, on the executor that the
 * cluster framework's config supplies. The other members keep nothing, so lookups always miss.
 */
package unnamed;

public class ClusterRefresher implements ClusterStore {

  protected HelpSession context;

  protected ClusterFramework clusterRef;

  public ClusterRefresher(HelpSession context) {
    this.context = context;
    this.clusterRef = context.getSession();
  }

  public void unregister(String poolName) {
    this.refreshClusterData();
    // LED refresh is scheduled only when the toolbar has launched ViewMenu.
    if ((context.getToolbar().isLaunched(ViewMenu.class.getName()))) {
      this.refreshClusterLeds();
    }
  }

  public ManagedWindow lookup(String poolName) { return null; }

  public boolean isRegistered(String poolName) { return false; }

  public void store(String poolName, String windowName) { }

  protected void refreshClusterData() {
    Runnable tmp = new ClusterDataRefreshTask(this);
    clusterRef.getConfig().execute(tmp);
  }

  protected void refreshClusterLeds() {
    Runnable tmp = new ClusterLedRefreshTask(this);
    clusterRef.getConfig().execute(tmp);
  }
}
