/*
 * Sends cluster-related switch commands through fetchCommandPage, each given as a slash-separated
 * path ending in "/CR", and reads the first element of the returned array. Some methods return the
 * raw array. formatSystemInfo builds a comma-separated device record from show version text, and
 * getClusterSummary builds "name,role,ip". getVirtualIp and getStandbyGroup split the quoted
 * string from getClusterHtml and pick fields by position. The class keeps no state of its own, so
 * each call issues a fresh command.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

public final class ClusterCli extends HttpCliEngine {
    public ClusterCli(String userName, int deviceId, String aclId)
    {
        super(userName, deviceId, aclId);
    }

    /**
     * Sends the port command for aclId and logs the command with its response. A blank response
     * means success, and any other text is thrown as a CliException carrying that text.
     */
    public void splitLongCommand(String aclId)
            throws CliException
    {
        String cmd = new StringBuffer().append("/configure/ip/http/port/").append(aclId).append("/CR").toString();
        String[] data = fetchCommandPage(null, cmd);
        logger.emit(new StringBuffer().append("CommandCLIs: ").append(cmd).append(" response - ").append(data[0]).toString());

        // The empty statement after the if makes a blank response a no-op; data[0] must not be
        // null here.
        if (data[0].trim().equals(""));
        else
            throw new CliException(data[0]);
    }

    /**
     * Follows the same rule as splitLongCommand: only a blank response counts as success.
     */
    public void gatherStats()
            throws CliException
    {
        String[] data = fetchCommandPage(null, "/exec/cluster/gatherstats/CR");
        if (data[0].trim().equals(""));
        else
            throw new CliException(data[0]);
    }

    public String[] getClusterMembersHtml()
    {
        return fetchCommandPage(null, "/exec/show/cluster/members/html/CR");
    }

    public boolean hasClusterMembers()
    {
        boolean retval = true;
        String[] data = fetchCommandPage(null, "/exec/show/cluster/members/html/|/i/,SC,/CR");
        // Returns false when there is no result array or its first element is blank; otherwise
        // returns true.
        if ((data == null) || (data[0].trim().length() <= 0))
            retval = false;
        return retval;
    }

    public String[] getCdpNeighbors()
    {
        return fetchCommandPage(null, "/exec/show/cluster/cdp-neighbors/html/CR");
    }

    public String[] getClusterCandidates()
    {
        return fetchCommandPage(null, "/exec/show/cluster/candidates/html/CR");
    }

    public String[] getNeighborPorts()
    {
        return fetchCommandPage(null, "/exec/show/cluster/port/neighbor/html/CR");
    }

    public String[] getVersionOutput(String ip)
    {
        return fetchCommandPage(ip, "/exec/show/version/CR");
    }

    /**
     * Builds one line in this order: processor, uptime prefix, uptime text, system image, serial
     * number, version, cluster-capable Y/N, Enterprise Edition Y/N, MAC, software type, target IOS
     * version. When data[0] is non-null, each field after the first is preceded by one comma
     * whether or not it was found, so its position stays fixed.
     */
    public String formatSystemInfo(String[] data)
    {
        StringBuffer info = new StringBuffer();

        String processor = extractLine(data[0], "cisco ", "processor");
        if (processor != null)
        {
            info.append(processor);
            // Only the processor text is in the buffer at this point, so an index into processor
            // is also an index into info. "X (Y)" is cut to "X".
            int index = processor.indexOf(" (");
            if (index != -1)
                info = info.delete(index, info.length());
        }

        String upTime = extractLine(data[0], null, " uptime is");
        if (upTime == null)
        {
            info.append(",");
        }
        else
        {
            info.append(",");
            info.append(upTime);
        }

        // Commas in the uptime text become spaces so they cannot split the record into extra
        // fields.
        upTime = extractBetween(data[0], "uptime is", "System");
        if (upTime == null)
        {
            info.append(",");
        }
        else
        {
            info.append(",");
            upTime = upTime.replace(',', ' ');
            info.append(upTime);
        }

        String sysImage = extractLine(data[0], "System image file is \"", "\"");
        if (sysImage == null)
        {
            info.append(",");
        }
        else
        {
            info.append(",");
            info.append(sysImage);
        }

        String serialNum = null;
            if (data[0] != null)
            {
                int pos = data[0].indexOf("System serial number");
                if (pos != -1)
                {
                    // The serial number runs from just after the first ':' past the label to the
                    // end of that line, untrimmed.
                    int endpos = data[0].indexOf("\n", pos);
                    if (endpos == -1)
                    {
                        endpos = data[0].length();
                    }
                    int startpos = data[0].indexOf(":", pos) + 1;
                    serialNum = data[0].substring(startpos, endpos);
                }
            }
            if (serialNum == null)
            {
                info.append(",");
            }
            else
            {
                info.append(",");
                info.append(serialNum);
            }
        // Tries the version ending at a comma first, then falls back to a version with no end
        // marker.
        String version = extractLine(data[0], "Version ", ",");
        if (version == null)
        {
            version = extractLine(data[0], "Version ", null);
            if (version == null)
            {
                info.append(",");
            }
            else
            {
                info.append(",");
                info.append(version);
            }
        }
        else
        {
            info.append(",");
            info.append(version);
        }

        String clusterMember = extractLine(data[0], "Cluster member ", "capable");
        if (clusterMember == null)
        {
            info.append(",N");
        }
        else
        {
            info.append(",Y");
        }

        if (data[0] == null)
        {
            info.append(",N");
        }
        else
        {
            int startIndex = data[0].indexOf("Enterprise Edition");
            if (startIndex == -1)
            {
                info.append(",N");
            }
            else
            {
                info.append(",Y");
            }
        }

        String macAddress = extractLine(data[0], "MAC Address: ", null);
        if (macAddress == null)
        {
            if (data[0] != null)
            {
                int pos2 = data[0].indexOf("MAC Address");
                if (pos2 != -1)
                {
                    int colon = data[0].indexOf(":", pos2);
                    if (colon != -1)
                    {
                        // The fallback takes the 17 characters starting two past the colon, which
                        // is the length of "xx:xx:xx:xx:xx:xx".
                        macAddress = data[0].substring(colon + 2, colon + 19);
                    }
                    else
                    {
                        info.append(",");
                    }
                }
                else
                    info.append(",");
            }
        }
        if (macAddress != null)
        {
            info.append(",");
            StringTokenizer st = new StringTokenizer(macAddress, ":");
            // Six colon-separated groups are joined in pairs with dots and lowercased, so
            // "00:1A:2B:3C:4D:5E" becomes "001a.2b3c.4d5e". Any other shape is logged and appended
            // as it is.
            if (st.countTokens() == 6)
            {
                String result = st.nextToken() + st.nextToken();
                result = result + ".";
                result = result + st.nextToken() + st.nextToken();
                result = result + ".";
                result = result + st.nextToken() + st.nextToken();
                result = result.toLowerCase();
                macAddress = result;
            }
            else
            {
                logger.error("CommandCLIs: Malformed MAC Address encountered");
            }

            info.append(macAddress);
        }

        String softwareType = extractLine(data[0], "Software", "Version");
        if (softwareType == null)
        {
            info.append(",");
        }
        else
        {
            // Strips, in this order, a trailing comma, a trailing ')' and a leading '(', so
            // "(ABC)," becomes "ABC".
            String t = softwareType.trim();
            if (t.endsWith(","))
            {
                t = t.substring(0, t.length() - 1);
            }
            if (t.endsWith(")"))
            {
                t = t.substring(0, t.length() - 1);
            }
            if (t.startsWith("("))
            {
                t = t.substring(1);
            }

            info.append(",");
            info.append(t);
        }

        String iosVersion = extractLine(data[0], "Target IOS Version ", null);
        if (iosVersion == null)
        {
            info.append(",");
        }
        else
        {
            info.append(",");
            info.append(iosVersion);
        }

        return info.toString();
    }

    public String getClusterHtml()
    {
        String[] data = fetchCommandPage(null, "/exec/show/cluster/html/CR");

        // Returns the text between the first pair of double quotes in the response.
        String htmlStr = extractBetween(data[0], "\"", "\"");

        return htmlStr;
    }

    public String getClusterSummary(String ip)
            throws CliException
    {
        StringBuffer result = new StringBuffer();

        String[] data = fetchCommandPage(ip, "/exec/show/cluster/CR");
        // A null, empty or timed-out response throws, with the response text appended to the
        // message when it is non-null.
        if ((data[0] == null) || (data[0].equals("")) || (data[0].indexOf("Operation timed out") != -1))
        {
            String msg = "Failed to gather cluster data from the command switch";
            if (data[0] != null)
                msg = new StringBuffer().append(msg).append(" - ").append(data[0]).toString();
            throw new CliException(msg);
        }

        String clusterName = extractLine(data[0], "switch for cluster \"", "\"");
        if (clusterName == null)
        {
            result.append(",");
        }
        else
        {
            result.append(new StringBuffer().append(clusterName).append(",").toString());
        }

        // The text before " switch for cluster" gives the role: CC if it contains Command, CM if
        // it contains Member, and NC otherwise or when it is missing.
        String role = extractLine(data[0], null, " switch for cluster");
        if (role == null)
            result.append("NC,");
        else if (role.indexOf("Command") != -1)
            result.append("CC,");
        else if (role.indexOf("Member") != -1)
            result.append("CM,");
        else {
            result.append("NC,");
        }

        // The address is looked up in lowercased text, so the result is lowercase. When it is
        // missing, the literal "Cluster" takes its place, for example "name,CC,Cluster".
        String ipAddress = extractLine(data[0].toLowerCase(), "management ip address:", null);
        if (ipAddress != null)
        {
            result.append(ipAddress.trim());
        }
        else
        {
            result.append("Cluster");
        }

        return result.toString();
    }

    public String getVirtualIp()
    {
        String output = getClusterHtml();

        String hsrpIp = "";
        // Takes the tenth comma-separated field (index 9). With fewer fields, elementAt throws
        // ArrayIndexOutOfBoundsException, which is logged, and "" is returned.
        Vector result = Tokenizer2.split(output, ",");
        try
        {
            hsrpIp = (String)result.elementAt(9);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            logger.emit("CommandCLI: Unable to obtain HSRP IP for cluster redundancy because the CLI call returned malformed data.");
        }

        return hsrpIp;
    }

    public String getStandbyName()
    {
        String groupNum = null;

        String[] result = fetchCommandPage(null, "/exec/show/cluster/CR");
        try
        {
            if (result == null) return null;

            if (result[0] == null) return null;

            LineNumberReader reader = new LineNumberReader(new StringReader(result[0]));
            String line;
            String matchStr = new String("Standby Group:");
            // Returns the trimmed text after "Standby Group:" on the first line that contains it;
            // returns null when there is no output or no such line.
            while ((line = reader.readLine()) != null)
            {
                int index = line.indexOf(matchStr);
                if (index == -1) continue;

                groupNum = line.substring(index + matchStr.length()).trim();
                return groupNum;
            }

        }
        catch (IOException e)
        {
            logger.error(new StringBuffer().append("CommandCLIs: Invalid result row for show cluster - ").append(e.toString()).toString());
        }
        return null;
    }

    public String getStandbyGroup()
    {
        String output = getClusterHtml();

        String hsrpGroup = "";
        Vector result = Tokenizer2.split(output, ",");
        try
        {
            // Takes the eleventh field (index 10); a shorter split logs the problem and returns
            // "".
            hsrpGroup = (String)result.elementAt(10);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            logger.emit("CommandCLI: Unable to obtain HSRP group number for cluster redundancy because the CLI call returned malformed data.");
        }

        return hsrpGroup;
    }
    /** True once the command switch reports cluster redundancy (a bound standby group) as enabled. */
    public boolean isStandbyActive()
    {
        String[] result = fetchCommandPage(null, "/exec/show/cluster/CR");
        if ((result == null) || (result[0] == null)) return false;
        String redundancy = extractLine(result[0], "Redundancy:", null);
        return (redundancy != null) && (redundancy.trim().startsWith("Enabled"));
    }

    /**
     * Same result as isStandbyActive, which issues a new show cluster command.
     */
    public boolean isActive() { return isStandbyActive(); }

    /**
     * Same result as getVirtualIp, read from the cluster HTML string.
     */
    public String getIpAddress() { return getVirtualIp(); }
}
