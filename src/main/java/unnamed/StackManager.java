/*
 * getStackMembers turns "show version" text into member rows. setMembers then builds one
 * StackDevice per row for every stack device in a list, copies the stack's identity onto each
 * member and stores the list under the stack's MAC address. fetchMembers and fetchLinks read that
 * map. All three instance methods synchronize on the object, and setMembers swaps in a whole new
 * map. A stack whose reading fails is still stored, holding whatever members were built before the
 * failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The stack data of the cluster (adapter "stack"): for each stack switch of the cluster, its
 * physical members, read from the member table of the switch's "show version".
 */
public class StackManager extends CalendarHolder
{
    private static CmsLogger logger = CmsLogger.getLogger(2);

    /**
     * Session whose code base host, port and file address the ClusterCli created for each stack.
     */
    private HelpSession context;

    /** Stack MAC address to its list of physical members. */
    private Map stacks = new HashMap();

    public StackManager(HelpSession session)
    {
        context = session;
    }

    /**
     * Rows of the member table of a stack's "show version" output: one String[] per member
     * holding the master mark ("*" or ""), the switch number, the port count, the model, the
     * software version and the image.
     */
    public static List getStackMembers(String versionOutput) throws CliException
    {
        // Null input fails the same way as a missing table, so callers handle a single exception
        // type for both.
        if(versionOutput == null)
            throw new CliException("No version output");
        List rows = new ArrayList();
        StringTokenizer lines = new StringTokenizer(versionOutput, "\n");
        boolean inTable = false;
        while(lines.hasMoreTokens())
        {
            String line = lines.nextToken().trim();
            // Lines before the header are skipped, and the header line itself is consumed by
            // continue, for example "Switch Ports Model SW Version SW Image".
            if(!inTable)
            {
                inTable = line.startsWith("Switch") && line.indexOf("Ports") != -1 && line.indexOf("Model") != -1;
                continue;
            }
            if(line.startsWith("---"))
                continue;
            StringTokenizer words = new StringTokenizer(line);
            String master = "";
            // A leading "*" token is removed before counting, so the master's row is measured the
            // same way as the others.
            if(line.startsWith("*"))
                master = words.nextToken();
            // The table ends at the first line that is not "[*] number ports model ...".
            if(words.countTokens() < 3)
                break;
            String[] row = new String[6];
            row[0] = master;
            // Missing trailing words become "", so every row has six entries and words beyond the
            // fifth are ignored; for example "* 1 52 ModelA 1.0 ImageA" gives
            // {"*","1","52","ModelA","1.0","ImageA"}.
            for(int i = 1; i < 6; i++)
                row[i] = words.hasMoreTokens() ? words.nextToken() : "";
            try
            {
                // The switch number must parse as an integer; the first row whose second column
                // does not parse ends the table, for example a trailing text line of three or more
                // words.
                Integer.parseInt(row[1]);
            }
            catch(NumberFormatException e)
            {
                break;
            }
            rows.add(row);
        }
        // Finding no header, or no valid row after it, is an error and never produces an empty
        // list.
        if(rows.size() == 0)
            throw new CliException("No stack member table in the version output");
        return rows;
    }

    /**
     * Takes the stack switches of a newly built cluster and reads the members of each; switches
     * that are not stacks are skipped.
     */
    public synchronized void setMembers(List devices)
    {
        // A fresh map on each call, so stacks missing from this device list disappear from
        // fetchMembers.
        stacks = new HashMap();
        for(int i = 0; i < devices.size(); i++)
        {
            if(!(devices.get(i) instanceof StackDevice))
                continue;
            StackDevice stack = (StackDevice)devices.get(i);
            List members = new ArrayList();
            try
            {
                // Creates a new CLI client for each stack, addressed from the session's code base.
                ClusterCli cli = new ClusterCli(context.getCodeBase().getHost(), context.getCodeBase().getPort(), context.getCodeBase().getFile());
                String[] version = cli.getVersionOutput(stack.macAddress);
                // A null reply makes getStackMembers throw a CliException, which is caught below
                // and leaves this stack with an empty member list.
                List rows = getStackMembers(version == null ? null : version[0]);
                for(int j = 0; j < rows.size(); j++)
                {
                    String[] row = (String[])rows.get(j);
                    // row[3] is the model column; a model that DeviceBase.create does not turn
                    // into a StackDevice is skipped.
                    DeviceBase unit = DeviceBase.create(context, row[3]);
                    if(!(unit instanceof StackDevice))
                        continue;
                    StackDevice member = (StackDevice)unit;
                    member.logicalStackFlag = true;
                    member.logicalStack = stack;
                    // Cannot fail here, because getStackMembers already checked that row[1]
                    // parses.
                    member.stackPosition = Integer.parseInt(row[1]);
                    member.stackName = row[0].equals("*") ? "Master" : "Member";
                    // For example, stack host "core" and switch number 2 give the label "core-2".
                    member.stackLabel = stack.hostName + "-" + row[1];
                    member.esn = stack.esn;
                    member.address = stack.address;
                    member.macAddress = stack.macAddress;
                    member.status = stack.status;
                    member.hostName = stack.hostName;
                    member.deviceType = row[3];
                    member.ipAddress = stack.ipAddress;
                    member.label = stack.label;
                    // The master's serial number and uptime are the lines above the member table;
                    // another member's are in its own "Switch 0N" section, whose first value is its uptime.
                    int own = row[0].equals("*") ? 0 : version[0].indexOf((row[1].length() == 1 ? "Switch 0" : "Switch ") + row[1] + "\n");
                    // own is 0 for the master, so substring(own) is the whole output. For switch 3
                    // the search text is "Switch 03\n" and for switch 12 it is "Switch 12\n". A
                    // result of -1 leaves serialNumber and systemInfo unset.
                    if(own != -1)
                    {
                        // The formatted system info is read as comma fields: field 4 becomes the
                        // serial number, and for the master only, field 2 becomes the system info.
                        CommaList info = new CommaList(cli.formatSystemInfo(new String[] {version[0].substring(own)}));
                        member.serialNumber = info.getValue(4);
                        member.systemInfo = (own == 0) ? info.getValue(2) : cli.extractBetween(version[0].substring(own), ": ", "\n").replace(',', ' ');
                    }
                    // Each member builds its own slot, which the stack's combined slot is made of.
                    member.updateMenus();
                    members.add(member);
                }
            }
            catch(Exception e)
            {
                // Any failure, including a bad CLI reply, is logged and ends this stack's member
                // loop, while the loop over the other stacks carries on.
                logger.error("StackManager: Unable to read the members of stack [" + stack.hostName + "] - " + e);
            }
            stacks.put(stack.macAddress, members);
        }
    }

    /** The physical members of the stack with the given MAC address (empty if unknown). */
    public synchronized List fetchMembers(String stackKey)
    {
        // Returns the stored list itself, not a copy; an unknown key gets a new empty list on each
        // call.
        List members = (List)stacks.get(stackKey);
        return (members == null) ? new ArrayList() : members;
    }

    /**
     * The links between the members of the stack; the version output names no stack cables, so
     * there are none to report.
     */
    public synchronized List fetchLinks(String stackKey)
    {
        return new ArrayList();
    }
}
