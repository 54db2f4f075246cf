// Stand-in for the chart vendor's time-series panel (custom.CiscoChartPanel, not on any registry):
// only the members the chart pages and pollers call. It keeps the observations per series and hands
// the drawing to JFreeChart (line, bar, stacked bar, area, stacked area; zoom, log scale, scroll bar).
package custom;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import javachart.chart.Axis;
import javachart.chart.Chart;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeTableXYDataset;

public class CiscoChartPanel extends JPanel {
    private final Map series = new LinkedHashMap(); // name -> TreeMap(Long time -> Double value)
    private final Set hidden = new HashSet();
    private final XYPlot plot = new XYPlot(null, new DateAxis(), new NumberAxis(), null);
    private final JFreeChart jfree = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    private final ChartPanel view = new ChartPanel(jfree);
    private final JPanel checkboxes = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private final Chart chart;
    private boolean showCheckboxes;
    private int chartType;
    private int maxDataPoints = 1000;
    private int maxUnscrolledPoints;
    private long unZoomTimeSpan = 60000;
    private boolean scrolling;

    public CiscoChartPanel() {
        super(new BorderLayout());
        ((NumberAxis) plot.getRangeAxis()).setAutoRangeIncludesZero(true);
        plot.setRenderer(renderer(0));
        final Axis x = new Axis(plot, true);
        final Axis y = new Axis(plot, false);
        chart = new Chart(x, y) {
            public void clearAllDatasets() {
                CiscoChartPanel.this.clearAllDatasets();
            }

            public void deleteDataset(String name) {
                synchronized (series) {
                    series.remove(name);
                }
                refresh();
            }

            public void setLegendVisible(boolean visible) {
                jfree.getLegend().setVisible(visible);
            }
        };
        setZoomable(false);
        add(view, BorderLayout.CENTER);
        scrollBar.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!scrolling)
                    scrollTo();
            }
        });
    }

    public Chart getChart() {
        return chart;
    }

    public void newObservation(String name, long time, double value) {
        synchronized (series) {
            TreeMap points = (TreeMap) series.get(name);
            if (points == null) {
                points = new TreeMap();
                series.put(name, points);
            }
            points.put(Long.valueOf(time), Double.valueOf(value));
            while (points.size() > maxDataPoints)
                points.remove(points.firstKey());
        }
        refresh();
    }

    public void clearAllDatasets() {
        synchronized (series) {
            series.clear();
        }
        refresh();
    }

    /** 0 = Line, 1 = Bar, 2 = Stack Bar, 3 = Area, 4 = Stack Area. */
    public void setChartType(int type) {
        chartType = type;
        plot.setRenderer(renderer(type));
        refresh();
    }

    private static XYItemRenderer renderer(int type) {
        switch (type) {
        case 1:
            return new XYBarRenderer();
        case 2:
            return new StackedXYBarRenderer();
        case 3:
            return new XYAreaRenderer();
        case 4:
            return new StackedXYAreaRenderer2();
        default:
            return new XYLineAndShapeRenderer(true, false);
        }
    }

    public void setShowCheckboxes(boolean show) {
        showCheckboxes = show;
        if (show)
            add(checkboxes, BorderLayout.NORTH);
        else
            remove(checkboxes);
        refresh();
    }

    public void setZoomable(boolean zoomable) {
        view.setDomainZoomable(zoomable);
        view.setRangeZoomable(false);
        view.setMouseZoomable(zoomable, false);
    }

    public void zoomTo(long start, long end) {
        chart.getXAxis().setAxisStart(start);
        chart.getXAxis().setAxisEnd(end);
        updateScrollBar();
    }

    /** Goes back to the unzoomed window: the span set by setUnZoomTimeSpan, ending at the latest point. */
    public void unZoom() {
        long end = (long) chart.getXAxis().getAxisEnd();
        synchronized (series) {
            long last = lastTime();
            if (last > 0)
                end = Math.max(end, last);
        }
        zoomTo(end - unZoomTimeSpan, end);
    }

    public void setLogScaling(boolean log) {
        ValueAxis axis = log ? (ValueAxis) new LogAxis() : new NumberAxis();
        if (!log)
            ((NumberAxis) axis).setAutoRangeIncludesZero(true);
        plot.setRangeAxis(axis);
        chart.getYAxis().restyle();
    }

    public Component getScrollBar() {
        return scrollBar;
    }

    public void setUnZoomTimeSpan(long span) {
        unZoomTimeSpan = span;
    }

    public void setMaxUnscrolledPoints(int points) {
        maxUnscrolledPoints = points;
    }

    public void setMaxDataPoints(int points) {
        maxDataPoints = points;
    }

    private long firstTime() {
        long first = 0;
        for (Iterator it = series.values().iterator(); it.hasNext();) {
            TreeMap points = (TreeMap) it.next();
            if (!points.isEmpty()) {
                long t = ((Long) points.firstKey()).longValue();
                first = first == 0 ? t : Math.min(first, t);
            }
        }
        return first;
    }

    private long lastTime() {
        long last = 0;
        for (Iterator it = series.values().iterator(); it.hasNext();) {
            TreeMap points = (TreeMap) it.next();
            if (!points.isEmpty())
                last = Math.max(last, ((Long) points.lastKey()).longValue());
        }
        return last;
    }

    /** Rebuilds the plotted dataset (and the series check boxes) from the stored observations, on the event thread. */
    private void refresh() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        TimeTableXYDataset data = new TimeTableXYDataset();
        boolean boxesChanged = false;
        synchronized (series) {
            for (Iterator it = series.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String name = (String) e.getKey();
                if (hidden.contains(name))
                    continue;
                for (Iterator p = ((TreeMap) e.getValue()).entrySet().iterator(); p.hasNext();) {
                    Map.Entry point = (Map.Entry) p.next();
                    data.add(new FixedMillisecond(((Long) point.getKey()).longValue()),
                             ((Double) point.getValue()).doubleValue(), name, false);
                }
            }
            if (showCheckboxes && checkboxes.getComponentCount() != series.size()) {
                checkboxes.removeAll();
                for (Iterator it = series.keySet().iterator(); it.hasNext();) {
                    final String name = (String) it.next();
                    final JCheckBox box = new JCheckBox(name, !hidden.contains(name));
                    box.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            if (box.isSelected())
                                hidden.remove(name);
                            else
                                hidden.add(name);
                            refresh();
                        }
                    });
                    checkboxes.add(box);
                }
                boxesChanged = true;
            }
        }
        plot.setDataset(data);
        if (boxesChanged)
            revalidate();
        updateScrollBar();
        repaint();
    }

    /** The scroll bar covers the data from the first point to the axis end, in seconds; its knob is the axis window. */
    private void updateScrollBar() {
        long first;
        synchronized (series) {
            first = firstTime();
        }
        long start = (long) chart.getXAxis().getAxisStart();
        long end = (long) chart.getXAxis().getAxisEnd();
        if (first == 0 || first > start)
            first = start;
        scrolling = true;
        scrollBar.setValues((int) ((start - first) / 1000), (int) Math.max(1, (end - start) / 1000),
                            0, (int) Math.max(1, (end - first) / 1000));
        scrollBar.putClientProperty("origin", Long.valueOf(first));
        scrolling = false;
    }

    private void scrollTo() {
        Long origin = (Long) scrollBar.getClientProperty("origin");
        if (origin == null)
            return;
        long start = origin.longValue() + scrollBar.getValue() * 1000L;
        long span = (long) (chart.getXAxis().getAxisEnd() - chart.getXAxis().getAxisStart());
        chart.getXAxis().setAxisStart(start);
        chart.getXAxis().setAxisEnd(start + span);
    }
}
