/*
 * Issues PIM and multicast commands through the device's CLI session and parses their replies into
 * lists kept in fields. getMroutes, getGroups and getSources each clear their list, run one
 * command, hand the first response string to the matching parse method and return a read-only view
 * of that list, so it holds only the latest command's rows. hasNext runs the mroute command and
 * reports the forwarding flag read from its first line. The setters and add/remove build command
 * paths and throw on a non-empty reply unless it starts with WARNING, which is only logged;
 * setEnabled throws on any non-empty reply.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Class for the retrieving information pertinent to PIM and Multicast. 
*/
public class MulticastPimInfo extends MrouteReader
{
    /**
     * Shared logger; each parse method logs its raw input and every entry it adds.
     */
    protected static CmsLogger log = CmsLogger.getLogger(2);
    
    /**
     * MrouteCounters entries from the last getMroutes call, one per RP line parsed.
     */
    protected List rpList = new ArrayList();
    /**
     * The entry whose group line carried the all-groups static mapping; null until one is parsed,
     * and reset by each getMroutes call.
     */
    protected MrouteCounters staticRp = null;
    /**
     * MrouteInfo rows from the last getGroups call; getGroup searches this list.
     */
    protected List pimInterfaces = new ArrayList();
    /**
     * McastInfo rows from the last getSources call.
     */
    protected List neighbors = new ArrayList();
    protected List routes = new ArrayList();
    /**
     * Set by parseMrouteOutput from the first reply line; keeps its previous value when the reply
     * is empty.
     */
    protected boolean forwarding = false;

