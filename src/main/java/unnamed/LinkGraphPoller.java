/*
 * Reads a port's ethernet-controller counters through the device's CLI object and charts
 * per-second rates taken from the difference between two successive readings. setLink and
 * setDataType choose what is read and drawn, and sample does the reading each time ChartScroller
 * calls it. lastCounters and lastDataTime carry the previous reading from one sample to the next.
 * resetLastData clears both, so the next sample only records a baseline. The link fields are
 * written by setLink and read by sample under the object's lock.
 */
package unnamed;

import custom.CiscoChartPanel;

/**
 * Polls the ethernet-controller counters of one link (device and port) and plots, per second
 * between two polls, the series of the chosen data type: 0 = % utilization, 1 = transmitted and
 * received packets, 2 = packet forwarding methods, 3 = packet drops and errors.
 */
public class LinkGraphPoller extends ChartScroller
{
    private DeviceBase device;
    private String port;
    private int dataType;
    /**
     * Previous reading; null means the next sample only stores a baseline and draws nothing.
     */
    private InterfaceTrafficCounters lastCounters;

    public LinkGraphPoller(CiscoChartPanel panel, int pollIntervalMs, int maxPoints)
    {
        super(panel, pollIntervalMs, maxPoints);
    }

    protected int countDataPoints()
    {
        return 0;
    }

    /**
     * A new link starts the chart again; its first poll only takes the counters to compare with.
     */
    public synchronized void setLink(DeviceBase device, String port)
    {
        this.device = device;
        this.port = port;
        reset(0, true);
    }

    public void setDataType(int dataType, boolean clear)
    {
        this.dataType = dataType;
        if (clear)
            chartPanel.clearAllDatasets();
    }

    protected void resetLastData()
    {
        lastDataTime = 0;
        lastCounters = null;
    }

    protected void sample()
    {
        DeviceBase link;
        String linkPort;
        // Device and port are read together under the lock setLink holds, so one sample never
        // pairs an old device with a new port.
        synchronized (this) {
            link = device;
            linkPort = port;
        }
        if (link == null || linkPort == null)
            return;
        CliDevice cli = link.getCliDevice();
        InterfaceTrafficCounters counters = cli.getEthernetControllerStats(link.getAddress(), linkPort);
        long now = System.currentTimeMillis();
        // A failed read leaves the previous baseline in place, so the next good reading is
        // compared with it over the longer interval.
        if (counters == null)
            return;
        InterfaceTrafficCounters last = lastCounters;
        long lastTime = lastDataTime;
        // The baseline moves forward before the checks below, so a first reading, or one with an
        // unusable speed, still becomes the base for the next sample.
        lastCounters = counters;
        lastDataTime = now;
        // A clock that did not advance would make seconds zero or negative, so such a reading only
        // becomes the new baseline.
        if (last == null || now <= lastTime)
            return;
        double seconds = (now - lastTime) / 1000.0;
        // A dataType outside 0 to 3 plots nothing, but the baseline has already advanced.
        switch (dataType) {
        case 0:
            // the actual speed is in Mbit/s; the byte counters give bits per second
            int speed = StatsParser.parseByType(0, cli.getInterfaceSpeedActual(link.getAddress(), linkPort));
            // An unknown or zero speed would divide by zero, so no point is drawn for this
            // reading.
            if (speed <= 0)
                return;
            // Example: 12,500,000 bytes received in one second on a 100 Mbit/s link gives
            // 12,500,000 * 8 * 100 / 100,000,000 = 100 %.
            plot("Received", now, rate(counters.inBytes, last.inBytes, seconds) * 8 * 100 / (speed * 1000000.0));
            plot("Transmitted", now, rate(counters.outBytes, last.outBytes, seconds) * 8 * 100 / (speed * 1000000.0));
            break;
        case 1:
            plot("Received Packets", now, rate(counters.inUcastPkts + counters.inMcastPkts + counters.inBcastPkts,
                    last.inUcastPkts + last.inMcastPkts + last.inBcastPkts, seconds));
            plot("Transmitted Packets", now, rate(counters.outUcastPkts + counters.outMcastPkts + counters.outBcastPkts,
                    last.outUcastPkts + last.outMcastPkts + last.outBcastPkts, seconds));
            break;
        case 2:
            // Unlike case 1, which sums the packet kinds per direction, this sums both directions
            // for each packet kind.
            plot("Unicast", now, rate(counters.inUcastPkts + counters.outUcastPkts, last.inUcastPkts + last.outUcastPkts, seconds));
            plot("Multicast", now, rate(counters.inMcastPkts + counters.outMcastPkts, last.inMcastPkts + last.outMcastPkts, seconds));
            plot("Broadcast", now, rate(counters.inBcastPkts + counters.outBcastPkts, last.inBcastPkts + last.outBcastPkts, seconds));
            break;
        case 3:
            plot("Dropped", now, rate(counters.noDestUcastPkts + counters.noDestMcastPkts + counters.noDestBcastPkts,
                    last.noDestUcastPkts + last.noDestMcastPkts + last.noDestBcastPkts, seconds));
            plot("Receive Errors", now, rate(receiveErrors(counters), receiveErrors(last), seconds));
            plot("Transmit Errors", now, rate(transmitErrors(counters), transmitErrors(last), seconds));
            break;
        }
    }

    private void plot(String series, long time, double value)
    {
        chartPanel.newObservation(series, time, value);
    }

    /**
     * A counter that went down was cleared on the device; the interval then counts from zero.
     */
    private static double rate(double now, double before, double seconds)
    {
        // Example: before 1000 and now 200 gives a delta of 200, not -800; before 500 and now 1500
        // over 2 seconds gives 500 per second.
        double delta = now >= before ? now - before : now;
        return delta / seconds;
    }

    private static double receiveErrors(InterfaceTrafficCounters c)
    {
        return c.receiveErrors + c.alignErrors + c.fcsErrors + c.undersizeErrors + c.giantErrors + c.runtErrors;
    }

    private static double transmitErrors(InterfaceTrafficCounters c)
    {
        return c.transmitErrors + c.singleCollisionErrors + c.multiCollisionErrors + c.lateCollisionErrors
                + c.excessCollisionErrors + c.carrierSenseErrors;
    }
}
