/*
 * Samples QoS traffic counters from a device and feeds them to a chart as timestamped
 * observations. configure sets the mode, selected indexes and directions, and setDevice and
 * setDeviceName supply the source that loadStats needs, so all three must run before sample.
 * sample calls loadStats, which passes the device name to four statistics models and copies their
 * paired incoming and outgoing values into two-row arrays through fillStats. The mode picks one
 * array (0 DSCP, 1 COS, 2 queue, 3 policer), and each selected index becomes one or two named
 * series. Model classes are looked up by name once and cached in static fields.
 */
package unnamed;

import custom.CiscoChartPanel;

/**
 * This class graphs current QoS traffic statistics.
 */
public class QosChartPanel extends ChartScroller {

    /**
     * Overridden with an empty body.
     */
    protected void resetLastData(){};

    /**
     * Shared by all instances; log sends observation messages through it for DSCP, COS and queue
     * modes, while the policer branch of sample does not log.
     */
    private static CmsLogger logger = CmsLogger.getDefault();
    private static boolean loggingEnabled = true;

    private void log(String m) {
        logger.emit(m);
    }

    /**
     * 0 DSCP, 1 COS, 2 queue and 3 policer, as the switch in sample reads it; set only by
     * configure.
     */
    private int chartMode;
    private boolean incomingEnabled;
    private boolean outgoingEnabled;
    /**
     * Each array has row 0 for incoming, enqueued or in-profile values and row 1 for outgoing,
     * dropped or out-of-profile values, with one column per DSCP, COS value, queue or policer;
     * loadStats replaces all four on every call.
     */
    int[][] dscpStats;
    int[][] cosStats;
    int[][] queueStats;
    int[][] policerStats;
    /**
     * Column indexes into the chosen array, except in queue mode, where they are queue numbers
     * starting at 1.
     */
    private int[] selectedIndexes;
    private DeviceBase device;
    private String deviceName;

    /**
     * Constructor.
     *
     * @param source the ChartPanel that will be used to plot the data
     */
    public QosChartPanel(CiscoChartPanel source, int totalDataPoints, int
                         sampleIntervalSeconds) {
        super(source, totalDataPoints, sampleIntervalSeconds);
        // Allocates the inherited labels array with eight slots.
        labels = new String[8];
    }

    /**
     * Copies count pairs from data into the two rows of rates, reading index1 for row 0 and index2
     * for row 1; rates needs at least count columns, and a value that is not an Integer fails the
     * cast.
     */
    private void fillStats(IndexedValues data,
                           int[][] rates,
                           int count,
                           int index1,
                           int index2) {
        // Each valueAt call moves that counter on to its next value, so column i receives the
        // i-th pair.
        for (int i = 0; i < count; i++) {
            Integer value = (Integer)data.valueAt(index1);
            rates[0][i] = value.intValue();
            value = (Integer) data.valueAt(index2);
            rates[1][i] = value.intValue();
        }
    }

    /**
     * Load the most recent QoS statistics rates.
     */
    private void loadStats() throws AclLoadException {
	// The main DSCP stats
	DscpStatsSource dscp =
	    (DscpStatsSource)
	    device.getModel(dscpStatsSourceClass == null 
		  ? (dscpStatsSourceClass = classForName("unnamed.DscpStatsSource")) : dscpStatsSourceClass, this);
	// Each model receives deviceName before its values are copied.
	dscp.onValueChanged2(deviceName);

	dscpStats = new int[2][64];
	// 64 columns, one per DSCP value, taken from indexes 1 and 2.
	fillStats(dscp, dscpStats, 64, 1, 2);

	// The COS stats
	CosStatsSource cos =
	    (CosStatsSource)
	    device.getModel(cosStatsSourceClass == null 
	          ? (cosStatsSourceClass = classForName("unnamed.CosStatsSource")) : cosStatsSourceClass, this);
	cos.onSelected(deviceName);

	cosStats = new int[2][8];
	// 8 COS columns taken from indexes 4 and 5.
	fillStats(cos, cosStats, 8, 4, 5);

	QueueStatsSource queue =
	    (QueueStatsSource)
	    device.getModel(queueStatsSourceClass == null 
	          ? (queueStatsSourceClass = classForName("unnamed.QueueStatsSource")) : queueStatsSourceClass, this);
	PolicerStatsSource profiles =
	    (PolicerStatsSource)
	    device.getModel(policerStatsSourceClass == null 
	          ? (policerStatsSourceClass = classForName("unnamed.PolicerStatsSource")) : policerStatsSourceClass, this);
	// The queue stats: column 0 holds queue 1, as the queue values are chosen from 1 to 4.
	queue.onTextChanged(deviceName);
	queueStats = new int[2][4];
	fillStats(queue, queueStats, 4, 7, 8);
	profiles.onValueChanged(deviceName);

        // One column read from indexes 9 and 10 of the queue source; sample shows row 0 as
        // Inprofile and row 1 as Outprofile.
        policerStats = new int[2][1];
	fillStats(queue, policerStats, 1, 9, 10);
    }

