package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * UplinkFast tab of the spanning-tree window, with an Enable/Disable choice, a max update rate
 * field and a table of cross-stack ports. loadData reads the mode, rate range, rate and stack port
 * through the device's CliDevice, addressed by host address, and rebuilds the port rows from the
 * device's slots. editingStarted keeps the rate field editable only while Enable is chosen and
 * leaves at most one port row checked. applyChanges writes only dirty or active parts for the
 * component it is called with, sending the checked stack port row after the others. When the
 * device reports "Not Supported", the first load marks the fields and the window as read-only.
 */
class UplinkFastPanel extends PageBase {

	private final SpanningTreeWindow owner;

	private ComboBoxWidget modeChoice;
	private LongField rateField;
	String rateLabelPrefix;
	String rateLabelSuffix;
	private ObjectTable portTable;
	
	private boolean enabled;
	/**
	 * Wraps stpPanel and crossStackPanel. It is created in the constructor so syncPortUplinkFast
	 * can add or remove it before buildContent runs.
	 */
	FormPanel uplinkPanel;
	FormPanel crossStackPanel;
	FormPanel stpPanel;
	
	private UplinkFastPanel(SpanningTreeWindow owner, HelpSession session, boolean enabled) {
		super(session);
		this.owner = owner;
		// The range text between prefix and suffix starts as 0-65535 and is replaced with the
		// device's range when loadData runs for the rate field.
		rateLabelPrefix = "Max. Update Rate (";
		rateLabelSuffix = " Packets/Second):";
		uplinkPanel= new FormPanel();
		crossStackPanel= new FormPanel();
		stpPanel= new FormPanel();
		this.enabled = enabled; 
	}

	public void buildContent() {
		setTitle("UplinkFast");
		DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getDevice();
		FormPanel group = new FormPanel(2);
		group.setTitledBorder("UplinkFast");
		addPanel(group);
		
		modeChoice = new ComboBoxWidget("UplinkFast:", new String[] { "Enable", "Disable" });
		rateField = new LongField(rateLabelPrefix + "0-65535" + rateLabelSuffix);
		group.attachNode(modeChoice);
		group.attachNode(rateField);
		modeChoice.setLayout(this);
		modeChoice.setPainter(this);
		rateField.setController(this);
		rateField.setLayout(this);
		
		addPanel(uplinkPanel);
		portTable = new ObjectTable(super.context, new String[] {"Port", "Connector Type","Stack Port"});
		portTable.setVisibleRows(5);
		portTable.setPrimaryLabel("stpmuplnk");
		portTable.setSecondaryLabel("Modify STP UplinkFast");
		// Only the Stack Port column can be edited, and its cell editor converts between enable
		// and disable.
		portTable.setColumnEditable(new boolean[] { false, false, true });
		EnableCommandConverter enableConverter = new EnableCommandConverter(new String[] { "enable", "disable" });
		portTable.setCellEditor2(2, enableConverter);
		portTable.setSelectionMode(0);
		stpPanel.attachNode(portTable);
		uplinkPanel.attachNode(stpPanel);
		portTable.setLayout(this);
		portTable.setPainter(this);
		stpPanel.setTitledBorder("Cross-stack UplinkFast");
			
		crossStackPanel.attachNode(new LabelCellComponent("No GigaStack GBIC module was detected."));
		crossStackPanel.attachNode(new LabelCellComponent("This feature can only be configured on a GigaStack GBIC"));
		crossStackPanel.setTitledBorder("Cross-stack UplinkFast");
		uplinkPanel.attachNode(crossStackPanel);		
		// Hidden until populatePorts finds GBIC modules but no listable cross-stack port.
		crossStackPanel.setVisible(false);
	}

	public void editRow(FormComponent drp1) {
		if (drp1.equals(rateField)) {
			// While Disable is chosen, the rate is not used, so its warning is cleared rather than
			// left to block the page.
			if (((String) modeChoice.getCurrentValue()).equals("Disable"))
				rateField.setWarning(false, "");
		}
	}
	
	private void syncPortUplinkFast() {
		DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getDevice();
		// The device's "port_uplinkfast" menu flag decides whether the uplink panel is shown; the
		// panel is only removed or added when its presence differs.
		if (!device.isMenuEnabled("port_uplinkfast")) {
			if (containsPanel(uplinkPanel)) {
				removePanel(uplinkPanel);
			}
		} else {
			if (!containsPanel(uplinkPanel)) {
				// The panel is re-added through the window's UplinkFast tab object rather than
				// through this instance directly.
				UplinkFastPanel uplinkFastTab= SpanningTreeWindow.getUplinkFastTab(owner);
				uplinkFastTab.addPanel(uplinkPanel);
			}
		}
	}

