package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that gathers the interface statistics shown by a PortStatisticsPage.
 */
class PortStatsLoader

{
    
    private final PortStatisticsPage controller;
  
    // Device and management connection info
    private DeviceBase device;
    private CliDevice statsClient;
    private String deviceId;

    // Interface info
    private String[] interfaceNames;
    private String[] descriptions;
    private String[] speeds;
    private String[] statuses;    

    // VDSL-specific info
    private String[] vdslUpstreamSpeeds;
    private String[] vdslDownstreamSpeeds;
    private String[] sessionLabels;
    private String[] sessionTypes;
    private String[] sessionNames;
    private String[] sessionFlags;

    // The start and end counter snapshots and the data computed
    // from their comparison.
    private CounterSnapshot startCounters[];
    private CounterSnapshot endCounters[];
    private double[] inRates;
    private double[] outRates;
    private double[] inPacketRates;
    private double[] outPacketRates;
    private double[] inDiscardRates;
    private double[] outDiscardRates;

    // The row data objects used for each statistics table.
    private List rateRows;
    private List inputCounterRows;
    private List outputCounterRows;
    private List sessionRows;

    // Flag to indicate whether the tables have been initialized or not
    private boolean loaded;

    // Number formatters
    private NumberFormat rateFormat;
    private NumberFormat countFormat;

    // Offset to use in SWVDSL session tables since sessions are the last
    // n rows of the device interface table.
    private int sessionOffset;

    /**
     * @param controller PortStatisticsPage which owns and uses this helper
     * @param device  switch to monitor interfaces for
     */
    public PortStatsLoader(final PortStatisticsPage controller, DeviceBase device) {


        this.controller = controller;
        this.device  = null;
        this.loaded = false;

        // Create the number formats
        rateFormat = new DecimalFormat("0.#####");
        countFormat = new DecimalFormat("0.#");


        // Set the selected device client.
        this.setDevice(device);
    }

    public void setDevice(DeviceBase device) 
    {
        // Set the device to monitor
        this.device  = device;
        this.statsClient = device.getCliDevice(); 
        this.deviceId = device.getDeviceId(); 

        // Mark the tables as not yet initialized.
        this.loaded = false;
    }

    public void refresh() 
    {
        // Get the port names so that we can get the data.
        interfaceNames = statsClient.getPortNameList(deviceId);
            
        // Invalid interface counter data.
        if((interfaceNames[0].indexOf("Invalid input")) != -1) {
            PortStatisticsDialog.setRefreshPending(PortStatisticsPage.getOwner(controller), true);
            return;
        }

        // Initialize the rows and columns for each table.
        initRows();
    
        // Read the start counters.
        startCounters  = statsClient.getEthernetCounters(deviceId);
  
        // Error case
        if (startCounters == null) {
            PortStatisticsDialog.setRefreshPending(PortStatisticsPage.getOwner(controller), true);
            return;
        }
        
        // Other interface data needed to complete the statistics 
        // overview tables.
        descriptions = statsClient.getPortDescriptionRows(deviceId);
        speeds = statsClient.getPortSpeedActualRows(deviceId);
        statuses  = statsClient.getPortStateRows(deviceId);

        // Check the defaults.
        fillDefaultSpeeds();

        // VDSL-specific data.
        if(device.isMenuEnabled("is_vdsl_switch")) {
            initSessionRows();
            vdslUpstreamSpeeds = statsClient.getVdslUpstreamRate(deviceId);
            vdslDownstreamSpeeds = statsClient.getVdslDownstreamRate(deviceId);
            sessionLabels = statsClient.getVdslSnr(deviceId);
            sessionTypes = statsClient.getVdslUpstreamErrors(deviceId);
            sessionNames = statsClient.getVdslDownstreamErrors(deviceId);
            sessionFlags = statsClient.getVdslLink(deviceId);
        }

        // sleep for the refresh interval.
        try { Thread.sleep(PortStatisticsPage.getRefreshIntervalMs(controller)); } 
        catch (InterruptedException ie) {}

        // Refresh the counters.
        endCounters = statsClient.getEthernetCounters(deviceId); 

        // Error case
        if (endCounters == null) {
            PortStatisticsDialog.setRefreshPending(PortStatisticsPage.getOwner(controller), true);
            return;
        }
        // Calculate the new data to display.
        computeRates();
    
        // Update the statistics tables by assigning the new values 
        // for each row.
        fillRows();
 
        // VDSL-specific session rows.
        if(device.isMenuEnabled("is_vdsl_switch")) 
            fillSessionRows();
    }