    /**
     * Parses the RP mapping output. Header lines are skipped up to the first blank line. Each line
     * holding "Group(s)" starts a new entry, and any other RP line reuses the previous entry's
     * values through a clone.
     */
    public void parseRpOutput(String output) throws CliException
    {
        log.emit("MulticastPIM_RPInfo: input is:\n" + output);
        LineNumberReader reader = new LineNumberReader(new StringReader(output)); 

        // Read/consume the header lines up to the first blank line
        try {
            String line;

            while ((line = reader.readLine()) != null) {
                // The loop also stops at end of input, so a reply with no blank line leaves
                // nothing for the entry loop below.
                if(line.trim().equals("")) break;
            }

        } catch (IOException e) {
            throw new CliException(
                "Invalid header for show ip pim int output - " + e.toString());
        }
        try {
            String line;

            // A line containing strSubcheck opens a new group entry; any other line containing RP
            // is an extra RP for the current group.
            String strSubcheck = "Group(s)";
            // subnetLine is reused below as the search string for each field in turn.
            String subnetLine = "224.0.0.0/4, Static";
            // mrc is the entry being filled, and it stays set across lines so that a later RP-only
            // line can copy it.
            MrouteCounters mrc = null;
            int ndx1=-1, ndx2=-1;

            while((line = reader.readLine()) != null) {
                if(line.indexOf(strSubcheck) != -1) {
                    mrc = new MrouteCounters();
                    // Find the correct location for Group
                    int start_ndx = line.indexOf(strSubcheck);
                    int end_ndx   = line.indexOf("/");
                    // The group text must end at a slash after Group(s); a line with no slash, or
                    // whose first slash comes earlier, is rejected.
                    if ((start_ndx == -1) || (start_ndx >= end_ndx)) {
                        throw new CliException("The command \"show ip pim rp-address\" returned a malformed" + " result - no group IP");
                    }

                    start_ndx = start_ndx + strSubcheck.length();
                    if(line.charAt(start_ndx) == ':') start_ndx += 2;
                    else start_ndx += 1;
                    mrc.group = line.substring(start_ndx, end_ndx);

                    // Only the all-groups static mapping marks the entry static and is kept in
                    // staticRp; a later line of the same kind replaces it there.
                    if (line.indexOf(subnetLine = "224.0.0.0/4, Static") != -1) {
                        mrc.isStatic = true;
                        staticRp = mrc;
                        log.emit("MulticastRIM_RPInfo: static RP for all groups as been configured");
                    }

                    // The line right after a group line must be that group's RP line; end of input
                    // here is an error.
                    line = reader.readLine();

                    if(line == null) {
                        throw new CliException("The command \"show ip pim rp-address\" returned a malformed" + " result - no RP line");
                    }
                }
                else {
                    // A line before any group line or without an RP (a blank line) is skipped
                    if(mrc == null || line.indexOf("RP") == -1) continue;
                    // Create a clone of the counter
                    mrc = (MrouteCounters)mrc.clone();
                }

                subnetLine = "RP";
                // Find the correct location for RP
                int start_ndx = line.indexOf(subnetLine) + subnetLine.length();
                if(line.charAt(start_ndx) == ':') start_ndx += 2;
                else start_ndx += 1;
                // RP information can be White Space separated or Colon delimited
                int end_ndx   = line.indexOf(' ',start_ndx);

                // The RP value must be followed by a space; a line that ends right after the
                // address is rejected.
                if(end_ndx == -1) {
                    throw new CliException("The command \"show ip pim rp-address\" returned a malformed" + " result - no rendevous point");
                }
                mrc.rendezvousPoint = line.substring(start_ndx, end_ndx);

                subnetLine = ", ";
                // Find the correct location for "info" data
                ndx1 = line.indexOf(subnetLine);
                // info is set only when the line contains ", "; in the example above it becomes
                // "v2v1", the text after the first comma and space.
                if(ndx1 != -1) {
                    mrc.info = line.substring(ndx1 + subnetLine.length());
                }

                // Find the correct location for "Uptime:" field
                if(( line = reader.readLine()) != null &&
                  ((line = reader.readLine()) != null)) {
                    // Two lines are read and only the second is searched for Uptime, so the line
                    // right after the RP line is skipped; if fewer than two lines remain, uptime
                    // and expiry are not set.
                    subnetLine = "Uptime: ";
                    start_ndx = line.indexOf(subnetLine) + subnetLine.length();
                    end_ndx   = line.indexOf(subnetLine = ", ");

                    if((start_ndx == -1) || (end_ndx <= start_ndx)) {
                        throw new CliException("The command \"show ip pim rp-address\" returned a malformed" + " result - no uptime");
                    }

                    // For "Uptime: 01:02:03, expires: never" the start is 0+8=8 and the first ", "
                    // is at 16, giving uptime "01:02:03".
                    mrc.uptime = line.substring(start_ndx, end_ndx);

                    start_ndx = line.indexOf(subnetLine = "expires: ") + subnetLine.length();
                    if(start_ndx == -1) {
                        throw new CliException("The command \"show ip pim rp-address\" returned a malformed" + " result - no expiration");
                    }

                    // Expiry is everything after "expires: ", which is "never" in the same
                    // example.
                    mrc.expires = line.substring(start_ndx);
                }

                // If this is a static route, some data is not available
                if(mrc.isStatic) {
                    mrc.rendezvousPoint = mrc.rendezvousPoint.concat(" (static RP)");
                    if(mrc.info.equalsIgnoreCase("")) mrc.info     = "n/a";
                    if(mrc.uptime.equalsIgnoreCase("")) mrc.uptime   = "n/a";
                    if(mrc.expires.equalsIgnoreCase("")) mrc.expires = "n/a";
                }

                // Each RP line adds one entry, so a group that lists several RPs yields several
                // entries.
                rpList.add(mrc);

                log.emit("MulticastPIM_RPInfo: Added Enty - " + mrc.toString());
            }
        }
        catch (IOException e) {
            throw new CliException("Invalid result row for show ip pim rp - " + e.toString());
        }
    }

    /**
     * Clears rpList and staticRp first so they hold only the latest command's entries. The
     * returned read-only view still reflects later calls that clear and refill the same list.
     */
    public List getMroutes() throws CliException {
        CliSession cs = getDevice().getCliSession();

        rpList.clear();
        staticRp = null;

        // Only the first response string is parsed.
        String resp[] = cs.executeCommand("/exec/show/ip/pim/rp/mapping/CR");

        parseRpOutput(resp[0]);

        return(Collections.unmodifiableList(rpList));
    }

    /**
     * Returns the static all-groups entry found by the last getMroutes call, or null if none was
     * found or getMroutes has not run yet.
     */
    public MrouteCounters getCounters() {
        return(staticRp);
    }

