/*
 * Backs the port settings table for one device. It reads interface status, priority defaults and
 * power data over the device's CLI, turns them into EventB rows, and supplies per-port choice
 * lists for speed, duplex and flow control. The constructor hides columns according to the
 * device's menu flags, and loadSettings queries only the matching data. addObserver sets up column
 * names, editors and titles on a table, then fills it from buildRows, which joins each row with
 * the negotiation state at the same index.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class PortSettingsPage2 extends AbstractRecordTable {

	protected DeviceBase device;
	protected CliDevice deviceConfig;
	protected String deviceName;
	protected IosVersionHelper softwareVersion;
	protected PortTableColumns portFeatures;
	/**
	 * One array feeds both flow-control editors and every row built by getPort.
	 */
	protected String flowControlValues[] = {
		"desired", "on", "off"
	};
	protected String duplexValues[] = {
		"auto", "half", "full"
	};
	protected String fastSpeedValues[] = {
		"auto", "10", "100"
	};
	/**
	 * This is the same array object as duplexValues, so changing one changes the other.
	 */
	protected String fastDuplexValues[] = duplexValues;
	protected String gigabitSpeedValues[] = {
		"auto", "10", "100", "1000"
	};
	protected String sfpSpeedValues[] = {
		"auto"
	};
	protected String tunnelSpeedValues[] = {
		"auto"
	};
	protected String halfFullDuplexValues[] = {
		"half", "full"
	};
	protected String hundredSpeedValues[] = {
		"100"
	};
	protected String linkSpeedValues[] = {
		"auto"
	};
	protected String linkDuplexValues[] = {
		"auto"
	};

	public PortSettingsPage2(DeviceBase device) {
		this.device = device;
		deviceConfig = device.getCli();
		deviceName = device.getDeviceName();
		portFeatures = new PortTableColumns();
		if (!device.isMenuEnabled("802Dot1p"))
			portFeatures.hidePriority();
		// Power columns are hidden unless the device has the "tel" flag or "PWR" appears in its
		// string form; loadSettings uses the opposite test, so power data are loaded exactly when
		// the columns are shown.
		if (!device.isMenuEnabled("tel")
						&& device.toString().indexOf("PWR") == -1) {
			portFeatures.hidePower();
			configHelper.hidePower();
			configHelper.hidePowerDetails();
		}
		if (!device.isMenuEnabled("is_vdsl_switch"))
			portFeatures.hideLreColumns();
	}

	@Override
  protected void loadSettings() {
		// Every query in this method runs between openSession and closeSession.
		deviceConfig.openSession();
		super.rows = deviceConfig.getInterfaceStatus(deviceName);
		if (device.isMenuEnabled("802Dot1p"))
			super.hints = deviceConfig.getPortPriorityDefaultRows(deviceName);
		if (device.isMenuEnabled("tel")
						|| device.toString().indexOf("PWR") != -1) {
			labels = deviceConfig.getPowerStates(deviceName);
			super.descriptions = deviceConfig.getPowerDescriptions(deviceName);
			super.footers = deviceConfig.getPowerFooters(deviceName);
			super.units = deviceConfig.getPowerUnits(deviceName);
			deviceConfig.finishPowerQuery();
		}
		deviceConfig.closeSession();
	}

	@Override
  public String[] getPortNames(String s) {
		AbstractPort abstractport = device.findPort(s);
		if (s.startsWith("Fa"))
			if ((abstractport instanceof FastEthernetPort2)
							|| (abstractport instanceof FastEthernetPort3))
				return hundredSpeedValues;
			else
				return fastSpeedValues;
		if (abstractport instanceof ComboPort)
			return tunnelSpeedValues;
		if (abstractport instanceof LegacyModuleHost)
			return linkSpeedValues;
		else
			return gigabitSpeedValues;
	}

	@Override
  public String[] getPortValues(String s) {
		AbstractPort abstractport = device.findPort(s);
		if (s.startsWith("Fa"))
			if ((abstractport instanceof FastEthernetPort2)
							|| (abstractport instanceof FastEthernetPort3))
				return halfFullDuplexValues;
			else
				return duplexValues;
		if (abstractport instanceof ComboPort)
			return sfpSpeedValues;
		if (abstractport instanceof LegacyModuleHost)
			return linkDuplexValues;
		else
			return fastDuplexValues;
	}

	public String[] getRowOptions(int i) {
		// selectRecord moves currentRecord to row i, and that row's port name is then used to look
		// up the choices.
		selectRecord(i);
		return getPortNames(currentRecord.portName);
	}

	public String[] getItemOptions(int i) {
		selectRecord(i);
		return getPortValues(currentRecord.portName);
	}

	@Override
  protected Port newRowBuilder() {
		return new EventB(portFeatures);
	}

	protected NegotiationState[] getPortEntries() {
		// The version helper is fetched on first use and cached in this field.
		if (softwareVersion == null)
			softwareVersion = IosVersionHelper.getInstance(device);
		NegotiationState states[];
		// Any result other than -1 means the device runs 12.1(11)EA1 or a later version, so the
		// newer query is used; earlier versions use the legacy query.
		if (softwareVersion.compareVersion("12.1(11)EA1") != -1)
			states = deviceConfig.getNegotiationStates(deviceName);
		else
			states = deviceConfig.getLegacyNegotiationStates(deviceName);
		return states;
	}

	@Override
  protected List buildRows() {
		List list = super.buildRows();
		// A null list from the superclass becomes an empty list, so callers can iterate over it
		// without a null check.
		if (list == null)
			return Collections.EMPTY_LIST;
		NegotiationState states[] = getPortEntries();
		for (int i = 0; i < list.size(); i++) {
			// States are matched to rows by position, so the state array must have at least as
			// many entries as there are rows.
			NegotiationState state = states[i];
			EventB row = (EventB) list.get(i);
			row.setPeerState(state.getPeerState());
			row.setLocalState(state.getLocalState());
			configureRow(row);
		}

		return list;
	}

	protected void configureRow(EventB row) {
		// Only "Gi" ports keep the send flow-control cell editable.
		if (!row.getPortName().startsWith("Gi"))
			row.getCell(portFeatures.getSendIndex()).setEditable2(false);
	}

	public TableRow2 getPort(String s) {
		TableRow2 row = new TableRow2();
		row.columns = flowControlValues;
		// Every port gets an enabled, unchecked flow-control entry; the entry is visible only on
		// "Gi" ports.
		if (!s.startsWith("Gi")) {
			row.enabled = true;
			row.checked = false;
			row.visible = false;
		} else {
			row.enabled = true;
			row.checked = false;
			row.visible = true;
		}
		return row;
	}

	public int getPortCount() {
		return portFeatures.getKeyColumnCount();
	}

	public void addObserver(ObjectTable table) {
		// A null table is ignored.
		if (table == null)
			return;
		table.setColumnNamesWithHeader(portFeatures.getVisibleNames(), portFeatures.buildTree());
		table.setColumnEditable(portFeatures.getEditableFlags());
		table.setColumnSortable(portFeatures.getSelectableFlags());
		ComboBoxWidget flowControlEditor =
						new ComboBoxWidget(flowControlValues);
		// The receive and send columns share a single editor instance.
		table.setCellEditor2(portFeatures.getReceiveIndex(), flowControlEditor);
		table.setCellEditor2(portFeatures.getSendIndex(), flowControlEditor);
		table.setCellEditor2(portFeatures.getIndex(), new StringField());
		table.setColumnTitle(portFeatures.getReceiveIndex(), "Flow Ctrl (Receive)");
		table.setColumnTitle(portFeatures.getSendIndex(), "Flow Ctrl (Send)");
		int i = portFeatures.getAge();
		// noColumn marks a column that is absent for this device, so no editor is set for it.
		if (i != portFeatures.noColumn)
			table.setCellEditor2(i, new ComboBoxWidget(autoNeverChoices));
		i = portFeatures.getEnd();
		if (i != portFeatures.noColumn)
			table.setCellEditor2(i, new ComboBoxWidget(vlanPriorityChoices));
		table.setCellEditor2(portFeatures.getNumber(), createOptionsModel());
		table.setCellEditor2(portFeatures.getCost(), createChoiceModel(device.isMenuEnabled("portfast_trunk")));
		// Rows are added only after every editor and title is in place.
		table.addRows(buildRows());
	}

	public void removeObserver(ObjectTable table) {
		// Switches the table to configHelper's column set and rows.
		table.setColumnNames(configHelper.getVisibleTitles());
		table.addRows(buildTableRows());
	}

}
