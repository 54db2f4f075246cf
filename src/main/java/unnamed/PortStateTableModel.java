/*
 * Variant of the port settings page whose flow-control values are on, off and desired, whose rows
 * come from the device's negotiation states, and whose send column is editable on every row.
 */
package unnamed;

/**
 * Controls port state settings.
 */
class PortStateTableModel extends PortSettingsPage2 {

	public PortStateTableModel(DeviceBase device) {
		super(device);

		flowControlValues = new String[] { "on", "off", "desired" };
	}

	@Override
	protected NegotiationState[] getPortEntries() {
		return this.deviceConfig.getNegotiationStates(this.deviceName);
	}

	@Override
	protected void configureRow(EventB row) {
		row.getCell(portFeatures.getSendIndex()).setEditable2(true);
	}

	public TableRow2 getPort(String port) {
		TableRow2 tableRow2 = new TableRow2();
		tableRow2.columns = flowControlValues;
		tableRow2.enabled = true;
		tableRow2.checked = false;
		tableRow2.visible = false;

		return tableRow2;

	}

}