    /** 
     * Populate the default speeds.
     * Gigabit ports without a reported speed get a default value.
     */
    private void fillDefaultSpeeds() {
        String[] oSpeeds = new String[speeds.length];

        // Loops over interfaceNames, so speeds and statuses must be at least as long as it.
        for(int idx = 0; idx < interfaceNames.length; idx++) 
        {
            // Gigabit Ethernet without a reported speed
            if(  interfaceNames[idx].startsWith("Gi") && (speeds[idx].length() == 0)) 
                // Default
                if( statuses[idx].equals("DOWN") ) 
                    speeds[idx] = PortStatisticsPage.getNaValue(controller);
                else
                    speeds[idx] = "1000";    
        }
    }

    /**
    * Compare two sets of counters to create values for display.
    * It is assumed that both sets have the same list of interfaces
    * in the same order.
    */
    private void computeRates() 
    {
        // Initialize the computed values based on the number of
        // statistics records.
        int numStats = interfaceNames.length;
        // One slot per interface name; computeRates reads both snapshots at the same index, so
        // each snapshot must list the interfaces in the order of interfaceNames.
        inRates = new double[numStats];
        outRates = new double[numStats];
        inPacketRates = new double[numStats];
        outPacketRates = new double[numStats];
        inDiscardRates = new double[numStats];
        outDiscardRates = new double[numStats];

        // Gather raw data to create the rates.
        long elapsedMillis = endCounters[0].getCreationTime() - startCounters[0].getCreationTime();
        double elapsedSeconds = elapsedMillis/1000.0;
        // The bit rates below are divided by milliseconds times 1000, so the result is in megabits
        // per second when the octets are counted as bytes.
        double adjustedMillis = elapsedMillis*1000;

        // Both snapshots are indexed by interface position. A counter that is not a decimal number
        // makes Long.parseLong throw NumberFormatException out of refresh.
        for(int idx = 0; idx < numStats; idx++) { 
            long startInOctets = Long.parseLong(startCounters[idx].getRxBytes());
            long endInOctets = Long.parseLong(endCounters[idx].getRxBytes());
            long startOutOctets = Long.parseLong(startCounters[idx].getBytes());
            long endOutOctets = Long.parseLong(endCounters[idx].getBytes());
            // Multicast plus broadcast is the non-unicast count. The packet totals below add
            // unicast to it.
            long startInNonUnicast = Long.parseLong(startCounters[idx].getRxMulticastFrames()) + 
                Long.parseLong(startCounters[idx].getRxBroadcastFrames());
            long startInPackets = startInNonUnicast + Long.parseLong(startCounters[idx].getRxUnicastFrames());       
            long startOutNonUnicast = Long.parseLong(startCounters[idx].getMulticastFrames()) + 
                Long.parseLong(startCounters[idx].getBroadcastFrames());
            long startOutPackets = Long.parseLong(startCounters[idx].getUnicastFrames()) + startOutNonUnicast;  
            long endInNonUnicast = Long.parseLong(endCounters[idx].getRxMulticastFrames()) + 
                Long.parseLong(endCounters[idx].getRxBroadcastFrames());
            long endInPackets = Long.parseLong(endCounters[idx].getRxUnicastFrames()) + endInNonUnicast;     
            long endOutNonUnicast = Long.parseLong(endCounters[idx].getMulticastFrames()) + 
                Long.parseLong(endCounters[idx].getBroadcastFrames());
            long endOutPackets = Long.parseLong(endCounters[idx].getUnicastFrames()) + endOutNonUnicast;

            // Compute the packet rates.
            inPacketRates[idx] = unwrapCounter(endInPackets - startInPackets)/elapsedSeconds;
            outPacketRates[idx] = unwrapCounter(endOutPackets - startOutPackets)/elapsedSeconds;

            // Rates of the multicast and broadcast counters.
            inDiscardRates[idx] = unwrapCounter(endInNonUnicast - startInNonUnicast)/elapsedSeconds;
            outDiscardRates[idx] = unwrapCounter(endOutNonUnicast - startOutNonUnicast)/elapsedSeconds;

            // Compute the bit rates.
            inRates[idx] = (unwrapCounter(endInOctets - startInOctets)*8 + 
                20*8*unwrapCounter(endInPackets - startInPackets)) / adjustedMillis;
            outRates[idx] = (unwrapCounter(endOutOctets - startOutOctets)*8 + 
                20*8*unwrapCounter(endOutPackets - startOutPackets)) / adjustedMillis;
        }
    }

