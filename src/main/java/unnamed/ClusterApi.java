/*
 * Declares cluster calls that throw CliException or return command output; ClusterMemberClient
 * implements them over a CLI session.
 */
package unnamed;

public interface ClusterApi extends RoutingDataSource
{
    public void setClusterMemberMac(String interfaceIp, String password) throws CliException;
    public void removeClusterMember(String ipAddr) throws CliException;
    public String disableClusterEnable(String name);
    public String enableCluster(String interfaceIp, long rank);
}