    /**
     * Skips two header lines. Each remaining line is split on whitespace into six fields; a line
     * with fewer tokens throws.
     */
    protected void parseBriefIntOutput(String output) throws CliException
    {
        log.emit("MulticastPIMIntInfo: brief input is:\n" + output);

        LineNumberReader reader = new LineNumberReader(new StringReader(output)); 

        // Read/consume the two header lines
        try {
            // The header lines are skipped without checking their content; if the reply ends here,
            // nothing is parsed.
            for(int i=0; i<2; ++i)
                reader.readLine();
        } catch (IOException e) {
            throw new CliException("Invalid header for show ip pim int output - " + e.toString());
        }

        try {
            String line;
            while ((line = reader.readLine()) != null) {

                log.emit("MulticastPIMIntInfo: Current Line - " + line);

                // Tokens are split on whitespace, so a field that contains spaces shifts the
                // fields after it; tokens past the sixth are ignored.
                StringTokenizer st = new StringTokenizer(line);
                MrouteInfo mri = new MrouteInfo(); 

                try {
                    mri.name = st.nextToken();
                    mri.type = st.nextToken();
                    mri.status = st.nextToken();
                    mri.detail = st.nextToken();
                    mri.value = st.nextToken();
                    mri.description = st.nextToken();
                }
                catch (NoSuchElementException e){
                    // One short line, including a blank one, aborts the whole parse; rows added
                    // before it stay in pimInterfaces.
                    throw new CliException("MulticastPIMIntInfo: Line is missing a value - " + line);
                }

                pimInterfaces.add(mri);

                log.emit("MulticastPIMIntInfo: Added Enty - " + mri.toString());
            }
        }
        catch (IOException e) {
            throw new CliException("Invalid result row for show ip pim int - " + e.toString());
        }
    }

    /**
     * Clears pimInterfaces, runs the PIM interface command and returns a read-only view of the
     * parsed rows, which follows later refills of the same list.
     */
    public List getGroups() throws CliException {
        CliSession cs = getDevice().getCliSession();

        pimInterfaces.clear();

        String resp[] = cs.executeCommand("/exec/show/ip/pim/int/CR");

        parseBriefIntOutput(resp[0]);

        return (Collections.unmodifiableList(pimInterfaces));
    }

    /**
     * Searches the rows from the last getGroups call in order and compares name case-insensitively
     * with each row's type field; returns the first match, or null when none matches or the list
     * is empty.
     */
    public MrouteInfo getGroup(String name) {
        Iterator j = pimInterfaces.iterator();
        while(j.hasNext()) {
            MrouteInfo mri = (MrouteInfo)j.next();
            if(mri.type.equalsIgnoreCase(name)) {
                return(mri);
            }
        }

        return(null);
    }

    /**
     * Skips two header lines, then parses each remaining line into a McastInfo from five required
     * whitespace-separated fields and an optional sixth.
     */
    protected void parseNeighborOutput(String output) throws CliException
    {
        log.emit("MulticastPIMNeighborInfo: input is:\n" + output);

        LineNumberReader reader = new LineNumberReader(new StringReader(output)); 

        // Read/consume the two header lines
        try {
            for(int i=0; i<2; ++i)
                reader.readLine();

        } catch (IOException e) {
            throw new CliException("Invalid header for show ip pim neighbor output - " + e.toString());
        }

        try {
            String line;
            while ((line = reader.readLine()) != null) {

                log.emit("MulticastPIMIntInfo: Current Line - " + line);

                StringTokenizer st = new StringTokenizer(line);
                McastInfo mci = new McastInfo(); 

                try {
                    // Always needs a name
                    mci.name = st.nextToken();
                    // Always needs an address
                    mci.address = st.nextToken();
                    // Always needs a type
                    mci.type = st.nextToken();
                    mci.status = st.nextToken();
                    mci.value = st.nextToken();
                    // Not always needs a description
                    if(st.hasMoreTokens()) {
                        mci.description = st.nextToken();
                    }
                }
                catch (NoSuchElementException e){
                    // Unlike parseBriefIntOutput, a short line does not abort the parse: the entry
                    // keeps the fields already read and is still added below.
                    log.emit("MulticastPIMNeighborInfo: Error processing line - " + e.toString());
                }

                neighbors.add(mci);

                log.emit("MulticastPIMNeighborInfo: Added Enty - " + mci.toString());
            }
        }
        catch (IOException e) {
            throw new CliException("Invalid result row for show ip pim neighbor - " + e.toString());
        }

    }

    /**
     * Clears neighbors, runs the PIM neighbor command and returns a read-only view of the parsed
     * rows.
     */
    public List getSources() throws CliException {
        CliSession cs = getDevice().getCliSession();

        neighbors.clear();

        String resp[] = cs.executeCommand("/exec/show/ip/pim/neighbor/CR");

        parseNeighborOutput(resp[0]);

        return (Collections.unmodifiableList(neighbors));
    }