    /** 
     * Unwrapping the counter (converting the negative difference to a positive one)
     */
    private long unwrapCounter(long aCounter) {
        // A negative difference is treated as one counter wrap and gets the constant 9999999999
        // added. Example: -5 becomes 9999999994.
        if (aCounter < 0) return (9999999999L + aCounter);
        else return aCounter;
    }

    /**
    * Input utilization of an interface
    */
    private String inUtilization(int aStatIdx){
        String inUtilization;

        try {
            // The speed must parse as a whole number; "N/A" and an empty speed fall through to the
            // catch. A zero speed gives Infinity or NaN, not an exception.
            long speed = Long.parseLong(speeds[aStatIdx]);
            double util_m = (inRates[aStatIdx] / speed) * 100;
            inUtilization = rateFormat.format(util_m);
        }
        catch (NumberFormatException nfe) {
            // Invalid input
            inUtilization = PortStatisticsPage.getNaValue(controller);
        }
        return inUtilization;
    }

    /**
    * Output utilization of an interface
    */
    private String outUtilization(int aStatIdx){
        String outUtilization = "";

        try {
            long speed = Long.parseLong(speeds[aStatIdx]);
            double util_m = (outRates[aStatIdx] / speed) * 100;
            outUtilization = rateFormat.format(util_m);
        }
        catch (NumberFormatException nfe) {
            // Invalid input
            outUtilization = PortStatisticsPage.getNaValue(controller);
        }
        return outUtilization;
    }

    /**
    * Get the output utilization of the given SWVDSL session interface,
    * computed as the output bit rate divided by the session upstream
    * speed times 100. N/A is returned if the session flag lacks the
    * up value (the link is down), if the session data is incomplete or if the speed is
    * not a number.
    *
    * @param aRowIdx the row index used to retrieve session data for
    * an row in a SWVDSL session table.
    * @return the computed utilization for the session row
    */
    public String sessionOutUtilization(int aRowIdx) {
        String outUtilization;
        
        // Ignore interface utilization if the status data is invalid.
        if(sessionFlags.length == sessionRows.size()) {

            if((sessionFlags[aRowIdx].indexOf(PortStatisticsPage.getUpValue(controller))) == -1){
                outUtilization = PortStatisticsPage.getNaValue(controller);
            }
            else {
                try {
                    // sessionOffset maps a session row to its position in the interface arrays,
                    // since sessions are a block within that list.
                    double util_m = (outRates[aRowIdx + sessionOffset] / Long.parseLong(vdslUpstreamSpeeds[aRowIdx]))  * 100;
                    outUtilization = rateFormat.format(util_m);
                }
                catch (NumberFormatException nfe) {
                    // Invalid input
                    outUtilization = PortStatisticsPage.getNaValue(controller);
                }       
            }
        }
        else {
            outUtilization = PortStatisticsPage.getNaValue(controller);
        }
        return outUtilization;
    }

    /**
    * Get the input utilization of the given SWVDSL session interface,
    * computed as the input bit rate divided by the session downstream
    * speed times 100. N/A is returned if the session flag lacks the
    * up value (the link is down), if the session data is incomplete or if the speed is
    * not a number.
    *
    * @param aRowIdx the row index used to retrieve session data for a row
    * in a SWVDSL session table.
    * @return the computed utilization for the session interface
    */
    public String sessionInUtilization(int aRowIdx) {
        String inUtilization;

        // Check that the session data is available.
        if(sessionFlags.length == sessionRows.size()) {

            if((sessionFlags[aRowIdx].indexOf(PortStatisticsPage.getUpValue(controller))) == -1){
                inUtilization = PortStatisticsPage.getNaValue(controller);
            }
            else {
                try {
                    double util_m = (inRates[aRowIdx + sessionOffset] / Long.parseLong(vdslDownstreamSpeeds[aRowIdx]))  * 100;
                    inUtilization = rateFormat.format(util_m);
                }
                catch (NumberFormatException nfe) {
                    // Invalid input
                    inUtilization = PortStatisticsPage.getNaValue(controller);
                }
            }
        }
        else {
            inUtilization = PortStatisticsPage.getNaValue(controller);
        }
        return inUtilization;
    }

