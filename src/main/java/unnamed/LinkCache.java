/*
 * Stores LinkInfo entries under a key that is the same whichever end of a link is named local,
 * together with a validity flag that invalidate clears and a PortDataCache.
 */
package unnamed;

import java.util.HashMap;

public final class LinkCache extends CalendarHolder
{

    public LinkCache()
    {
        valid = true;
        linkInfoByKey = new HashMap();
        nameResolver = new PortDataCache();
    }

    public static synchronized String buildKey(LinkRecord linkrecord)
    {
        String s = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4;
        // The endpoint whose name sorts first goes first, so both directions of a link share one
        // key; local "sw2" port "1" with remote "sw1" port "5" gives "sw1|5|sw2|1". Equal names
        // keep the local side first.
        if(linkrecord.localLabel.compareTo(linkrecord.remoteName) > 0)
        {
            s = linkrecord.remoteName;
            s2 = linkrecord.remotePort;
            s1 = linkrecord.localLabel;
            s3 = linkrecord.localPort;
        } else
        {
            s = linkrecord.localLabel;
            s2 = linkrecord.localPort;
            s1 = linkrecord.remoteName;
            s3 = linkrecord.remotePort;
        }
        s4 = (new StringBuffer()).append("").append(s).append('|').append(s2).append('|').append(s1).append('|').append(s3).toString();
        return s4;
    }

    public LinkInfo getLinkInfo(LinkRecord linkrecord)
    {
        // Returns null when no entry has been stored under the record's key.
        return (LinkInfo)linkInfoByKey.get(buildKey(linkrecord));
    }

    void invalidate()
    {
        valid = false;
    }

    public boolean isValid()
    {
        return valid;
    }

    private boolean valid;
    public HashMap linkInfoByKey;
    PortDataCache nameResolver;
    private static CmsLogger log = CmsLogger.getLogger(1);

}
