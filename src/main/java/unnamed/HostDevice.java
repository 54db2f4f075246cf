/*
 * Adds lazy creation of the device's ClusterCli from the host, port and file fields that
 * DeviceBase provides.
 */
package unnamed;

/**
 * Base of the older 1900/2820 switches, which are managed through their own HTML pages. It gives
 * them the cluster CLI that every device has; each model supplies its own CLI device and panel.
 */
public abstract class HostDevice extends DeviceBase {

    public HostDevice(HelpSession session) {
        super(session);
    }

    public ClusterCli getClusterCli() {
        // Created once; with no host there is nothing to talk to yet, so nothing is cached.
        if (clusterCli == null) {
            // Until a host is set, every call returns null and tries again next time, so callers
            // must check for null.
            if (host == null || host.equals("")) {
                return null;
            }
            clusterCli = new ClusterCli(host, port, file);
        }
        return clusterCli;
    }
}
