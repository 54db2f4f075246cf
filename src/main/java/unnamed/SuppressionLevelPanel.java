/*
 * Shows and edits broadcast, multicast and unicast suppression levels for each interface of the
 * device selected in the host session. loadData builds one FloodingControlRow per interface name
 * from the device's ModemQuery component and fills three columns from its level matrix.
 * applyChanges sends each enabled column of each active row back through the same component and
 * marks each cell with its result. applyChanges uses the device stored by loadData, so it relies
 * on an earlier load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SuppressionLevelPanel extends PageBase implements RowEditor {

	private ObjectTable table;
	/**
	 * Set only by loadData and reused by applyChanges.
	 */
	private DeviceBase session;
	StringField broadcastField;
	StringField multicastField;
	StringField unicastField;
	static Class modemQueryClass;
	private final Session host;

	private SuppressionLevelPanel(Session session1, HelpSession panelcontext) {
		super(panelcontext);
		host = session1;
		// Cell editors for columns 1 to 3, created here so buildContent can configure them.
		broadcastField = new StringField();
		multicastField = new StringField();
		unicastField = new StringField();
		super.context = panelcontext;
	}

	public void buildContent() {
		setTitle("Suppression Level");
		String as[] = { "Interface", "Broadcast Suppression Level",
				"Multicast Suppression Level", "Unicast Suppression Level" };
		table = new ObjectTable(super.context, as);
		table.setHeaderSelection(3);
		table.setPrimaryLabel("fldctlmd");
		CheckBoxField checkboxfield = new CheckBoxField();
		table.setColumnEditable(new boolean[] { false, true, true, true });
		table.setSelectionMode(3);
		table.setColumnSortable(new boolean[] { true, false, false, false });
		// Only digits and dots can be typed, enough for levels such as 5 or 2.5.
		broadcastField.setAllowedChars("0123456789.");
		multicastField.setAllowedChars("0123456789.");
		unicastField.setAllowedChars("0123456789.");
		table.setCellEditor2(1, broadcastField);
		table.setCellEditor2(2, multicastField);
		table.setCellEditor2(3, unicastField);
		addItem(table);
		table.addChangeListener(this);
		table.addEditorListener(this);
		broadcastField.addListener(this);
		multicastField.addListener(this);
		unicastField.addListener(this);
	}

	private String formatLevel(Float float1) {
		int i = float1.intValue();
		// An integral level drops its fraction: 5.0 shows as 5, while 2.5 stays 2.5.
		if (i != float1.floatValue())
			return float1.toString();
		else
			return Integer.toString(i);
	}

	public void loadData(FormComponent formcomponent) throws Exception {
		session = Session.getConnection(host).getSelectedDevice();
		CliDevice clidevice = session.getCliDevice();
		String s = session.getSwitchName();
		ModemQuery modemquery = (ModemQuery) session
				.getComponent(modemQueryClass == null ? (modemQueryClass = classForName("unnamed.ModemQuery")): modemQueryClass, this);
		// Rows are cleared before the headers are checked, so an unsupported switch leaves an
		// empty table.
		table.clearRows();
		String as[] = modemquery.getHeaders();
		if (as[0].indexOf("Invalid input") != -1) {
			showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
			return;
		}
		int i = as.length;
		ArrayList arraylist = new ArrayList(i);
		for (int j = 0; j < i; j++)
			arraylist.add(new FloodingControlRow(host, session, as[j], null));

		// Row k of the matrix holds the broadcast, multicast and unicast levels for header k, in
		// that order, and it needs at least as many rows as there are headers.
		Float af[][] = modemquery.getMatrix();
		List list = clidevice.getPortNamesInGroups(s);
		for (int k = 0; k < i; k++) {
			FloodingControlRow floodingcontrolrow = (FloodingControlRow) arraylist
					.get(k);
			FloodingControlRow.setLevelTextOf(floodingcontrolrow, formatLevel(af[k][0]));
			FloodingControlRow.setUnitTextOf(floodingcontrolrow, formatLevel(af[k][1]));
			FloodingControlRow.setThresholdTextOf(floodingcontrolrow, formatLevel(af[k][2]));
			// Interfaces that belong to a port group are made inactive, with ports 1 to 3 checked.
			if (list.contains(FloodingControlRow.getHeaderTextOf(floodingcontrolrow))) {
				floodingcontrolrow.setActive(false);
				floodingcontrolrow.getPort(1).setChecked(true);
				floodingcontrolrow.getPort(2).setChecked(true);
				floodingcontrolrow.getPort(3).setChecked(true);
			}
			table.insertRow(floodingcontrolrow);
		}

		table.refreshAllRows();
	}

	public boolean applyChanges(FormComponent formcomponent) throws Exception {
		ModemQuery modemquery = (ModemQuery) session
				.getComponent(modemQueryClass == null ? (modemQueryClass = classForName("unnamed.ModemQuery")): modemQueryClass, this);
		List list = table.getActiveRows();
		// No active rows means nothing to send.
		if (list == null)
			return true;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			FloodingControlRow floodingcontrolrow = (FloodingControlRow) iterator
					.next();
			String s = FloodingControlRow.getHeaderTextOf(floodingcontrolrow);
			// Each enabled column is sent on its own; the first failing reply is attached to its
			// cell and shown, and it ends the method, so later columns and rows are not sent.
			if (FloodingControlRow.isLevelEnabledOf(floodingcontrolrow)) {
				String s1 = modemquery.lookupValue(s, "broadcast", FloodingControlRow.getLevelTextOf(floodingcontrolrow));
				if (!isSuccess(s1)) {
					table.applyRowStateAt(floodingcontrolrow, false, 1, s1);
					showError(s1);
					return false;
				}
				// A successful cell is marked at its column index with no message.
				table.applyRowStateAt(floodingcontrolrow, true, 1, null);
			}
			if (FloodingControlRow.isUnitEnabledOf(floodingcontrolrow)) {
				String s2 = modemquery.lookupValue(s, "multicast", FloodingControlRow.getUnitTextOf(floodingcontrolrow));
				if (!isSuccess(s2)) {
					table.applyRowStateAt(floodingcontrolrow, false, 2, s2);
					showError(s2);
					return false;
				}
				table.applyRowStateAt(floodingcontrolrow, true, 2, null);
			}
			if (FloodingControlRow.isThresholdEnabledOf(floodingcontrolrow)) {
				String s3 = modemquery.lookupValue(s, "unicast", FloodingControlRow.getThresholdTextOf(floodingcontrolrow));
				if (!isSuccess(s3)) {
					table.applyRowStateAt(floodingcontrolrow, false, 3, s3);
					showError(s3);
					return false;
				}
				table.applyRowStateAt(floodingcontrolrow, true, 3, null);
			}
		}

		// Reached only when every enabled cell succeeded; the table's validation message is reset
		// before runAsync.
		table.setValidationMessage(true, null);
		runAsync();
		return true;
	}

	SuppressionLevelPanel(Session session1, HelpSession panelcontext,
			EmptyPlaceholderOne placeholderone) {
		this(session1, panelcontext);
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
