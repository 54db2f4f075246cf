package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <B>Reads and writes the QoS queue settings of a device through its CLI.</B><BR />
 */

public class QosQueueConfigurator extends C3550QosQueue
{
 
    private void logInfo(String logMessage)
    {
        logger.emit(logMessage);
    }

    private void logWarning(String logMessage)
    {
        logger.error(logMessage);
    }

    /**
     * Logs the CLI command to be executed
     *
     * @param command - CLI command to be executed.
     */
    private void logCommand(String command)
    {
        logger.emit("CLOTRQoSQueue: Executing CLI : " + command);
    }

    /**
     * Logs the CLI output
     *
     * @param result - CLI output
     */
    private void logCliOutput(String result)
    {
        if (verbose) {
            logInfo("CLOTRQoSQueue : CLI Output :");
            logInfo(result);
        }
    }

    /**
     * Passes the CLI command to the device session and returns the CLI output.
     *
     * @param command - CLI command to be executed.
     *
     * @return CLI output.
     */
    private String execCli(String command)
    {
        PasswordCliSession device = getDevice().getDevice();
        logCommand(command);
        String result[] = device.executeCommand(command);
        logCliOutput(result[0]);
        return result[0];
    }

    /** Parses the int after the colon of a string such as:<BR>
     *  <B>name: 80</B>
     */
    private int parseColonInt(String val)
    {
        // Only the text between the first and second colon is parsed; a string with no colon
        // throws NoSuchElementException.
        StringTokenizer parser = new StringTokenizer(val, ":");
        parser.nextToken();
        int value = 0;
        try {
            value = Integer.parseInt(parser.nextToken().trim());
        } catch (NumberFormatException e) {
            // not a number, 0 is returned
        }
        return value;
    }
    
    
    /** Parses an int array from a string, skipping tokens that are no numbers. */
    private int[] parseIntList(String val)
    {
        // Tokens are split on whitespace only, so "10,20" is dropped whole and does not give 10
        // and 20.
        StringTokenizer parser = new StringTokenizer(val);
        Vector list = new Vector();
        while (parser.hasMoreTokens()) {
            String nextToken = parser.nextToken();
            try {
                int b = Integer.parseInt(nextToken);
                list.addElement(new Integer(b));
            } catch (NumberFormatException e) {
                // not a number, skipped
            }
        }
        int[] result = new int[list.size()];
        for (int y = 0; y < list.size(); y++) {
            result[y] = ((Integer) (list.elementAt(y))).intValue();
        }
        return result; 
    }
    