    /**
     * Reads only the first line: forwarding is true unless that line contains the not-enabled
     * message. An empty reply logs an error and leaves forwarding unchanged.
     */
    protected void parseMrouteOutput(String output) throws CliException
    {
        log.emit("MulticastRouteInfo: input is:\n" + output);

        LineNumberReader reader = new LineNumberReader(new StringReader(output)); 
        String line;

        // Find out whether it's enabled
        try {
            if ((line = reader.readLine()) != null) {
                if(line.indexOf("IP Multicast Forwarding is not enabled.") == -1) {
                    forwarding = true;
                }
                else {
                    forwarding = false;
                }
            }
            else {
                log.error("MulticastRouteInfo: Unable to parse the first line of the input result");
            }
        }
        catch (IOException e) {
            throw new CliException("Invalid result row for show ip mroute - " + e.toString());
        }

        log.emit("MulticastRouteInfo: Forwarding - " + forwarding);
    }

    /**
     * Returns whether multicast forwarding is on; each call runs the command again instead of
     * using the last value.
     */
    public boolean hasNext() throws CliException {
        CliSession cs = getDevice().getCliSession();

        // Only the first line of the output is parsed
        String resp[] = cs.executeCommand("/exec/show/ip/mroute/CR");

        parseMrouteOutput(resp[0]);

        return(forwarding);
    }

    /**
     * Encodes the interface name for the command path, then sets the PIM mode named by prop, e.g.
     * "sparse-mode" gives "/interface/<name>/ip/pim/sparse-mode/CR". A prop of "None", in any
     * letter case, removes dense mode instead.
     */
    public void setProperty(String name, String prop) throws CliException {
        CliSession cs = getDevice().getCliSession();
        String[] resp;

        name = HttpCliEngine.encodeUrl(name);
        if (prop.equalsIgnoreCase("None")) {
            resp = cs.executeCommand("/interface/" + name + "/no/ip/pim/" + "dense/CR");
        }
        else {
            resp = cs.executeCommand("/interface/" + name + "/ip/pim/" + prop + "/CR");
        }

        if(!resp[0].trim().equals("")) {
            if(resp[0].startsWith("WARNING")) {
                log.emit("setMulticastPIM: " + resp[0]);
            }
            else throw new CliException(resp[0].trim());
        }
    }

    /**
     * Turns CGMP on or off for the encoded interface name; false inserts "/no", giving
     * "/interface/<name>/no/ip/cgmp/CR". Replies are handled as in setProperty.
     */
    public void setFlag(String name, boolean prop) throws CliException {
        CliSession cs = getDevice().getCliSession();

        StringBuffer cmd =new StringBuffer();

        name = HttpCliEngine.encodeUrl(name);
        cmd.append("/interface/");
        cmd.append(name);
        if(!prop) {
            cmd.append("/no");
        }
        cmd.append("/ip/cgmp/CR");

        String[] resp = cs.executeCommand(cmd.toString());

        if(!resp[0].trim().equals("")) {
            if(resp[0].startsWith("WARNING")) {
                log.emit("setMulticastCGMP: " + resp[0]);
            }
            else throw new CliException(resp[0].trim());
        }
    }

    /**
     * Configures name as a PIM RP address; unlike the interface methods, name goes into the path
     * without URL encoding.
     */
    public void add(String name) throws CliException {
        CliSession cs = getDevice().getCliSession();
        String[] resp;
        resp = cs.executeCommand("/configure/ip/pim/rp-address/" + name + "/CR");

        if(!resp[0].trim().equals("")) {
            if(resp[0].startsWith("WARNING")) {
                log.emit("setMulticastRP_Address: " + resp[0]);
            }
            else throw new CliException(resp[0].trim());
        }
    }

    /**
     * Removes an RP address with the "no" form of the add command; replies are handled the same
     * way.
     */
    public void remove(String name) throws CliException {
        CliSession cs = getDevice().getCliSession();
        String[] resp;
        resp = cs.executeCommand("/configure/no/ip/pim/rp-address/" + name + "/CR");

        if(!resp[0].trim().equals("")) {
            if(resp[0].startsWith("WARNING")) {
                log.emit("removeMulticastRP_Address: " + resp[0]);
            }
            else throw new CliException(resp[0].trim());
        }
    }

    /**
     * Turns multicast routing on or off; here any non-empty reply, including one that starts with
     * WARNING, throws.
     */
    public void setEnabled(boolean prop) throws CliException {
        CliSession cs = getDevice().getCliSession();

        StringBuffer cmd =new StringBuffer();

        cmd.append("/configure");
        if(!prop) {
            cmd.append("/no");
        }
        cmd.append("/ip/multicast-routing/CR");

        String[] resp = cs.executeCommand(cmd.toString());

        if(!resp[0].trim().equals("")) {
            throw new CliException(resp[0].trim());
        }
    }

}
