/*
 * Sends cluster configuration commands through the device's PasswordCliSession as slash-separated
 * paths ending in /CR. Member add and remove check the first output string and throw CliException
 * when it contains %ERROR, while enable and disable return that string unchecked.
 */
package unnamed;

public class ClusterMemberClient extends AbstractSessionHolder implements ClusterApi
{
    public void setClusterMemberMac(String mac, String passWd)
        throws CliException
    {
        String cmd = new StringBuffer().append("/configure/cluster/member/mac/").append(PasswordCliSession.encodeUrlPath(mac)).toString();
        PasswordCliSession session = getDevice().getSession();
        // An empty password leaves the password segment off; otherwise the password is wrapped in
        // double quotes and the quoted form is encoded as one path segment.
        if (passWd.compareTo("") != 0)
    cmd = new StringBuffer().append(cmd).append("/password/").append(PasswordCliSession.encodeUrlPath(new StringBuffer().append("\"").append(passWd).append("\"").toString())).toString();
        String[] data = session.executeCommand(new StringBuffer().append(cmd).append("/CR").toString());
        if (data[0].indexOf("%ERROR") != -1)
            throw new CliException(data[0]);
    }

    public void removeClusterMember(String name) throws CliException 
    {
        String cmd = new StringBuffer().append("/configure/no/cluster/member/").append(PasswordCliSession.encodeUrlPath(name)).append("/CR").toString();
        PasswordCliSession session = getDevice().getSession();
        String[] data = session.executeCommand(cmd);    
        if (data[0].indexOf("%ERROR") != -1)
            throw new CliException(data[0]);
    }
    
    public String disableClusterEnable(String ipAddress) {    
        PasswordCliSession session = getDevice().getSession();
        String cmd = new StringBuffer().append("/configure/no/cluster/enable/").append(PasswordCliSession.encodeUrlPath(ipAddress)).append("/CR").toString();
        return session.executeCommand(cmd)[0];  
    }

    public String enableCluster(String name, long rank) {
        PasswordCliSession session = getDevice().getSession();
        // The rank is appended as a plain decimal, e.g. a name encoding to sw1 with rank 3 gives
        // /configure/cluster/enable/sw1/3/CR.
        String cmd = new StringBuffer().append("/configure/cluster/enable/").append(PasswordCliSession.encodeUrlPath(name)).append("/").append(rank).append("/CR").toString();
        return session.executeCommand(cmd)[0];
    }
}
