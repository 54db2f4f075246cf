/*
 * Shows a bandwidth-utilization chart for one device picked in a single-device selector, built on
 * ChartTypePanel's chart, options panel and poller. onBeforeBuild turns the GraphPollingInterval
 * preference into pollIntervalMs, and setupChart hands that value to a new
 * BandwidthUtilizationChart. Choosing a device passes it to that poller through setPort. Loading
 * the chart settings passes it again and starts polling.
 */
package unnamed;

import javachart.chart.Chart;

public class BandwidthGraphWindow extends ChartTypePanel {
	private DeviceSingleSelector navPanel;

	public BandwidthGraphWindow(HelpSession hs) {
		super(hs);
	}

	protected boolean supportsStacking() {return false;}

	public void buildContent()
	{
		super.buildContent();

		optionsPanel.addControl(timeSpanButton);

		optionsPanel.addControl(zoomChoice);
	}

	protected void onInit() {
		setTitle("Bandwidth Graphs");
		setTitle2("bandwdth");

		// Add navigation panel
		navPanel = new DeviceSingleSelector(context,null,this);
		navPanel.setFilterText(">Reports>Bandwidth Graphs...");
		navPanel.setEditorListener(this);
		addNavigationPanel(navPanel);

		chartPanel.getChart().getYAxis().setLabelPrecision(3);

		// Add zooming buttons
		optionsPanel.addComponent(zoomOutButton);
		optionsPanel.addComponent(zoomInButton);

		optionsPanel.addComponent(nextPollLabel);

		setDefaultZoom(1);

	}

	protected void setupChart() {
		poller = new BandwidthUtilizationChart(chartPanel, pollIntervalMs, maxPoints);
	}

	protected void onBeforeBuild() {
		try {
			((Cluster)context.getSession().getService("clusterdata")).getCommandSwitch();
			String pollPref = PropertyManager.getInstance().getOrCreateProperty("GraphPollingInterval","5");
			// The preference is in seconds, so the default "5" gives 5000 ms. Either caught
			// exception leaves pollIntervalMs at its earlier value.
			pollIntervalMs = Integer.valueOf(pollPref).intValue() * 1000;
		} catch (HelpException e) {
			// Use default value
		} catch (UnsupportedOperationException ue) {
			// Use default value
		}
	}

	public void editingStarted(FormComponent fc) {
		super.editingStarted(fc);
		// The cast holds because setupChart always creates a BandwidthUtilizationChart.
		if (fc == navPanel) {
			((BandwidthUtilizationChart)poller).setPort(navPanel.getSelectedDevice());
		}
	}

	public void loadData(FormComponent fc) {
		if (fc == chartSettings) {
			((BandwidthUtilizationChart)poller).setPort(navPanel.getSelectedDevice());
			poller.start();
		}
	}
}