    /**
     * Adds the latest data points of the selected series to the ChartPanel.
     */
    protected void sample() {
	// Stamped before any early return, so a skipped sample still updates lastDataTime.
	lastDataTime = System.currentTimeMillis();

        // Don't sample lists of empty objects from the device.
        if (selectedIndexes == null || selectedIndexes.length == 0) {
            // Policer mode needs no selection because it always plots the single policer column.
            if (chartMode != 3) {
                return;
            }
        }
        
	try {
	   // A failed load skips this sample, so no observation is added for this time.
	   loadStats();
	} catch (AclLoadException e) {
	    e.printStackTrace();
            return;
	}

	String mode = "";
	int[][] stats = null;
	switch (chartMode) {
	    case 0:
	        mode = "DSCP:";
	        stats = dscpStats;
	        break;
	    case 1:
	        mode = "COS:";
	        stats = cosStats;
	        break;
	    case 2:
	        mode = "Queue:";
	        stats = queueStats;
	        break;
            case 3:
	        mode = "Policer";
	        stats = policerStats;
	        break;
	}

        // Past the early return, a null or empty selection reaches this point only in policer
        // mode, where the loop below is not used.
        int selectedIndexesLength = selectedIndexes != null
            ? selectedIndexes.length : 0;
        if (chartMode != 3) {
	    for (int i = 0; i < selectedIndexesLength ; i++) {
	        if (incomingEnabled) {
	            // For example, COS mode with index 2 gives the label Incoming:COS:2 and the value
	            // cosStats[0][2]; queue mode with queue 1 gives Enqueued:Queue:1 from
	            // queueStats[0][0].
	            String incomingLabel = (chartMode == 2 ? "Enqueued:" :"Incoming:" ) + mode + selectedIndexes[i];
	            // Each selected index must be below the column count of the chosen mode, for
	            // example under 8 for COS; queues are numbered from 1.
	            double incomingData = stats[0][selectedIndexes[i] - (chartMode == 2 ? 1 : 0)];
	            super.chartPanel.newObservation(
		        incomingLabel,
		        lastDataTime,
		        incomingData);
	            log("Adding Observation : "
		        + incomingLabel
		        + ","
		        + lastDataTime
		        + ","
		        + incomingData);
	        }
                if (outgoingEnabled){
	            String outgoingLabel =  (chartMode == 2 ? "Dropped:" :"Outgoing:" ) + mode + selectedIndexes[i];
	            double outgoingData = stats[1][selectedIndexes[i] - (chartMode == 2 ? 1 : 0)];
	            super.chartPanel.newObservation(
		        outgoingLabel,
		        lastDataTime,
		        outgoingData);
	            log("Adding Observation : "
		        + outgoingLabel
		        + ","
		        + lastDataTime
		        + ","
		        + outgoingData);
                }
            }
        } else {
            // Policer observations use fixed labels and column 0 of each row.
            if (incomingEnabled) {
                String incomingLabel = "Inprofile";
                double incomingData = stats[0][0];
                super.chartPanel.newObservation(incomingLabel, lastDataTime, incomingData);
            }
            if (outgoingEnabled) {
                String outgoingLabel = "Outprofile";
                double outgoingData = stats[1][0];
                super.chartPanel.newObservation(outgoingLabel, lastDataTime, outgoingData);
            }
        }

    }

    /**
     * Always reports zero data points.
     */
    protected int countDataPoints(){
		return 0;
    }

    /**
     * Reset internal state.
     */
    public void configure(
                          int chartMode,
                          int[] selectedIndexes,
                          boolean incoming,
                          boolean outgoing) {
	// Resets the inherited chart state for the new mode before the fields that sample reads are
	// replaced.
	super.reset(chartMode, true);
	this.selectedIndexes = selectedIndexes;
	this.chartMode = chartMode;
	this.incomingEnabled = incoming;
	this.outgoingEnabled = outgoing;
    }

    public void setDevice(DeviceBase device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    /**
     * Model classes are looked up on first use and cached for every instance.
     */
    static Class dscpStatsSourceClass;
    static Class cosStatsSourceClass;
    static Class queueStatsSourceClass;
    static Class policerStatsSourceClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that the AclLoadException handler
     * in sample does not catch.
     */
    static Class classForName(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
