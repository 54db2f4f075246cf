/*
 * Keeps the window it is attached to from closing while the cluster, counting every stack member,
 * holds more than 16 devices. The count is shown through the owning task's message.
 * RemoveFromClusterTask.loadData attaches it.
 */
package unnamed;

class ClusterSizeValidator extends NoOpJobListener {
    private final RemoveFromClusterTask task;

    ClusterSizeValidator(RemoveFromClusterTask task) {
        this.task = task;
    }

    public boolean canClose(ManagedWindow manwin) {
        try {
            Cluster cluster = (Cluster)task.context.getSession().lookup("clusterdata");

            cluster = (Cluster)task.context.getSession().lookup("clusterdata");

            int deviceCount = StackUtil.expandStacks(cluster).size();
            // At exactly 16 the window may close; 17 or more keeps it open.
            boolean canClose = deviceCount<=16;

            if (!canClose) {
                task.showMessage("CMS can manage a maximum of 16 devices,\n" +
                        "including each and any device that may be in a stack.\n" +
                        "There are currently " + deviceCount +  " devices in the cluster.\n" +
                        "Please remove some devices so the maximum limit is not exceeded.");

            }

            return canClose;
        } catch (Exception e) {
            // Any failure in the lookup or the count lets the window close rather than holding it
            // open.
            return true;
        }
    }
}
