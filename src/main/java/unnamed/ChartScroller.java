/*
 * Keeps a chart panel's X-axis window moving with wall-clock time while a subclass draws the
 * points. The constructor sizes the panel for maxPoints points spaced step milliseconds apart,
 * then calls reset, which clears every dataset and places the window at the current time. The run
 * loop calls sample(), waits up to step milliseconds on the thread's own monitor, and once the
 * clock passes the axis end calls updateViewWindow(false) to slide both axis ends forward by one
 * step. shutdown clears running and calls notify, so a pending wait ends early and the loop exits
 * at its next check. setZoom changes how many points the window spans.
 */
package unnamed;

import custom.CiscoChartPanel;

import javachart.chart.Chart;

public abstract class ChartScroller extends Thread {
    protected CiscoChartPanel chartPanel;
    protected String[] labels = new String[8];
    protected boolean running = true;
    protected int visiblePoints;
    protected int pointCount;
    protected int step;
    protected int dataPoints;
    protected long viewStart = 0;
    protected long viewEnd = 0;
    protected long lastDataTime = 0;
    private double zoomFactor = 1.0;
    private long lastSeenTime = -1;
    private long lastUpdate;
  
  public ChartScroller(CiscoChartPanel chartPanel, int step, int maxPoints) {
    this.chartPanel = chartPanel;
    this.step = step;
    pointCount = maxPoints;
    this.visiblePoints = pointCount;
    // countDataPoints is abstract and runs here, before any subclass constructor body, so an
    // override must not rely on fields that body sets.
    dataPoints = countDataPoints();
    // For example, step 1000 and maxPoints 60 give an unzoomed span of 60000 ms, matching the
    // millisecond waits in run.
    chartPanel.setUnZoomTimeSpan(step * maxPoints);
    chartPanel.setMaxUnscrolledPoints(maxPoints);
    chartPanel.setMaxDataPoints(1000);
    reset(dataPoints, true);
  }
  
    protected void resetLastData() {
        lastDataTime = 0;
    }
    
    protected abstract void sample();
    
    protected abstract int countDataPoints();
    
    public void reset(int totalDataPoints, boolean scroll) {
    dataPoints = totalDataPoints;
    chartPanel.getChart().clearAllDatasets();
    resetLastData();
    updateViewWindow(true);
    }
    
    
    public synchronized void updateViewWindow(boolean showLatest) {
    long now = System.currentTimeMillis();
    
    if (showLatest) {
      viewStart = now;
      // For example, with step 1000 and 60 visible points the window runs from now to now plus
      // 60000 ms.
      viewEnd = viewStart + step * visiblePoints;
    }
    else {
      // Both ends are read back from the axis and shifted by one step, so the window keeps its
      // width while it scrolls.
      viewStart = (long) (chartPanel.getChart().getXAxis().getAxisStart());
    viewEnd = (long) (chartPanel.getChart().getXAxis().getAxisEnd());
    viewStart += step;
    viewEnd += step;
    }
    
    chartPanel.getChart().getXAxis().setAxisStart(viewStart);
        chartPanel.getChart().getXAxis().setAxisEnd(viewEnd);
        chartPanel.repaint();
    }
    
    public void setZoom(double factor) {
    if (factor < 1.0 / 128)
      factor = 1.0 / 128;
    else if (factor > 64)
      factor = 64;
    
    zoomFactor = factor;
    
    // Clamping keeps the factor within 1/128 to 64; with pointCount 60, factor 2 gives 30 visible
    // points and factor 1/128 gives 7680, and viewEnd is recomputed from the unchanged viewStart.
    visiblePoints = (int) (pointCount / zoomFactor);
    viewEnd = viewStart + step * visiblePoints;
    
    chartPanel.setMaxUnscrolledPoints(visiblePoints);
    chartPanel.zoomTo(viewStart, viewEnd);
    }
    
    public double getZoom() {
        return zoomFactor;
    }
    
    public synchronized void shutdown() {
    running = false;
    notify();
    }
    
    public long getWaitTime() {
    long waitTime = 0;
    long latestDataTime = lastDataTime;
    
    // A zero lastDataTime means no data is recorded; lastUpdate becomes the current time unless
    // the previous call also saw zero, where lastSeenTime starts at -1 so the first call always
    // takes the time.
    if (latestDataTime == 0) {
      // ensure that wait time is min step after last update
      if (lastSeenTime != 0)
        lastUpdate = System.currentTimeMillis();
      else
      waitTime = 0;
    } else if (latestDataTime != lastUpdate) {
      lastUpdate = latestDataTime;
    }
    
    lastSeenTime = latestDataTime;
    
    // wait for next update
    long now = System.currentTimeMillis();
    // The result lies between 0 and step; with step 1000 and lastUpdate 300 ms ago, min(1000, 700)
    // gives 700.
    waitTime = Math.max(0, Math.min(waitTime + step, lastUpdate + step - now));
    return waitTime;
    }
    
    public void run() {
    while (running) {
      // draw incoming points
      sample();
      
      // wait for new data
      try {
      synchronized (this) {
        this.wait(step);
      }
      } catch (InterruptedException e) {
      }
      
     // scroll chart if necessary
     if (System.currentTimeMillis() >= chartPanel.getChart().getXAxis().getAxisEnd())
      updateViewWindow(false);
    
    }
    }
}
