// Stand-in for the commercial chart library's axis (package javachart.chart, not on any registry):
// only the members the chart pages call, applied to the current JFreeChart axis of the plot.
package javachart.chart;

import java.text.NumberFormat;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

public class Axis {
    private final XYPlot plot;
    private final boolean domain;
    private double start;
    private double end;
    private String title = "";
    private int precision = -1;
    private boolean rotated = true;

    public Axis(XYPlot plot, boolean domain) {
        this.plot = plot;
        this.domain = domain;
        ValueAxis axis = axis();
        start = axis.getLowerBound();
        end = axis.getUpperBound();
    }

    private ValueAxis axis() {
        return domain ? plot.getDomainAxis() : plot.getRangeAxis();
    }

    public double getAxisStart() {
        return start;
    }

    public double getAxisEnd() {
        return end;
    }

    public void setAxisStart(double start) {
        this.start = start;
        applyRange();
    }

    public void setAxisEnd(double end) {
        this.end = end;
        applyRange();
    }

    private void applyRange() {
        // start and end are set one after the other; the plot takes the window once it is valid
        if (start < end)
            axis().setRange(start, end);
    }

    public void setTitleString(String title) {
        this.title = title;
        axis().setLabel(title);
    }

    public void setLabelPrecision(int digits) {
        precision = digits;
        if (axis() instanceof NumberAxis) {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(digits);
            ((NumberAxis) axis()).setNumberFormatOverride(format);
        }
    }

    public void setTitleRotated(boolean rotated) {
        this.rotated = rotated;
        axis().setLabelAngle(rotated ? 0.0 : Math.PI / 2);
    }

    /** Carries the title and label settings over to an axis that replaces the current one. */
    public void restyle() {
        axis().setLabel(title);
        setTitleRotated(rotated);
        if (precision >= 0)
            setLabelPrecision(precision);
    }
}
