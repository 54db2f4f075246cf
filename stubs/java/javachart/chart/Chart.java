// Stand-in for the commercial chart library's Chart (package javachart.chart, not on any registry):
// only the members the chart pages call. custom.CiscoChartPanel supplies the datasets; the drawing is
// done by JFreeChart.
package javachart.chart;

public abstract class Chart {
    private final Axis xAxis;
    private final Axis yAxis;

    protected Chart(Axis xAxis, Axis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    public abstract void clearAllDatasets();

    public abstract void deleteDataset(String name);

    public abstract void setLegendVisible(boolean visible);
}
