/*
 * Edits an eight-entry map from CoS values or IP precedence values to DSCP values. The mode8 field
 * chooses the kind: 0 for CoS, 1 for IP precedence. It steers the title, the column headers, the
 * device read and the device write. The base task builds the table, and buildContent then
 * registers this object on the spinner so that editRow can check the DSCP values entered.
 * readMappingFromDevice and applyChanges each fetch the selected device's QosMapApi component
 * afresh; they read through getEnabledIds or getDisabledIds and write through addIds or removeIds.
 */
package unnamed;

import java.util.Iterator;

public class CosDscpMapping extends BaseQosMapTask {

	/**
	 * Mapping kind: 0 is CoS, 1 is IP precedence. Any other value leaves the title unset, and
	 * getColumnNames and readMappingFromDevice then return null.
	 */
	protected int mode8;

	public CosDscpMapping(HelpSession help, DeviceSingleSelector table, int mode) {
		super(help, table);
		this.mode8 = mode;
	}

	public void buildContent() {
		switch (this.mode8) {
		case 0:
			setTitle("CoS DSCP");
			break;
		case 1:
			setTitle("IP Precedence DSCP");
			break;
		}
		super.buildContent();
		// Lets spinner edits reach editRow, where DSCP values are checked against the device's
		// supported set.
		spinner.addListener(this);
	}

	protected int[] getValueRange2() {
		// Devices with this menu accept any DSCP value from 0 to 63. Other devices get their range
		// from QosUtils.DSCP_VALUES.
		if (policySource.getSelectedDevice().isMenuEnabled("DSCP Values 0-63 Supported")) {
			return new int[] { 0, 63 };
		}
		return QosUtils.DSCP_VALUES;
	}

	protected String[] getColumnNames() {
		switch (this.mode8) {
		case 0:
			return new String[] { "CoS", "DSCP" };
		case 1:
			return new String[] { "IP Precedence", "DSCP" };
		}
		return null;
	}

	/**
	 * The device will always have a default mapping.
	 *
	 * @return array containing the default mapping.
	 */
	protected int[] getDefaultValues() {
		// Gives one default for each input value 0 to 7, equal to the value times 8: 0 maps to 0,
		// 3 to 24 and 7 to 56.
		int[] values = new int[8];
		for (int i = 0; i <= 7; i++) {
			values[i] = i * 8;
		}
		return values;
	}

	protected int[] readMappingFromDevice() throws Exception {
		device = policySource.getSelectedDevice();

		QosMapApi qsets = (QosMapApi) device.getComponent(
			QosMapApi.class,
			this);

		switch (this.mode8) {
		case 0:
			return qsets.getEnabledIds();
		case 1:
			return qsets.getDisabledIds();
		}

		return null;
	}

	public void editRow(FormComponent comp) {
		// Free validation applies off the spinner, on an empty binding or on full-range devices;
		// otherwise an unsupported value only sets a warning and the row is not edited.
		if (comp != spinner || spinner.getText2().equals("") ||
			policySource.getSelectedDevice().isMenuEnabled("DSCP Values 0-63 Supported")) {
			super.editRow(comp);

		} else {
			if (!QosUtils.isValidDscp(spinner.getDscpValue())) {
				spinner.setWarning(true, "Not a supported DSCP value");
			} else {
				super.editRow(comp);
			}
		}
	}

	public boolean applyChanges(FormComponent comp) throws Exception {
		device = policySource.getSelectedDevice();

		QosMapApi qsets = (QosMapApi) device.getComponent(
			QosMapApi.class,
			this);

		// Only the table writes to the device. Any other component reports success without doing
		// anything.
		if (comp == table) {
			int[] values = collectIndexedValues();
			String msg = "";
			boolean success = true;

			try {
				switch (this.mode8) {
				case 0:
					// A false result returns at once and leaves the changed rows and the
					// validation result untouched. A CliException instead falls through with its
					// message kept.
					if (!qsets.addIds(values)) {
						return false;
					}
					break;
				case 1:
					if (!qsets.removeIds(values)) {
						return false;
					}
					break;
				}
			} catch (CliException e) {
				msg = e.getMessage();
				success = false;
			}

			// Changed rows are marked applied even when the write threw; the failure shows only
			// through setValidationResult.
			Iterator changedRows = table.getChangedRows().iterator();
			while (changedRows.hasNext()) {
				NodePair pair = (NodePair) changedRows.next();
				table.applyRowStateDefault(
					pair,
					true,
					null);
			}

			table.setValidationResult(
				success,
				msg);
			return success;
		}
		return true;
	}
}
