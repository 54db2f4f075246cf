/*
 * Samples per-DSCP traffic counters for one interface of a device and feeds them to a chart as
 * named series. Eight flags, switched by index through reset, choose which series are drawn: five
 * ingress ones read from rate records and three egress ones from counter records. Each sample
 * refreshes the device, looks up the statistics service, picks the record whose value equals the
 * selected DSCP and posts one observation per enabled series with the same timestamp.
 * setStatsSource and setInterfaceName must be called before sampling, and selectDscp before any
 * record can match.
 */
package unnamed;

import custom.CiscoChartPanel;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javachart.chart.Chart;

/**
 * Traffic Stats Chart
 */
public class TrafficStatsChart extends ChartScroller
{
    /**
     * Indexes 0 to 4 of reset; series off until enabled.
     */
    private boolean showIngressIncoming = false;
    private boolean showIngressPoliced = false;
    private boolean showIngressDropped = false;
    private boolean showIngressUnchanged = false;
    private boolean showIngressClassified = false;
    /**
     * Indexes 5 to 7 of reset.
     */
    private boolean showEgressOutgoing = false;
    private boolean showEgressPoliced = false;
    private boolean showEgressDropped = false;

    /**
     * -1 until selectDscp runs, so until then only a record whose value is -1 would match.
     */
    private int selectedDscp = -1;

    private DeviceBase statsSource;
    private String interfaceName;

    public TrafficStatsChart(CiscoChartPanel panel, int xsize, int ysize)
    {
        super(panel, xsize, ysize);
        // One label per series index, eight in total.
        labels = new String[8];
    }

    protected int countDataPoints()
    {
        return -1;
    }

    protected void resetLastData()
    {
        // do nothing.
    }

    protected void sample() 
    {
        // Cached device text is dropped before the service is looked up and read.
        statsSource.refreshConfig();
        lastDataTime = System.currentTimeMillis(); 
        // All series in one sample share this timestamp, so their points line up on the time axis.
        long currentTime = lastDataTime;
        
        Object serviceObject = null;
        
        try
        {
        	// The service class is resolved on first use and kept in the static field for later
        	// samples.
        	if (statsServiceClass == null) statsServiceClass = loadClass("unnamed.ConfigStore");
        	serviceObject = (ConfigStore)statsSource.getService(statsServiceClass, this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        ConfigStore service = (ConfigStore) serviceObject;
       
        // Ingress records are read only if at least one ingress series is on.
        if (showIngressIncoming || showIngressPoliced || showIngressDropped || showIngressUnchanged || showIngressClassified)
        {   
            Vector stats = service.getList(interfaceName);
            if (stats != null && stats.size() > 0) {
                // Throws NoSuchElementException when no record has the selected DSCP value.
                RateStats statistic = (RateStats) findDscpStatistic(stats);
                if (showIngressIncoming) {
                    double count = statistic.getFirstCount();
                    chartPanel.newObservation("Ingress: Incoming", currentTime, count);
                }
                if (showIngressPoliced) {
                    double count = statistic.getSecondCount();
                    chartPanel.newObservation("Ingress: Policed", currentTime, count);
                }
                if (showIngressDropped) {
                    double count = statistic.getThirdCount();
                    chartPanel.newObservation("Ingress: Dropped", currentTime, count);
                }
                if (showIngressUnchanged) {
                    // The Unchanged and Classified series read the second pair of counts on the
                    // same record.
                    double count = statistic.getFirstCount2();
                    chartPanel.newObservation("Ingress: Unchanged", currentTime, count);
                }
                if (showIngressClassified) {
                    double count = statistic.getSecondCount2();
                    chartPanel.newObservation("Ingress: Classified", currentTime, count);
                }
            } else {
                // An empty or missing ingress list clears every dataset, egress ones included.
                chartPanel.getChart().clearAllDatasets();
            }
        }

        if (showEgressOutgoing || showEgressPoliced || showEgressDropped) 
        {
            // Egress records come from a separate list; an empty egress list leaves the chart as
            // it is.
            Vector stats = service.getEntries(interfaceName);
            if (stats != null && stats.size() > 0) {
                CounterRecord statistic = (CounterRecord) findDscpStatistic(stats);
                if (showEgressOutgoing) {
                    double count = statistic.getFirstCount();
                    chartPanel.newObservation("Egress: Outgoing", currentTime, count);
                }
                if (showEgressPoliced) {
                    double count = statistic.getSecondCount();
                    chartPanel.newObservation("Egress: Policed", currentTime, count);
                }
                if (showEgressDropped) {
                    double count = statistic.getThirdCount();
                    chartPanel.newObservation("Egress: Dropped", currentTime, count);
                }
            } 
        }
    }

    public void reset(int selectedIndex, boolean enabled) {
        // The base chart handles the index first, then the matching flag is set.
        super.reset(selectedIndex, enabled);
        switch (selectedIndex) {
        case 0:
            showIngressIncoming = enabled;
            if (enabled == false) {
                // A disabled series also loses its collected points; the name must match the one
                // used in sample.
                chartPanel.getChart().deleteDataset("Ingress: Incoming");
            }
            break;
        case 1:
            showIngressPoliced = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Ingress: Policed");
            }
            break;
        case 2:
            showIngressDropped = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Ingress: Dropped");
            }
            break;
        case 3:
            showIngressUnchanged = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Ingress: Unchanged");
            }
            break;
        case 4:
            showIngressClassified = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Ingress: Classified");
            }
            break;
        case 5:
            showEgressOutgoing = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Egress: Outgoing");
            }
            break;
        case 6:
            showEgressPoliced = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Egress: Policed");
            }
            break;
        case 7:
            showEgressDropped = enabled;
            if (enabled == false) {
                chartPanel.getChart().deleteDataset("Egress: Dropped");
            }
            break;
        // Indexes outside 0 to 7 change no flag.
        default:
            break;
        }
    }

    public void selectDscp(int newDscp) 
    {
        selectedDscp = newDscp;
        // Points for the old DSCP are dropped so series never mix values from two DSCPs.
        chartPanel.getChart().clearAllDatasets();
        this.updateViewWindow(true);
    }

    private ProbeOption findDscpStatistic(Vector list) 
    {
        ProbeOption selected = null;
        Enumeration iter = list.elements();
        while (iter.hasMoreElements()) {
            ProbeOption elem = (ProbeOption) iter.nextElement();
            // Compares the record's integer value with the selected DSCP and keeps the first
            // match.
            if (selectedDscp == elem.getValue()) {
               selected = elem;
               break;
            }
        }
        if (selected == null) {
            throw new NoSuchElementException(
                    "no statistic with DSCP value " + selectedDscp + " found.");
        }
        return selected;
    }

    public void setStatsSource(DeviceBase source) {
        this.statsSource = source;
    }

    public void setInterfaceName(String newName) {
        this.interfaceName = newName;
    }


	static Class statsServiceClass;
	static Class loadClass(final String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