    // Helper methods that let you get the specific "cell" values per row of a table.

    /**
     * Return the label ID of a SWVDSL session.
     */
    public String sessionLabel(int aRowIdx) {
        String retVal;

        if(sessionLabels.length == sessionRows.size()) 
            retVal = sessionLabels[aRowIdx];
        else 
            retVal = PortStatisticsPage.getNaValue(controller);
        
        return retVal;
    }

    /**
     * Return the type of  a SWVDSL session.
     */
    public String sessionType(int aRowIdx) {
        String retVal;

        if(sessionTypes.length == sessionRows.size()) 
            retVal = sessionTypes[aRowIdx];
        else 
            retVal = PortStatisticsPage.getNaValue(controller);
        return retVal;
    }

    /**
     * Return the session name.
     */
    public String sessionName(int aRowIdx) {
        String retVal;
        // Only checks that a name exists for the row.
        if(sessionNames.length > aRowIdx) 
            retVal = sessionNames[aRowIdx];
        else 
            retVal = PortStatisticsPage.getNaValue(controller);
        
        return retVal;
    }

    /**
     * Create the row data used in the statistics tables. 
     */
    private void initRows() {
    
        // Create the initial set of ObjectArray objects for each row.
        rateRows = new ArrayList();
        inputCounterRows = new ArrayList();
        outputCounterRows = new ArrayList();
        // An empty key index array; these rows have no key columns.
        int[] keyIndexes = new int[0];
        for(int i = 0; i < interfaceNames.length; i++) {
            ObjectArray  rateRow = new ObjectArray(new String[PortStatisticsPage.getOverviewColumns(controller).length], keyIndexes);
            rateRows.add(rateRow);
        
            ObjectArray  inputRow = new ObjectArray(new String[PortStatisticsPage.getUnicastColumns(controller).length], keyIndexes);
            inputCounterRows.add(inputRow);

            ObjectArray  outputRow = new ObjectArray(new String[PortStatisticsPage.getErrorColumns(controller).length], keyIndexes);
            outputCounterRows.add(outputRow);
        }

        // Associate the table models with the data in the data 'rows'.
        PortStatisticsPage.getOverviewTable(controller).setItems(rateRows);
        PortStatisticsPage.getTransmitTable(controller).setItems(inputCounterRows);
        PortStatisticsPage.getReceiveTable(controller).setItems(outputCounterRows);

        // Set the flag that indicates that the tables have been 
        // initialized.
        loaded = true;
    }

    /**
     * Create a table model for the SWVDSL session tables. 
     * Called only for VDSL switches.
     */
    private void initSessionRows() {
        // Wipe out any existing values.
        sessionRows = new ArrayList();

        // Create the initial set of ObjectArray objects for each row.
        boolean isFirst = true;
        int startIdx = -1;
        int[] keyIndexes = new int[0];
        for(int i = 0; i < interfaceNames.length; i++) {
            // Rows are counted for every matching name, but the offset assumes all matching
            // interfaces are contiguous after the first.
            if(interfaceNames[i].indexOf(PortStatisticsPage.getLongReachValue(controller)) != -1) {
                // First time only, bookmark the start of the sessions.
                if(isFirst) {
                    startIdx = i;
                    isFirst = false;
                }
                ObjectArray  sessionRow = new ObjectArray(new String[PortStatisticsPage.getLreColumns(controller).length], keyIndexes);
                sessionRows.add(sessionRow);
            }
        }
        // Set the offset for populating row data.
        sessionOffset = startIdx;
            
        // Associate the table model with the data in the 'rows' collection.
        PortStatisticsPage.getLreTable(controller).setItems(sessionRows);
    }

