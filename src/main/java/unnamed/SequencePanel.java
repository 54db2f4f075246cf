/*
 * Manages rate selection on the selected device's interfaces: a global sequence combo, a table of
 * ProcessNode rows, and buttons to open margin settings and to run rate selection. loadData reads
 * sequences and interfaces from the device's PortSettingsApi component. applyChanges writes the
 * edited combo or rows back through it and stops at the first non-empty reply. editingStarted
 * relabels every row's choice when the global sequence changes. The SequenceStatusThread and
 * RateSelectionTask run on the session's thread pool, and rows reach the panel's state through the
 * static accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SequencePanel extends PageBase {

	private ComboBoxWidget globalSequenceCombo;
	private FormPanel panel14;
	private ObjectTable table;
	private CheckBoxField sequenceCheckbox;
	private CheckBoxField lockCheckbox;
	private LabeledButton marginButton;
	private LabeledButton executeButton;
	private CheckBoxField includeCheckbox;
	public HelpSession context11;
	private ThreadPool executor;
	/**
	 * Combo entries: None followed by each sequence name, unmarked.
	 */
	private List interfaces;
	/**
	 * Row choices: the same names, with the global one suffixed (Global).
	 */
	private List sequenceChoices;
	private String globalSequence;
	/**
	 * Set once a global sequence exists or rate selection is executed; together with
	 * refreshStarted it decides when the status thread starts.
	 */
	private boolean rateSelectionEnabled;
	private boolean refreshStarted;
	/**
	 * Column indexes of the table, in the order of its headers.
	 */
	public final int colInterface;
	public final int colStatus;
	public final int colSequence;
	public final int colProfile;
	public final int colLock;
	static Class portSettingsApiClass;
	private final LreRateDialog session;

	public SequencePanel(LreRateDialog ratedialog, HelpSession panelcontext) {
		super(panelcontext);
		session = ratedialog;
		rateSelectionEnabled = false;
		colInterface = 0;
		colStatus = 1;
		colSequence = 2;
		colProfile = 3;
		colLock = 4;
		context11 = panelcontext;
	}

	public void buildContent() {
		setTitle("Apply Sequence");
		setTitle2("");
		FormPanel formpanel = new FormPanel(2);
		globalSequenceCombo = new ComboBoxWidget("Global Sequence:");
		globalSequenceCombo.addChangeListener(this);
		globalSequenceCombo.addEditorListener(this);
		formpanel.addItem(globalSequenceCombo);
		addItem(formpanel);
		panel14 = new FormPanel();
		ColumnGroup columngroup = new ColumnGroup();
		columngroup.addIndex(0);
		columngroup.addIndex(1);
		sequenceCheckbox = new CheckBoxField();
		columngroup.addIndex(2);
		columngroup.addIndex(3);
		columngroup.addIndex(4);
		lockCheckbox = new CheckBoxField();
		table = new ObjectTable(context11, new String[] { "Interface",
				"Status", "Sequence", "Running Profile", "Lock" }, columngroup);
		// The sequence checkbox edits column 1, the Status column, and the lock checkbox edits
		// column 4.
		table.setCellEditor2(1, sequenceCheckbox);
		table.setCellEditor2(4, lockCheckbox);
		table.setPreferredSize2(540, 260);
		table.setColumnEditable(new boolean[] { false, true, true, false, true });
		table.addEditorListener(this);
		table.setButtonsEnabled(false);
		table.setHeaderSelection(1);
		table.addChangeListener(this);
		panel14.addItem(table);
		addItem(panel14);
		marginButton = new LabeledButton("Margin");
		// Enabled by editingStopped only while table rows are selected.
		marginButton.setEnabled(false);
		marginButton.addEditorListener(this);
		table.setStatusSource(marginButton);
		FormPanel formpanel1 = new FormPanel();
		includeCheckbox = new CheckBoxField(
				"Include Interfaces with lock enabled");
		formpanel1.addItem(includeCheckbox);
		addItem(formpanel1);
		executeButton = new LabeledButton("Execute Rate Selection");
		executeButton.addEditorListener(this);
		addItem(executeButton);
		// The session's pool runs the status refresh and rate selection off the calling thread.
		executor = context11.getSession().getThreadPool();
		executor.setName("RateSelection");
	}

	public void loadData(FormComponent formcomponent) throws Exception {
		// The API component is looked up from the dialog's currently selected device on every
		// call; its Class is loaded once and cached.
		PortSettingsApi portsettingsapi = (PortSettingsApi) LreRateDialog
				.getNavItem(session).getSelectedDevice()
				.getComponent(portSettingsApiClass == null ? (portSettingsApiClass = classForName("unnamed.PortSettingsApi")): portSettingsApiClass, this);
		if (formcomponent == globalSequenceCombo) {
			java.util.List list = portsettingsapi.listPorts();
			globalSequence = portsettingsapi.showAll();
			// None means no global sequence, so the include checkbox and the Execute button stay
			// inactive.
			if (globalSequence.equals("None")) {
				includeCheckbox.setEditable2(false);
				executeButton.setEnabled(false);
			} else {
				rateSelectionEnabled = true;
				includeCheckbox.setEditable2(true);
				executeButton.setEnabled(true);
			}
			Iterator iterator = list.iterator();
			interfaces = new ArrayList();
			sequenceChoices = new ArrayList();
			interfaces.add("None");
			sequenceChoices.add("None");
			// Example: sequences A and B with B global give interfaces [None, A, B] and
			// sequenceChoices [None, A, B(Global)].
			while (iterator.hasNext()) {
				String s = ((SequenceConfig) iterator.next()).getName();
				interfaces.add(s);
				if (s.equals(globalSequence))
					sequenceChoices.add((new StringBuffer()).append(s)
							.append("(Global)").toString());
				else
					sequenceChoices.add(s);
			}
			globalSequenceCombo.setItems(interfaces);
			globalSequenceCombo.setInitialValue(globalSequence);
		} else if (formcomponent == table) {
			java.util.List list1 = portsettingsapi.listInterfaces();
			java.util.List list2 = new ArrayList();
			PortStatusRecord portstatusrecord;
			// The update clause adds a row only after the body has read the next record, giving
			// one ProcessNode per PortStatusRecord.
			for (Iterator iterator1 = list1.iterator(); iterator1.hasNext(); list2
					.add(new ProcessNode(this, portstatusrecord, null))) {
				portstatusrecord = (PortStatusRecord) iterator1.next();
			}

			// Rows are replaced, not merged, on every table load.
			table.clearRows();
			table.addRows(list2);
		}
		// refreshStarted lets only the first qualifying call start a status thread, until
		// setRefreshStarted clears it.
		if (rateSelectionEnabled && !refreshStarted) {
			refreshStarted = true;
			executor.execute(new SequenceStatusThread(this));
		}
	}

	public boolean applyChanges(FormComponent formcomponent) throws Exception {
		PortSettingsApi portsettingsapi = (PortSettingsApi) LreRateDialog
				.getNavItem(session).getSelectedDevice()
				.getComponent(portSettingsApiClass == null ? (portSettingsApiClass = classForName("unnamed.PortSettingsApi")): portSettingsApiClass, this);
		if (formcomponent == globalSequenceCombo
				&& globalSequenceCombo.hasValue()) {
			String s = portsettingsapi
					.setPortDescription((String) globalSequenceCombo
							.getCurrentValue());
			// An empty reply means success; anything else is shown, and the combo's pending value
			// is not applied.
			if (!s.equals("")) {
				showError((new StringBuffer())
						.append("Changing Global Sequence failed: ").append(s)
						.toString());
				return false;
			}
			globalSequenceCombo.applyValue();
		} else if (formcomponent == table && table.hasValue()) {
			java.util.List list = table.getActiveRows();
			Iterator iterator = list.iterator();
			// Rows are applied one by one; the first failure returns false at once, leaving later
			// rows unsent and the table's changes not reset.
			do {
				if (!iterator.hasNext())
					break;
				ProcessNode processnode = (ProcessNode) iterator.next();
				String s1;
				// Enabling sends clearPortSetting and then, unless the chosen label contains
				// Global, setPortVlan; disabling sends getPortSetting.
				if (processnode.isActive())
					if (processnode.getActiveBox().getPendingValue()) {
						s1 = portsettingsapi.clearPortSetting(toDisplayPort(processnode
										.getName()));
						if (!s1.equals("")) {
							showError((new StringBuffer())
									.append("Failed to enable the rate selection on interface ")
									.append(processnode.getName())
									.append(" :").append(s1).toString());
							return false;
						}
						if (((String) processnode.getValueField()
								.getCurrentValue()).indexOf("Global") == -1) {
							s1 = portsettingsapi.setPortVlan(toDisplayPort(processnode
											.getName()), (String) processnode
											.getValueField()
											.getCurrentValue());
							if (!s1.equals("")) {
								showError((new StringBuffer())
										.append("Failed to set the port sequence on interface ")
										.append(processnode.getName())
										.append(" :").append(s1).toString());
								return false;
							}
						}
					} else if (!processnode.getActiveBox().getPendingValue()) {
						s1 = portsettingsapi.getPortSetting(toDisplayPort(processnode
										.getName()));
						if (!s1.equals("")) {
							showError((new StringBuffer())
									.append("Failed to disable the rate selection on interface ")
									.append(processnode.getName())
									.append(" :").append(s1).toString());
							return false;
						}
					}
				// A changed sequence is sent with setPortVlan, except when its label contains
				// Global.
				if (processnode.hasValue()
						&& ((String) processnode.getValueField()
								.getCurrentValue()).indexOf("Global") == -1) {
					s1 = portsettingsapi.setPortVlan(toDisplayPort(processnode
							.getName()), (String) processnode.getValueField()
							.getCurrentValue());
					if (!s1.equals("")) {
						showError((new StringBuffer())
								.append("Failed to set the port sequence on interface ")
								.append(processnode.getName()).append(" :")
								.append(s1).toString());
						return false;
					}
				}
				// The lock state goes through setPortEnabled, and the error text depends on
				// whether the lock was being enabled or disabled.
				if (processnode.isRunEnabled()) {
					s1 = portsettingsapi.setPortEnabled(
							toDisplayPort(processnode.getName()),
							processnode.getRunBox().getPendingValue());
					if (!s1.equals(""))
						if (processnode.getRunBox().getPendingValue()) {
							showError((new StringBuffer())
									.append("Failed to enable the lock on interface ")
									.append(processnode.getName()).append(" :")
									.append(s1).toString());
							return false;
						} else {
							showError((new StringBuffer())
									.append("Failed to disable the lock on interface ")
									.append(processnode.getName()).append(" :")
									.append(s1).toString());
							return false;
						}
				}
				// The changed main value is sent with setPortSpeed.
				if (processnode.isValueChanged()) {
					s1 = portsettingsapi.setPortSpeed(
							toDisplayPort(processnode.getName()),
							processnode.getValue());
					if (!s1.equals("")) {
						showError((new StringBuffer())
								.append("Failed to set the downstream margin on interface ")
								.append(processnode.getName()).append(" :")
								.append(s1).toString());
						return false;
					}
				}
				// The alt value is the upstream margin, which setPortDuplex sends.
				if (!processnode.isAltChanged())
					continue;
				s1 = portsettingsapi.setPortDuplex(
						toDisplayPort(processnode.getName()),
						processnode.getAlt());
				if (!s1.equals("")) {
					showError((new StringBuffer())
							.append("Failed to set the downstream margin on interface ")
							.append(processnode.getName()).append(" :")
							.append(s1).toString());
					return false;
				}
			} while (true);
		}
		// Pending row edits are cleared only after every row has been applied; the combo commits
		// itself with applyValue above.
		if (formcomponent == table)
			table.resetChanges();
		return true;
	}

	public void editingStarted(FormComponent formcomponent) {
		if (formcomponent == marginButton) {
			// Opens the margin page for the rows selected at this moment.
			showPage(new MarginTask(this, context11, table
					.getSelectedRowObjects()));
			return;
		}
		if (formcomponent == globalSequenceCombo) {
			Iterator iterator = interfaces.iterator();
			// Rebuilds the choices around the newly picked global sequence: s1 becomes its
			// (Global) label, or stays None when None is picked.
			sequenceChoices = new ArrayList();
			globalSequence = (String) globalSequenceCombo
					.getCurrentValue();
			String s1 = "None";
			while (iterator.hasNext()) {
				String s = (String) iterator.next();
				if (s.equals(globalSequence) && !s.equals("None")) {
					s1 = (new StringBuffer()).append(s).append("(Global)")
							.toString();
					sequenceChoices.add(s1);
				} else {
					sequenceChoices.add(s);
				}
			}

			java.util.List list = table.getAllRows();
			Iterator iterator1 = list.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				ProcessNode processnode = (ProcessNode) iterator1.next();
				ComboBoxWidget comboboxwidget = processnode.getValueField();
				CheckBoxField checkboxfield = processnode.getActiveBox();
				String s2 = (String) comboboxwidget.getCurrentValue();
				comboboxwidget.setItems(sequenceChoices);
				// A row keeps its choice unless it showed None while its active box is pending
				// checked, or showed the old global label; such rows move to s1. Moving the global
				// from A to B turns A(Global) into B(Global) and leaves C alone.
				if (s2.equals("None") && checkboxfield.getPendingValue())
					comboboxwidget.setSelectedValue(s1);
				else if (s2.indexOf("Global") != -1)
					comboboxwidget.setSelectedValue(s1);
				else
					comboboxwidget.setSelectedValue(s2);
			} while (true);
			table.refreshAllRows();
		} else if (formcomponent == executeButton) {
			// Rate selection runs on the pool for the currently selected device, and the status
			// thread starts if it has not yet been started.
			executor.execute(new RateSelectionTask(this, LreRateDialog
					.getNavItem(session).getSelectedDevice(), null));
			rateSelectionEnabled = true;
			if (rateSelectionEnabled && !refreshStarted) {
				executor.execute(new SequenceStatusThread(this));
				refreshStarted = true;
			}
			return;
		}
	}

	public void editingStopped(FormComponent formcomponent) {
		if (formcomponent == table)
			marginButton.setEnabled(table.getSelectedRowCount() != 0);
	}

	private String toDisplayPort(String s) {
		// Only names starting with Lo and containing a slash are rewritten, keeping the one
		// character before the slash, so Lo0/1 becomes LongReachEthernet0/1.
		if (!s.startsWith("Lo"))
			return s;
		int i = s.indexOf("/");
		if (i == -1)
			return s;
		StringBuffer stringbuffer = new StringBuffer("LongReachEthernet");
		stringbuffer.append(s.substring(i - 1));
		return stringbuffer.toString();
	}

	// Accessors used by the table rows (ProcessNode)
	static List getValuesProvider(SequencePanel panel) {
		return panel.sequenceChoices;
	}

	static String getGlobalType(SequencePanel panel) {
		return panel.globalSequence;
	}

	static ComboBoxWidget getGlobalTypeBox(SequencePanel panel) {
		return panel.globalSequenceCombo;
	}

	static ObjectTable getRowTable(SequencePanel panel) {
		return panel.table;
	}

	static LreRateDialog getSession(SequencePanel panel) {
		return panel.session;
	}

	static boolean isRateSelectionEnabled(SequencePanel panel) {
		return panel.rateSelectionEnabled;
	}

	static void setRefreshStarted(SequencePanel panel, boolean started) {
		panel.refreshStarted = started;
	}

	static CheckBoxField getIncludeCheckbox(SequencePanel panel) {
		return panel.includeCheckbox;
	}

	static void showErrorDialog(SequencePanel panel, String message) {
		panel.showError(message);
	}

	/**
	 * Returns the value just stored.
	 */
	static boolean setExecuting(SequencePanel panel, boolean executing) {
		panel.rateSelectionEnabled = executing;
		return executing;
	}

	/**
	 * Wraps a missing class in NoClassDefFoundError, so the lazy Class lookups above need no
	 * checked handler.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
