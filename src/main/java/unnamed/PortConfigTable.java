/*
 * Port configuration table for a device. The constructor chooses visible columns from the device's
 * menu flags. loadSettings copies per-port string arrays from the device's data store, and the
 * per-index getters read those arrays by row index. Speed and duplex choices are picked for each
 * port from its name prefix and the class of its port object. addObserver sets up an ObjectTable's
 * column names, flags and cell editors and then adds the built rows, while removeObserver gives it
 * another set of titles and rows. The arrays read by rowNames-based getters and buildRows stay
 * null until loadSettings has run.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class PortConfigTable extends PortTableBase {

	private DeviceBase device;
	private CliDevice dataStore;
	private String portType;
	private PortColumnModel portOptions;

	/**
	 * defaultDuplexOptions refers to the same array object as duplexOptions, so changing an
	 * element of one changes the other.
	 */
	protected String[] duplexOptions = { "auto", "half", "full" };
	protected String[] defaultDuplexOptions = duplexOptions;
	protected String[] speedOptions = { "auto", "10", "100" };
	protected String[] autoOnlyOptions = { "auto" };
	protected String[] fullDuplexOptions = { "auto", "half", "full" };
	protected String[] autoSpeedOptions = { "auto" };
	protected String[] halfFullOptions = { "half", "full" };
	protected String[] fixedSpeedOptions = { "100" };

	private String[] dot1pValues;
	private String[] telTypes;
	private String[] telModes;
	private String[] extraValues;
	private String[] valueStrings;
	private String[] rowNames;
	private String[] speedValues;
	private String[] checkedStates;
	private String[] adminValues;
	private String[] vlanValues;
	private String[] modeCodes;
	private String[] trunkFlags;
	private String[] dupValues;
	private String[] ifValues;
	private String[] mtuValues;

	public PortConfigTable(DeviceBase dev) {
		device = dev;
		dataStore = device.getDataStore();
		portType = device.getDeviceName();
		portOptions = new PortColumnModel();
		// Priority and power columns are hidden when the device lacks the 802Dot1p or tel menu;
		// power details are hidden in every case.
		if (!device.isMenuEnabled("802Dot1p")) {
			portOptions.hidePriorityColumn();
		}
		configHelper.hidePowerDetails();
		if (!device.isMenuEnabled("tel")) {
			portOptions.hidePowerColumn();
			configHelper.hidePower();
		}
	}
	
	protected void loadSettings() {
		// Priority and power arrays are loaded only under the same menu flags, so otherwise they
		// stay null and getTooltip, getNotes and getLabel return null.
		if (device.isMenuEnabled("802Dot1p")) {
			dot1pValues = dataStore.getPortPriorityDefaultRows(portType);
		}
		if (device.isMenuEnabled("tel")) {
			telTypes = dataStore.getPortPowerConfigured(portType);
			telModes = dataStore.getPortPowerActual(portType);
		}
		rowNames = dataStore.getPortNameList(portType);
		// Names are shortened within the array the data store returned, and every later lookup by
		// row name uses the shortened form.
		for (int x=0; x<rowNames.length; x++) {
			rowNames[x] = InterfaceNameConverter.shortenName(rowNames[x]);
		}
		// Field names do not match their sources: speedValues holds descriptions, vlanValues
		// speeds, adminValues duplex, ifValues actual speeds, mtuValues actual duplex and
		// dupValues states, and each getter returns what its source call supplied.
		speedValues = dataStore.getPortDescriptionRows(portType);
		checkedStates = dataStore.getPortEnabledRows(portType);
		adminValues = dataStore.getPortDuplexRows(portType);
		vlanValues = dataStore.getPortSpeedRows(portType);
		modeCodes = dataStore.getModeCodes(portType);
		trunkFlags = dataStore.getPortFlowControlRows(portType);
		ifValues = dataStore.getPortSpeedActualRows(portType);
		mtuValues = dataStore.getPortDuplexActualRows(portType);
		dupValues = dataStore.getPortStateRows(portType);
	}

	/**
	 * A name starting with 'Fa' gets only '100' when its port object is a FastEthernetPort2 or
	 * FastEthernetPort3, and auto/10/100 otherwise; any other name gets only 'auto'. The prefix
	 * test is case-sensitive.
	 */
	public String[] getPortNames(String inputportName) {
		String portName  = inputportName;
		AbstractPort cPort = device.findPort(portName);
		if (portName.startsWith("Fa")) {
			if ((cPort instanceof FastEthernetPort3) || 
					(cPort instanceof FastEthernetPort2)) {
				return fixedSpeedOptions;
			} else { 
				return speedOptions;
			}
		} else {// not a Fast Ethernet port
			return autoSpeedOptions;
		}
	}

	public String[] getPortValues(String inputportName) {
		String portName = inputportName;
		AbstractPort cPort = device.findPort(portName);
		if (portName.startsWith("Fa")) {
			if ((cPort instanceof FastEthernetPort3) || 
					(cPort instanceof FastEthernetPort2)) {
				return halfFullOptions;                
			} else { 
				return duplexOptions;
			}
		} else {// not a Fast Ethernet port
			// For ports not named 'Fa': a ComboPort whose factory is a GbicCxPort offers
			// auto/half/full, any other ComboPort only auto, and any other port the default duplex
			// list.
			if ((cPort instanceof ComboPort)) {
				ComboPort cgePort = (ComboPort)cPort;
				GbicModuleFactory fact = null;
				if (cgePort != null) {
					fact = cgePort.getGbicFactory();
				}
				if((fact != null) && (fact instanceof GbicCxPort)) {
					return fullDuplexOptions;
				}
				else {
					return autoOnlyOptions;
				}
			} else {
				return defaultDuplexOptions;
			}
		}
	}
	/**
	 * Options are looked up by the shortened name from loadSettings, so findPort and the 'Fa'
	 * prefix test both see that shortened form.
	 */
	protected String[] getRowOptions(int i) {
		return getPortNames(getPortName(i));
	}
	
	protected String[] getItemOptions(int i) {
		return getPortValues(getPortName(i));
	}
	
	protected Port newRowBuilder() {
		return new EditableRow(portOptions);
	}
	
	protected int getRowCount() {
		return rowNames.length;
	}

	protected String getPortName(int index) {
		return rowNames[index];
	}

	protected String getVlanName(int index) {
		return speedValues[index];
	}

	protected String getPortDescription(int index) {
		return vlanValues[index];
	}

	/**
	 * The stored mode code passes through normalizeStatus before it is returned as the priority.
	 */
	protected String getPriority(int index) {
		return normalizeStatus(modeCodes[index]);
	}

	protected String getAdminStatus(int index) {
		return adminValues[index];
	}
	
	/**
	 * Enabled only when the stored text equals 'checked', ignoring case; any other text gives
	 * false.
	 */
	protected boolean isEnabled(int index) {
		return checkedStates[index].equalsIgnoreCase("checked");
	}
		
	protected String getNotes(int index) {
		if (telTypes == null) {
			return null;
		}
		return telTypes[index];
	}

	protected String getTooltip(int index) {
		if (dot1pValues == null) {
			return null;
		}
		return dot1pValues[index];
	}

	protected String getMode(int index) {
		return dupValues[index];
	}

	protected String getDuplexMode(int index) {
		return ifValues[index];
	}

	protected String getSpeed(int index) {
		return mtuValues[index];
	}

	protected String getLabel(int index) {
		if (telModes == null) {
			return null;
		}
		return telModes[index];
	}

	protected String getHelpText(int index) {
		if (extraValues == null) {
			return null;
		}
		return extraValues[index];
	}

	protected String getStatusText(int index) {
		if (valueStrings == null) {
			return null;
		}
		return valueStrings[index];
	}

	/**
	 * Sets each base row's second value from trunkFlags at the same index and enables the flow
	 * control cell only when that value contains 'Fa'; trunkFlags needs an entry for every row
	 * index, and a null base result becomes the immutable empty list.
	 */
	protected List buildRows() {
		List rows = super.buildRows();
		if (rows == null) {
			return Collections.EMPTY_LIST;
		}
		for (int x=0; x<rows.size(); x++) {
			EditableRow cRow = (EditableRow)rows.get(x);
			cRow.setValue2(trunkFlags[x]);
			if (cRow.getValue2().indexOf("Fa") != -1) {
				cRow.cellAt(
				    portOptions.getFlowControlColumn()).setEnabled(true);
			}
		}
		return rows;
	}

	protected String[] flowControlOptions = { "Any", "None", "Symmetric",
			"Asymmetric" }; 
	
	public int getPortCount() {
		return portOptions.getSpan();
	}

	/**
	 * Uses indexOf rather than startsWith, so 'Fa' anywhere in the name counts: such ports are
	 * only marked checked, while others get the flow control choices but are disabled and hidden.
	 */
	public TableRow2 getPort(String port) {
		TableRow2 row = new TableRow2();
		if (port.indexOf("Fa") != -1) {
			row.checked = true;
		} else {
			row.columns = flowControlOptions;
			row.enabled = false;
			row.checked = true;
			row.visible = false;
		}
		return row;
	}

	public void addObserver(ObjectTable table) {
		if (table == null) {
			return;
		}
		table.setColumnNames(portOptions.getColumnNames()); 
		table.setColumnEditable(portOptions.getVisibleFlags());
		table.setColumnSortable(portOptions.getFixedColumns());
		ComboBoxWidget flow = new ComboBoxWidget(flowControlOptions);
		// flow control column gets a combo box editor
		table.setCellEditor2(portOptions.getFlowControlColumn(), flow);
		table.setCellEditor2(portOptions.getIndex(), new StringField());
		table.setCellEditor2(portOptions.getNumber(), createOptionsModel());
		// The columns from getAge and getEnd get combo editors only when they differ from
		// noColumn; the cost column's choices depend on the portfast_trunk menu.
		int staleIndex = portOptions.getAge();
		if (staleIndex != portOptions.noColumn) {
			table.setCellEditor2(staleIndex, 
				new ComboBoxWidget(super.autoNeverChoices));
		}
		int priorityIndex = portOptions.getEnd();
		if (priorityIndex != portOptions.noColumn) {
			table.setCellEditor2(priorityIndex, 
				new ComboBoxWidget(super.vlanPriorityChoices));
		}
		table.setCellEditor2(portOptions.getCost(), createChoiceModel(
				device.isMenuEnabled("portfast_trunk")));
		// Rows are added after every editor is set; buildRows reads trunkFlags, so loadSettings
		// must have run first.
		table.addRows(buildRows());
	}

	/**
	 * Expects a non-null table and fills it with configHelper's visible titles and with rows from
	 * buildTableRows rather than buildRows.
	 */
	public void removeObserver(ObjectTable table) {
		table.setColumnNames(configHelper.getVisibleTitles());
		table.addRows(buildTableRows());
	}
	
}
