package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel for displaying QoS statistics.
 * 
 */
public class QosStatistics extends PageBase {
	protected DeviceInterfaceSelectorPanel device;

	SectionPanel mainPanel;

	/**
	 * Filled again on each event; the threshold panel is built but never added.
	 */
	private List panels = new ArrayList(4);

	AbstractStatsPanel dscpPanel;

	AbstractStatsPanel queuePanel;

	AbstractStatsPanel thresholdPanel;

	AbstractStatsPanel policerPanel;

	SaveReportTask reportButton;

	/**
	 * Constructs a dialog to retrieve statistics on the device selected from
	 * the selector.
	 * 
	 * @param selector
	 *            panel containing the device to be configured
	 */
	public QosStatistics(HelpSession help, DeviceInterfaceSelectorPanel selector) {
		super(help);
		this.device = selector;
	}

	/**
	 * Constructs the dialog without a device selector.
	 */
	public QosStatistics(HelpSession help) {
		this(help, null);
	}

	/**
	 * Builds the user interface for this dialog.
	 */
	public void buildContent() {
		setTitle("LOTR QoS Statistics");
		setTitle2("qosstats");

		reportButton = new SaveReportTask(super.context);
		reportButton.addListener(this);

		mainPanel = new SectionPanel();

		mainPanel.addListener((LoadApplyListener) this);

		this.addContent(mainPanel);
		this.addComponent(reportButton);

		dscpPanel = new DscpStatistics(this, super.context);
		queuePanel = new CosStatisticsTable(this, super.context);
		thresholdPanel = new QueueStatsPanel(this, super.context);
		policerPanel = new PolicerStatsPanel(this, super.context);
		
		this.setSize(400, 300);
	}

	/**
	 * Fills the section panel with the statistics panels.
	 * 
	 * @param source the component that triggered this event
	 */
	public void loadData(FormComponent source) throws Exception {
		// Clearing first keeps repeated events from listing the panels twice.
		panels.clear();

		panels.add(dscpPanel);
		panels.add(queuePanel);
		panels.add(this.policerPanel);
		mainPanel.setPanels(panels);
	}

	/**
	 * Nothing is applied by this dialog.
	 * 
	 * @param source -
	 *            component that triggered this event
	 * @return always true
	 */
	public boolean applyChanges(FormComponent source) throws Exception {
		return true;
	}

	/**
	 * Capture start events from either the device selector or the save report
	 * task.
	 * 
	 * @param comp
	 *            the component that changed state.
	 */
	public void editingStarted(FormComponent comp) {

		// A device change reloads the sections off the event thread.
		if (comp == device) { // the device selector has changed.
			this.mainPanel.runAsync();
		}

		if (comp == reportButton) {
			// Construct the statistics report and pass it to the
			// save report task.

			StringBuffer buf = new StringBuffer();
			// The report draws on the same three panels shown, so the threshold panel is left out
			// here too.
			buf.append("QoS Statistics Report\n");
			// Needs the selector; the one-argument constructor leaves device null and this would
			// throw.
			buf.append("Device : " + this.device.getSelectedDevice() + "\n");
			buf.append("Interface : " + this.device.getSelectedName() + "\n");
			buf.append(dscpPanel.getDisplayText());
			buf.append(queuePanel.getDisplayText());
			buf.append(policerPanel.getDisplayText());
			this.reportButton.setReportText(buf.toString());
		}
	}
}