    private QsetTable parseQueueSet(String input)
    {
        // The text is split by line, so blank lines vanish; the header is the first line, two
        // lines follow it and then five data lines. Fewer lines throw NoSuchElementException from
        // nextToken.
        StringTokenizer parser = new StringTokenizer(input, "\n");
        String first = parser.nextToken();
        // Determine Queue Set Id
        String qsetid = first.substring(first.indexOf(":") + 1, first.length()).trim();
        int id = 0;
        try {
            id = Integer.parseInt(qsetid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QsetTable table = new QsetTable(id);
        // Skip the header lines
        parser.nextToken();
        parser.nextToken();
        String fourthline = parser.nextToken();
        String fithline = parser.nextToken();
        String sixthline = parser.nextToken();
        String seventhline = parser.nextToken();
        String eighthline = parser.nextToken();
        // Parse int arrays from lines
        int columnOne[] = parseIntList(fourthline);
        int queue1[] = parseIntList(fithline);
        int queue2[] = parseIntList(sixthline);
        int queue3[] = parseIntList(seventhline);
        int queue4[] = parseIntList(eighthline);
        table.setColumnOne(columnOne);
        // Row i + 1 takes the i-th value of each of the four lines
        for (int i = 0; i < 4; i++) {
            int row[] = new int[4];
            row[0] = queue1[i];
            row[1] = queue2[i];
            row[2] = queue3[i];
            row[3] = queue4[i];
            table.setRow(i + 1, row);
        }
        return table;
    }
    
    /***************************************************************************
    * Reads both queue sets from the device.
    ***************************************************************************/
    public QsetTable[] getQueueSets() throws CliException
    {
        PasswordCliSession device = getDevice().getDevice();
        QsetTable sets[] = new QsetTable[2];
        // Issue CLI and receive result back
        String result[] = device.executeCommand("/exec/show/mls/qos/queue-set/CR");
        if (result[0] != null && !result[0].equals("")) {
            // Two queue sets coming back separate into two arrays
            int seperator = result[0].lastIndexOf("Queueset:");
            // Cutting at seperator - 1 moves the character before the marker into the second set;
            // the line split in parseQueueSet drops it when it is a newline.
            String set1 = result[0].substring(0, (seperator - 1));
            String set2 = result[0].substring((seperator - 1), result[0].length());
            // Start parsing out the results
            sets[0] = parseQueueSet(set1);
            sets[1] = parseQueueSet(set2);
        } else {
            throw new CliException("CLOTRQoSQueue:CLI Failed : /exec/show/mls/qos/queue-set/CR");
        }
        return sets;
    }
    
    /** Writes a queueset entry to the device. */
    public void setEntry(QsetTable queueSet) throws CliException
    {
        // Rows are read with indexes 1 to 4 and columns 1 to 5 below, so each row needs at least
        // six entries.
        int queue1[] = queueSet.getRow(1);
        int queue2[] = queueSet.getRow(2);
        int queue3[] = queueSet.getRow(3);
        int queue4[] = queueSet.getRow(4);
        // The buffers command takes column 1 of all four rows, then each threshold command takes
        // columns 2 to 5 of one row.
        execCli("/configure/mls/qos/queue-set/output/" + queueSet.getId()
                        + "/buffers" + "/" + queue1[1] + "/" + queue2[1] + "/"
                        + queue3[1] + "/" + queue4[1] + "/CR");
        // Queue 1
        execCli("/configure/mls/qos/queue-set/output/" + queueSet.getId()
                        + "/threshold/" + (1) + "/" + queue1[2] + "/"
                        + queue1[3] + "/" + queue1[4] + "/" + queue1[5] + "/CR");
        // Queue 2
        execCli("/configure/mls/qos/queue-set/output/" + queueSet.getId()
                        + "/threshold/" + (2) + "/" + queue2[2] + "/"
                        + queue2[3] + "/" + queue2[4] + "/" + queue2[5] + "/CR");
        // Queue 3
        execCli("/configure/mls/qos/queue-set/output/" + queueSet.getId()
                        + "/threshold/" + (3) + "/" + queue3[2] + "/"
                        + queue3[3] + "/" + queue3[4] + "/" + queue3[5] + "/CR");
        // Queue 4
        execCli("/configure/mls/qos/queue-set/output/" + queueSet.getId()
                        + "/threshold/" + (4) + "/" + queue4[2] + "/"
                        + queue4[3] + "/" + queue4[4] + "/" + queue4[5] + "/CR");
    }

    /***************************************************************************
    * Assigns the given queue set to each of the named interfaces.
    ***************************************************************************/
    public void setEntries(int queueSetId, List interfaceNames) throws CliException
    {
        PasswordCliSession device = getDevice().getDevice();
        // A null list sends nothing, but the session has already been fetched above.
        if (interfaceNames == null) {
            return;
        }
        Iterator iter = interfaceNames.iterator();
        while (iter.hasNext()) {
            String interfaceName = (String) iter.next();
            device.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(interfaceName)
                            + "/queue-set/" + queueSetId + "/CR");
        }
    }

    private void readInputQueue(QosTable table) throws CliException
    {
        PasswordCliSession device = getDevice().getDevice();
        String result[] = device.executeCommand("/exec/show/mls/qos/input-queue/CR");
        if (result[0] != null && !result[0].equals("")) {
            // Two header lines are skipped; after them the input is read in a fixed order: buffers
            // B, buffers A, priority bandwidth, then two threshold lines.
            StringTokenizer inputParser = new StringTokenizer(result[0], "\n");
            // Skip the header lines
            inputParser.nextToken();
            inputParser.nextToken();
            int[] bufferB = parseIntList(inputParser.nextToken());
            int[] bufferA = parseIntList(inputParser.nextToken());
            // Priority queue values
            int[] bandwidth2 = parseIntList(inputParser.nextToken());
            // Threshold Values
            int[] threshold2 = parseIntList(inputParser.nextToken());
            int[] threshold3 = parseIntList(inputParser.nextToken());
            table.setBufferB(bufferB);
            table.setBufferA(bufferA);
            // When both bandwidth entries are nonzero the second wins, since its width and height
            // are set last.
            if (bandwidth2[0] != 0) {
                table.setWidth(1);
                table.setHeight(bandwidth2[0]);
            }
            if (bandwidth2[1] != 0) {
                table.setWidth(2);
                table.setHeight(bandwidth2[1]);
            }
            // Two Thresholds in the array are combined
            int handlerValues[][] = new int[2][];
            handlerValues[0] = threshold2;
            handlerValues[1] = threshold3;
            QueueMapping widgets = new QueueMapping("");
            widgets.setValues(handlerValues);
            table.setHandler(widgets);
        } else {
            throw new CliException("CLOTRQoSQueue:CLI Failed : /exec/show/mls/qos/input-queue/CR");
        }
    }
    
    /** Gets all current settings. */
    public QosTable getSettings() throws CliException
    {
        QosTable settings = new QosTable();
        // Read Queue Sets
        QsetTable sets[] = getQueueSets();
        settings.setEntry(1, sets[0]);
        settings.setEntry(2, sets[1]);
        // Input queue settings
        readInputQueue(settings);
        // Retrieves the input DSCP QUEUE Mapping
        Object dscpQueue[] = readDscpQueueMap("input");
        settings.setPrimary(0, (int[]) dscpQueue[0]);
        settings.setTertiary(0, (int[]) dscpQueue[1]);
        // Retrieves the output DSCP QUEUE Mapping
        dscpQueue = readDscpQueueMap("output");
        settings.setPrimary(1, (int[]) dscpQueue[0]);
        settings.setTertiary(1, (int[]) dscpQueue[1]);
        // Retrieves the input CoS QUEUE Mapping
        Object cosQueue[] = readCosQueueMap("input");
        settings.setQuinary(0, (int[]) cosQueue[0]);
        settings.setSenary(0, (int[]) cosQueue[1]);
        // Retrieves the output CoS QUEUE Mapping
        cosQueue = readCosQueueMap("output");
        settings.setQuinary(1, (int[]) cosQueue[0]);
        settings.setSenary(1, (int[]) cosQueue[1]);
        
        // Flags are cleared after loading so that applySettings only writes parts changed later.
        settings.clearFlags();
        return settings;
    }
    
    
    /** Applies the flagged parts of the table to the device through the CLI. */
    public boolean applySettings(QosTable profile1) throws CliException
    {
        // Flag numbers pick what to write: 0 queue sets, 5 priority queue, 7 and 8 input bandwidth
        // and buffers, 6 thresholds, 1 to 4 the maps.
        if (profile1.isFlagSet(0)) {
            setEntry(profile1.getEntry(1));
            setEntry(profile1.getEntry(2));
        }
        if (profile1.isFlagSet(5)) {
            containsRange(profile1.getWidth(), profile1.getHeight());
        }
        if (profile1.isFlagSet(7)) {
            isValidRange(profile1.getBufferA());
        }
        if (profile1.isFlagSet(8)) {
            hasRanges(profile1.getBufferB());
        }
        if (profile1.isFlagSet(6)) {
            containsAllRanges(profile1.getHandler().getValues());
        }
        if (profile1.isFlagSet(1)) {
            applyMap("dscp-map", "input", "queue", profile1.takeSecondary(0));
            applyMap("dscp-map", "output", "queue", profile1.takeSecondary(1));
        }
        if (profile1.isFlagSet(2)) {
            applyMap("dscp-map", "input", "threshold", profile1.takeQuaternary(0));
            applyMap("dscp-map", "output", "threshold", profile1.takeQuaternary(1));
        }
        if (profile1.isFlagSet(3)) {
            applyMap("cos-map", "input", "queue", profile1.getQuinaryAt(0));
            applyMap("cos-map", "output", "queue", profile1.getQuinaryAt(1));
        }
        if (profile1.isFlagSet(4)) {
            applyMap("cos-map", "input", "threshold", profile1.getSenary(0));
            applyMap("cos-map", "output", "threshold", profile1.getSenary(1));
        }
        // The results of the other helper calls are ignored; a map that is not written makes
        // applyMap throw.
        return true;
    }
    
    /*
     * <B>Queue Map Methods</B><BR>
     */
    public void removeRanges(int[] dscpQueue) throws CliException
    {
        applyMap("cos-map", "output", "queue", dscpQueue);
    }
    
    public void enableRanges(int[] dscpQueue) throws CliException
    {
        applyMap("cos-map", "input", "queue", dscpQueue);
    }
    
    public void clearRanges(int[] dscpQueue) throws CliException
    {
        applyMap("cos-map", "output", "threshold", dscpQueue);
    }
    
    public void disableRanges(int[] dscpQueue) throws CliException
    {
        applyMap("cos-map", "input", "threshold", dscpQueue);
    }
    
    public void unselectRanges(int[] dscpQueue) throws CliException
    {
        applyMap("dscp-map", "output", "threshold", dscpQueue);
    }
    
    public void selectRanges(int[] dscpQueue) throws CliException
    {
        applyMap("dscp-map", "input", "threshold", dscpQueue);
    }
    
    public void validateRanges(int[] dscpQueue) throws CliException
    {
        applyMap("dscp-map", "output", "queue", dscpQueue);
    }
    
    public void lockRanges(int[] dscpQueue) throws CliException
    {
        applyMap("dscp-map", "input", "queue", dscpQueue);
    }
    
    /**
     * Changes the input bandwidth settings.
     * @param val bandwidth values of the two input queues.
     */
    public boolean isValidRange(int[] val)
    {
        PasswordCliSession device = getDevice().getDevice();
        device.executeCommand("/configure/mls/qos/srr-queue/input/bandwidth/" + val[0]
                        + "/" + val[1] + "/CR");
        return true;
    }
    
    public boolean hasRanges(int[] val)
    {
        PasswordCliSession device = getDevice().getDevice();
        device.executeCommand("/configure/mls/qos/srr-queue/input/buffers/" + val[0]
                        + "/" + val[1] + "/CR");
        return true;
    }
    
    /**
     * Sets the input threshold settings.
     * @param table values <BR>
     * table[0] = first threshold of each input queue<BR>
     * table[1] = second threshold of each input queue<BR>
     */
    public boolean containsAllRanges(int[][] table)
    {
        PasswordCliSession device = getDevice().getDevice();
        String s3 = "/configure/mls/qos/srr-queue/input/threshold";
        // Each command takes one column of the table, both thresholds of one queue; table[1][0] is
        // the second threshold of queue 1.
        String s4 = "/1/" + table[0][0] + "/" + table[1][0] + "/CR";
        String s5 = "/2/" + table[0][1] + "/" + table[1][1] + "/CR";
        execCli(s3 + s4);
        execCli(s3 + s5);
        return true;
    }
    
    /**
     * Applies changes to the priority queue.
     * @param id id of the input queue that becomes the priority queue;
     * 0 sets the bandwidth of both queues to 0.<BR>
     * @param val bandwidth.
     */
    public boolean containsRange(int id, int val)
    {
        PasswordCliSession device = getDevice().getDevice();
        // An id of 0 writes bandwidth 0 to both queues and ignores val.
        if (id == 0) {
            execCli("/configure/mls/qos/srr-queue/input/priority-queue/1/bandwidth/0/CR");
            execCli("/configure/mls/qos/srr-queue/input/priority-queue/2/bandwidth/0/CR");
        } else {
            execCli("/configure/mls/qos/srr-queue/input/priority-queue/" + id
                            + "/bandwidth/" + val + "/CR");
        }
        return true;
    }
    
    /**
     * Reads the input or output DSCP-QUEUE map from the device. <BR>
     * result[0] = DSCP array<BR>
     * result[1] = QUEUE array<BR>
     */
    private Object[] readDscpQueueMap(String typ) throws CliException
    {
        Object toReturn[] = new Object[2];
        // Both arrays have a fixed size of 64; more matching tokens throw
        // ArrayIndexOutOfBoundsException, fewer leave zeros at the end.
        int queue[] = new int[64];
        int dscp[] = new int[64];
        PasswordCliSession sess = getDevice().getDevice();
        String result[] = sess.executeCommand("/exec/show/mls/qos/maps/dscp-" 
                        + typ + "-q/CR");
        if (result[0] != null && !result[0].equals("")) {
            StringTokenizer parser = new StringTokenizer(result[0]);
            // The three header tokens are skipped.
            parser.nextToken();
            parser.nextToken();
            parser.nextToken();
            // Parse m-n pairs
            int count = 0;
            while (parser.hasMoreTokens()) {
                String token = parser.nextToken();
                // Only five-character tokens with a dash are read, such as "10-02", which gives
                // dscp 10 and queue 2; other tokens are skipped.
                if (token.indexOf("-") == -1 || token.length() != 5) {
                    continue;
                }
                StringTokenizer secParser = new StringTokenizer(token, "-");
                int start = Integer.parseInt(secParser.nextToken());
                int end = Integer.parseInt(secParser.nextToken());
                dscp[count] = start;
                queue[count] = end;
                count++;
            }
        } else {
            throw new CliException("CLOTRQoSQueue:CLI Failed : /exec/show/mls/qos/maps/dscp-"
                            + typ + "-q/CR");
        }
        toReturn[0] = dscp;
        toReturn[1] = queue;
        return toReturn;
    }
    
    /**
     * Applies the changes to the input or output maps.<BR>
     * @param map "dscp-map" or "cos-map".<BR>
     * @param typ "input" or "output".<BR>
     * @param threshold "queue" or "threshold".<BR>
     * @param arr the map values; null leaves the device unchanged.<BR>
     */
    public boolean applyMap(String map, String typ, String threshold,
                    int[] arr)  throws CliException
    {
        if (arr == null) {
            return true;
        }
        Object obj;
        try {
            // The class is loaded once and kept in qosMapApiClass for later calls; a failure of the
            // map service is thrown on below as a CliException.
            obj = getDevice().getService((qosMapApiClass == null) 
                            ? (qosMapApiClass = loadClassByName("unnamed.QosMapApi")) 
                            : qosMapApiClass, this);
            QosMapApi da = (QosMapApi) obj;
            da.configure(map, typ, threshold, QosUtils.toIntegers(arr));
        } catch (Exception hexE) {
          hexE.printStackTrace();
          throw new CliException("CLOTRQoSQueue:CLI Failed : " + map + " " + typ + " " + threshold + " " + hexE.getMessage());
        }
        return true;
    }
    
    /** Retrieves the input or output COS-Q-Mapping. */
    private Object[] readCosQueueMap(String typ) throws CliException
    {
        Object toReturn[] = new Object[2];
        // Eight slots are used; more than eight pairs throw ArrayIndexOutOfBoundsException.
        int queue[] = new int[8];
        int cos[] = new int[8];
        PasswordCliSession sess = getDevice().getDevice();
        // Retrieve data
        String res[] = sess.executeCommand("/exec/show/mls/qos/maps/cos-" + typ
                        + "-q/CR");
        if (res[0] != null && !res[0].equals("")) {
            StringTokenizer parser = new StringTokenizer(res[0], "\n");
            // Skip the first three lines, the fourth holds the data
            parser.nextToken();
            parser.nextToken();
            parser.nextToken();
            String four = parser.nextToken();
            // Parse data, each id has an equal amount of parameters
            String lev = four.substring(four.indexOf(":") + 1);
            StringTokenizer cosParser = new StringTokenizer(lev, "- ");
            int count = 0;
            while (cosParser.hasMoreTokens()) {
                try {
                    int first = Integer.parseInt(cosParser.nextToken().trim());
                    int second = Integer.parseInt(cosParser.nextToken().trim());
                    cos[count] = first;
                    queue[count] = second;
                    count = count + 1;
                } catch (NumberFormatException e) {
                    throw new CliException("Unable to parse CoS-QueueMapping.");
                }
            }
        } else {
            throw new CliException("CLOTRQoSQueue:CLI Failed : /exec/show/mls/qos/maps/cos-"
                            + typ + "-q/CR");
        }
        toReturn[0] = cos;
        toReturn[1] = queue;
        return toReturn;
    }
    
    /*
     * <B>Output Queueing Methods</B><br>
     */
    
    /** Reads the queueing settings of the profile's interface into the profile. */
    public void setTarget(QueueProfile table) throws CliException
    {
        PasswordCliSession ss = getDevice().getDevice();
        String comm = "/exec/show/mls/qos/interface/"
                        + PasswordCliSession.encodeUrlPath(table.getName()) + "/queueing/CR";
        String res1[] = ss.executeCommand(comm);
        if (res1[0] != null && !res1[0].equals("")) {
            // The profile is deactivated before parsing and stays that way if parsing stops early.
            table.deactivate();
            // Parse data
            StringTokenizer parser = new StringTokenizer(res1[0], "\n");
            String line = null;
            while (parser.hasMoreTokens()) {
                line = parser.nextToken();
                if (line.startsWith("Shaped queue weights")) {
                    break;
                }
            }
            // line is null only when the output has no lines; if no line starts with the marker,
            // the last line is used as the shaped weights.
            if (line == null) {
                logWarning("Parsing of " + comm + " failed.");
                return;
            }
            int shaped[] = parseIntList(line);
            line = parser.nextToken();
            // Write into output object
            table.setInboundIds(parseIntList(line));
            table.setOutboundIds(shaped);
            line = parser.nextToken();
            // This line is read and then ignored; the priority is taken from the line after it.
            parseColonInt(line);
            line = parser.nextToken();
            int qlevel = parseColonInt(line);
            table.setPriority(qlevel);
        } else {
            throw new CliException("CLOTRQoSQueue:CLI Failed : " + comm);
        }
    }

    /**
     * Sets the share and shape bandwidth of the given interfaces.<BR>
     */
    public void mergeRanges(int shaped[], int bandwidth[], List interfaces)
    {
        PasswordCliSession sess = getDevice().getDevice();
        String tx = "/";
        String rx = "/";
        // bandwidth must be at least as long as shaped; e.g. shaped {1,2} gives the path "/1/2/".
        for (int i = 0; i < shaped.length; i++) {
            tx = tx + shaped[i] + "/";
            rx = rx + bandwidth[i] + "/";
        }
        for (int i = 0; i < interfaces.size(); i++) {
            String device = PasswordCliSession.encodeUrlPath((String)interfaces.get(i));
            sess.executeCommand("/interface/" + device + "/srr-queue/bandwidth/share"
                           + tx + "CR");
            sess.executeCommand("/interface/" + device + "/srr-queue/bandwidth/shape"
                            + rx + "CR");
        }
    }

    public Range getSelectionModel()
    {
        return new Range(1, 100);
    }

    public Range getSummary()
    {
        return new Range(1, 255);
    }

    public Range getDetails()
    {
        return new Range(0, 65535);
    }

    public int getCount()
    {
        return 3;
    }

    static Class qosMapApiClass;

    /**
     * A missing class is turned into NoClassDefFoundError, an Error that the catch of Exception in
     * applyMap does not catch.
     */
    static Class loadClassByName(String name)
    {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 
    private static String qosRootPath = "/exec/show/mls/qos";
    private static CmsLogger logger = CmsLogger.getPrimary();
    private static boolean verbose = false;
}
