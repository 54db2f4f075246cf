/*
 * Plots one device's five-minute traffic rate over time as the "Bandwidth Utilization" series,
 * with a kbits/sec Y axis. setPort stores the device and resets the chart, and each sample() call
 * then reads the rate through the device's CLI link and posts it to the chart panel with the
 * current time.
 */
package unnamed;

import custom.CiscoChartPanel;

import javachart.chart.Chart;

public class BandwidthUtilizationChart
				 extends ChartScroller
{
    private DeviceBase port;

    public BandwidthUtilizationChart(CiscoChartPanel panel, int estPoints, int tSample)
    {
	    super(panel, estPoints, tSample);

        labels[0] = "Bandwidth Utilization";

	    panel.getChart().getYAxis().setTitleString("kbits/sec");
    }

    public void reset(int estPoints, boolean removeDispose)
    {
        super.reset(estPoints, removeDispose);
    }

    protected int countDataPoints()
    {
        return 0;
    }

    protected void setPort(DeviceBase port)
    {
        this.port = port;
        reset(0, true);
    }

    protected void sample()
    {
        CliDevice cliDevice = port.getCliDevice();

	    long currentTime = System.currentTimeMillis();
        // While lastDataTime is still zero, nothing is posted and only the time is recorded, so
        // the first sample after start yields no point.
        if(lastDataTime != 0L)
        {
            double utilization = cliDevice.getFiveMinuteRate(port.getAddress());
            // A negative rate is plotted as zero, so the series never dips below the axis.
            if (utilization < 0.0) utilization = 0.0;
            super.chartPanel.newObservation(labels[0], currentTime, utilization);
        }

	    lastDataTime = currentTime;
    }
}