	public void editingStarted(FormComponent drp1) {
		if (drp1.equals(modeChoice)) {
			String mode = (String) modeChoice.getCurrentValue();
			// The rate is editable only while Enable is selected.
			rateField.setEditable2(mode.equals("Enable"));
			if (mode.equals("Disable")) {
				rateField.setWarning(false, "");
				rateField.onSelectionChange(false);
			} else {
				rateField.onSelectionChange(true);
				rateField.setValue(rateField.getValue3());
			}
		} else if (drp1.equals(portTable)) {
			// With no selection, or when the selected row is unchecked below, the other rows are
			// left alone.
			if (portTable.getSelectedRowCount() == 0)
				return;
			UplinkPortItem selectedRow = (UplinkPortItem) portTable.getSelectedRowObject();
			if (!selectedRow.isChecked()) {
				return;
			}
			// Only one stack port may be checked at a time
			Iterator iter = portTable.getAllRows().iterator();
			while (iter.hasNext()) {
				UplinkPortItem row = (UplinkPortItem) iter.next();
				if (row.equals(selectedRow)) {
					continue;
				}
				// Unchecks every other checked row and pushes each change to the table, so only
				// the newly checked stack port stays checked.
				if (row.isChecked()) {
					row.setChecked(false);
					portTable.updateRow(row);
				}
			}
		}
	}

	public void loadData(FormComponent drp1) throws ValueFormatException {
		DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getDevice();
		CliDevice cliDevice = device.getCliDevice();
		String hostAddr = device.getHostAddress();
		String mode = cliDevice.getUplinkFast(hostAddr);

		// The first load that sees "Not Supported" sets the read-only errors and clears the
		// window's loaded flag, so later components skip this block. Every call still returns
		// before ranges, values or ports are loaded.
		if (mode.equals("Not Supported")) {
			if (SpanningTreeWindow.getLoaded(owner)) {
				modeChoice.setError(false, "Not Supported in Read-Only mode.");
				rateField.setError(false, "Not Supported in Read-Only mode.");
				SpanningTreeWindow.setReadOnlyWarning(owner, true);
				SpanningTreeWindow.setLoaded(owner, false);
			}
			return;
		}
		if (drp1.equals(rateField)) {
			// The device range replaces the field's limits and label; for example, low 1 and high
			// 5000 give "Max. Update Rate (1-5000 Packets/Second):".
			Range range = cliDevice.getRateRange(hostAddr);
			rateField.setRange(range.getLow(), range.getHigh());
			rateField.setLabel(rateLabelPrefix + range.getLow() + "-" + range.getHigh() + rateLabelSuffix);
		}
		// Only the exact string "ENABLED" selects Enable; any other mode shows Disable and an
		// empty rate.
		if (mode.equals("ENABLED")) {
			modeChoice.setInitialValue("Enable");
			// The rate text must parse as an int; otherwise NumberFormatException leaves this
			// method.
			int maxRate = Integer.parseInt(cliDevice.getUplinkFastMaxUpdateRate(hostAddr));
			rateField.setValue(maxRate);
		} else {
			modeChoice.setInitialValue("Disable");
			rateField.setValue((Long) null);
		}
		if (drp1.equals(portTable))
			populatePorts(device, cliDevice, hostAddr);
	}

