/*
 * Shows per-DSCP incoming and outgoing packet counts for the device and interface chosen in the
 * parent QosStatistics panel. getSummaryItems fetches a DscpStatsSource from the selected device
 * and wraps it in three indexed suppliers, one per column. refreshData then passes the selected
 * interface name to that source, so getSummaryItems must have run first.
 */
package unnamed;

/**
 * Statistics panel showing DSCP packet counts.
 */
class DscpStatistics extends AbstractStatsPanel {

	private DscpStatsSource statsModel;
	private final QosStatistics parentPanel;

	DscpStatistics(QosStatistics parentPanel, HelpSession session) {
		super(parentPanel, session);
		this.parentPanel = parentPanel;
	}

	protected String[] getColumnNames() {
		return new String[] { "DSCP", "Incoming Packets", "Outgoing Packets" };
	}

	protected ValueSupplier[] getSummaryItems() throws Exception {
		statsModel = (DscpStatsSource) parentPanel.device.getSelectedDevice().getComponent(
			DscpStatsSource.class, this);

		ValueSupplier p1 = new IndexedValueSupplier(
			0,
			statsModel);
		ValueSupplier p2 = new IndexedValueSupplier(
			1,
			statsModel);
		ValueSupplier p3 = new IndexedValueSupplier(
			2,
			statsModel);

		return new ValueSupplier[] { p1, p2, p3 };

	}

	protected void refreshData() {
		statsModel.onValueChanged2(parentPanel.device.getSelectedName());
	}

	protected String getName2() {
		return "DSCP Statistics";
	}

	
}