    /**
     * Populate the data in the table.
     */
    private void fillRows() {
        // Update the all other table rows.
        for(int i = 0; i < rateRows.size(); i++) {
            // Overview table data
            ObjectArray  nextRow = (ObjectArray)(rateRows.get(i));
            // Column positions must match the order in PortStatisticsPage's column arrays.
            nextRow.setItem(0, interfaceNames[i]);
            nextRow.setItem(1, descriptions[i]);
            nextRow.setItem(2, rateFormat.format(outRates[i]));
            nextRow.setItem(3, rateFormat.format(inRates[i]));
            nextRow.setItem(4, outUtilization(i)); 
            nextRow.setItem(5, inUtilization(i));
            nextRow.setItem(6, countFormat.format(outPacketRates[i]));
            nextRow.setItem(7, countFormat.format(inPacketRates[i]));
            nextRow.setItem(8, countFormat.format(outDiscardRates[i]));
            nextRow.setItem(9, countFormat.format(inDiscardRates[i]));
            nextRow.setItem(10, endCounters[i].getTotalFramesString());
            nextRow.setItem(11, endCounters[i].getTotalErrors());

            // Xmit table data    
            ObjectArray  xmitRow = (ObjectArray)(inputCounterRows.get(i));
            xmitRow.setItem(0, interfaceNames[i]);
            xmitRow.setItem(1, descriptions[i]);
            xmitRow.setItem(2, endCounters[i].getUnicastFrames());
            xmitRow.setItem(3, endCounters[i].getMulticastFrames());
            xmitRow.setItem(4, endCounters[i].getBroadcastFrames());
            xmitRow.setItem(5, endCounters[i].getBytesString());
            xmitRow.setItem(6, endCounters[i].getExcessiveCollisions());
            xmitRow.setItem(7, endCounters[i].getLateCollisions());

            // Rcv table data
            ObjectArray  rcvRow = (ObjectArray)(outputCounterRows.get(i));
            rcvRow.setItem(0, interfaceNames[i]);
            rcvRow.setItem(1, descriptions[i]);
            rcvRow.setItem(2, endCounters[i].getRxUnicastFrames());
            rcvRow.setItem(3, endCounters[i].getRxMulticastFrames());
            rcvRow.setItem(4, endCounters[i].getRxBroadcastFrames());
            rcvRow.setItem(5, endCounters[i].getErrorCountString());
            rcvRow.setItem(6, endCounters[i].getAlignmentErrors());
            rcvRow.setItem(7, endCounters[i].getFcsErrors());
            rcvRow.setItem(8, endCounters[i].getCollisionFragments());
            rcvRow.setItem(9, endCounters[i].getUndersizeFrames());
            rcvRow.setItem(10, endCounters[i].getOversizeFrames());
        }

        // Update the table models over all their columns.
        PortStatisticsPage.getOverviewTable(controller).removeRange(0, PortStatisticsPage.getOverviewColumns(controller).length - 1);
        PortStatisticsPage.getTransmitTable(controller).removeRange(0, PortStatisticsPage.getUnicastColumns(controller).length - 1);
        PortStatisticsPage.getReceiveTable(controller).removeRange(0, PortStatisticsPage.getErrorColumns(controller).length - 1);
    }

    /**
     * Populate the data for the SWVDSL session tables.
     * Called only for VDSL switches.
     */
    private void fillSessionRows() {
        // Update rows that are part of the session tables.
        for(int i = 0; i < sessionRows.size(); i++) {

            // Refresh all the calculated and non-calculated data.
            ObjectArray  nextRow = (ObjectArray)(sessionRows.get(i));
            // Session row i corresponds to interface i + sessionOffset.
            nextRow.setItem(0, interfaceNames[i+sessionOffset]);
            nextRow.setItem(1, descriptions[i+sessionOffset]);
            nextRow.setItem(2, sessionOutUtilization(i));
            nextRow.setItem(3, sessionInUtilization(i));
            nextRow.setItem(4, sessionLabel(i));
            nextRow.setItem(5, sessionType(i));
            nextRow.setItem(6, sessionName(i));
        }
       
        // Update the table model over all its columns.
        PortStatisticsPage.getLreTable(controller).removeRange(0, PortStatisticsPage.getLreColumns(controller).length - 1);
    }
}