	void populatePorts(DeviceBase device, CliDevice cliDevice, String hostAddr) {
		// Gather the names and types of the ports from every slot
		List portNameList = new ArrayList();
		List portTypeList = new ArrayList();
		// May be null, in which case no row is checked.
		String stackPort = cliDevice.getStackPort(hostAddr);
		boolean foundGBIC = false;
		// Rows are cleared before scanning, so a failed scan does not leave stale ports.
		portTable.clearRows();

		for (int a = 0; a < device.getSlots().size(); a++) {
			CommonSlot slot = device.getSlotAt(a);
			for (int i = 0; i < slot.getModuleCount(); i++) {
				// Any ComboPort or GigabitPort counts as a GBIC, but only ComboPorts whose GBIC
				// factory is a GbicCxPort become rows.
				if (slot.getModule(i) instanceof ComboPort) {
					foundGBIC=true;
					if (((ComboPort) slot.getModule(i)).getGbicFactory() instanceof GbicCxPort) {
						portNameList.add(slot.getModule(i).getName());
						portTypeList.add(((ComboPort) slot.getModule(i)).getGbicFactory().toString());
					}
				} 
				else if (slot.getModule(i) instanceof GigabitPort) {
					foundGBIC=true;
				}
			}
		}
		// No listable ports gives two outcomes. With a GBIC present, the not-detected message
		// replaces the table. With no GBIC, the whole uplink panel is hidden.
		if (portNameList.size() == 0) {
			portTable.clearRows();
			if (foundGBIC) {
				crossStackPanel.setVisible(true);
				stpPanel.setVisible(false);
			}
			else
				uplinkPanel.setVisible(false);
			return;
		}
		crossStackPanel.setVisible(false);
		stpPanel.setVisible(true);
		// Restores all panels that an earlier load with no ports may have hidden.
		uplinkPanel.setVisible(true);
		List rows = new ArrayList();
		for (int a = 0; a < portNameList.size(); a++) {
			String type = (String) portTypeList.get(a);
			int lBrack = type.indexOf("(");
			boolean isChecked;
			// The stack port is trimmed before comparing, so a reported " X " checks the row named
			// "X".
			if (stackPort == null) {
				isChecked = false;
			}
			else if (portNameList.get(a).equals(stackPort.trim())) {
				isChecked = true;
			}
			else
				isChecked = false;
			rows.add(new UplinkPortItem(owner, (String) portNameList.get(a), type, isChecked));
		}
		portTable.addRows(rows);
	}

	public boolean applyChanges(FormComponent drp1) throws ValueFormatException {
		Object result = null;
		// Nothing is sent when neither field is dirty and the table has no active rows.
		if (!modeChoice.isDirty() && !rateField.isDirty() && !portTable.hasAnyActiveRows())
			return true;
		DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getDevice();
		CliDevice cliDevice = device.getCliDevice();
		String hostAddr = device.getHostAddress();
		boolean noError = true;
		// Each call handles only the component passed in, so mode, rate and ports are written in
		// separate calls.
		if (drp1.equals(modeChoice) && modeChoice.isDirty()) {
			cliDevice.setUplinkFastEnabled(hostAddr, modeChoice.getCurrentValue().equals("Enable"));
			modeChoice.setError(true, null);
		}
		if (drp1.equals(rateField) && rateField.isDirty()) {
			// The rate is sent only while Enable is chosen, but the field's error state is reset
			// either way.
			if (modeChoice.getCurrentValue().equals("Enable")) {
				cliDevice.setUplinkFastRate(hostAddr, rateField.getLongValue());
			}
			rateField.setError(true, null);
		}
		if (drp1.equals(portTable)) {
			UplinkPortItem checkedItem = null;
			Iterator iter = portTable.getActiveRows().iterator();
			while (iter.hasNext()) {
				UplinkPortItem portItem = (UplinkPortItem) iter.next();
				// The checked row is held back, and every other row is sent
				// in this pass.
				if (portItem.isChecked()) {
					checkedItem = portItem;
					continue;
				}
				String commandResult = cliDevice.setUplinkPort(hostAddr, portItem.getPortName(), portItem.isChecked());
				// checkResult returns true when the command output is accepted. A false value
				// marks the row and shows the output as an error.
				boolean error = checkResult(commandResult);
				portTable.applyRowStateAt(portItem, error, 1, commandResult);
				// Stays true only if every row sent in this call was accepted.
				noError &= error;
				if (!error)
					showError(commandResult);
			}
			// The checked stack port is applied last
			if (checkedItem != null) {
				String commandResult = cliDevice.setUplinkPort(hostAddr, checkedItem.getPortName(), checkedItem.isChecked());
				boolean error = checkResult(commandResult);
				portTable.applyRowStateAt(checkedItem, error, 1, commandResult);
				noError &= error;
				if (!error)
					showError(commandResult);
			}
			portTable.setValidationMessage(noError, null);
		}
		// Runs after every apply that got past the early return, whichever component was written.
		refreshState();
		return noError;
	}

	/**
	 * Static entry point that lets other classes run the private menu-based panel sync.
	 */
	static void runPortSync(UplinkFastPanel panel) {
		panel.syncPortUplinkFast();
	}

    /**
     * The marker argument is ignored; construction goes to the private constructor.
     */
    UplinkFastPanel(SpanningTreeWindow owner, HelpSession session, boolean flag, EmptyPlaceholderOne marker) {
        this(owner, session, flag);
    }
}
