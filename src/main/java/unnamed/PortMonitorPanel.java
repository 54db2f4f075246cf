/*
 * Shows, for each port of the switch behind the span page, which ports it monitors, and sends
 * monitor additions and removals through the device's CLI. loadData fills a two-column table from
 * the CLI's status lines and member flags. applyChanges compares each modified row's old and new
 * port lists and issues remove and add commands. Choosing Modify starts a PortMonitorReloadTask on
 * a new thread. loadPorts stores the selected port's application and VLAN mode in fields and posts
 * refreshTask, which reads them back through the static accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public final class PortMonitorPanel extends PageBase {

		private String ports;
	private DataTablePanel portTable;
	private LabeledButton modifyButton;
	private NodeSearch controller8;
	private String selectedPort;
	private String firstResult;
	private String secondResult;
	private CmsLogger cursor2;
	protected HelpSession context10;
	/**
	 * A MonitorPortTask bound to this panel, posted again each time loadPorts has new results.
	 */
	private Runnable refreshTask;
	private final SpanPage session;

		public void showWaitCursor() {
		cursor2 = CmsLogger.getDefault();
	}

	public void showDefaultCursor() {
		cursor2 = CmsLogger.getPrimary();
	}

	private PortMonitorPanel(SpanPage spanpage, HelpSession panelcontext) {
		super(panelcontext);
		session = spanpage;
		controller8 = null;
		cursor2 = CmsLogger.getDefault();
		context10 = super.context;
		refreshTask = new MonitorPortTask(this);
		showDefaultCursor();
	}

	public void buildContent() {
		portTable = new DataTablePanel(new String[] {
			"Monitor Ports", "Ports Being Monitored"
		});
		portTable.setHeaderMode(1);
		portTable.setSelectionMode(0);
		modifyButton = new LabeledButton("Modify");
		// Stays disabled until editingStopped sees a selection in the table.
		modifyButton.setEnabled(false);
		addItem(portTable);
		addItem(modifyButton);
		modifyButton.setStateMode(3);
		portTable.addChangeListener(this);
		portTable.addEditorListener(this);
		modifyButton.addEditorListener(this);
		controller8 = new NodeSearch(context10.getCurrentTopics());
	}

	public void editingStarted(FormComponent formcomponent) {
		if (formcomponent.equals(modifyButton)) {
			((ValueEntry) portTable.getSelectedItems().get(0)).getLabel();
			PortMonitorReloadTask reloadtask = new PortMonitorReloadTask(this);
			(new Thread(reloadtask)).start();
		}
	}

	void loadPorts() {
		DeviceBase commonswitch2 = SpanPage.getSpanPanel(session)
				.getDevice();
		CliDevice clidevice = commonswitch2.getCliDevice();
		String s = commonswitch2.getSwitchName();
		selectedPort = ((ValueEntry) portTable.getSelectedItems().get(0))
				.getLabel();
		// Both results are stored before refreshTask is posted, so the task reads the values for
		// this selectedPort.
		firstResult = clidevice.getPortApplication(s, selectedPort);
		secondResult = clidevice.getVlanMode(s, selectedPort);
		// invokeLater runs the refresh on the Swing event thread, whichever thread called
		// loadPorts.
		SwingUtilities.invokeLater(refreshTask);
	}

	protected void showError(String s) {
		super.showError(s);
	}

	public void editingStopped(FormComponent formcomponent) {
		if (formcomponent.equals(portTable))
			modifyButton.setEnabled(!portTable.isSelectionEmpty2());
	}

	public void loadData(FormComponent formcomponent)
			throws ValueFormatException {
		DeviceBase commonswitch2 = SpanPage.getSpanPanel(session)
				.getDevice();
		CliDevice clidevice = commonswitch2.getCliDevice();
		String s = commonswitch2.getSwitchName();
		ports = clidevice.getPortInfoName(s);
		String as[] = clidevice.getPortStatusLines(s);
		// A first status line carrying the CLI's Invalid input reply means the read commands are
		// unsupported; the table is emptied and no further query is made.
		if (as[0].indexOf("Invalid input") != -1) {
			portTable.setItems(new ArrayList());
			showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
			return;
		}
		String as1[] = clidevice.getPortMemberFlags(s);
		ArrayList arraylist = new ArrayList();
		for (int i = 0; i < as.length; i++) {
			CommaSeparatedList commaseparatedlist = new CommaSeparatedList();
			char ac[] = as1[i + 1].toCharArray();
			for (int j = 1; j < ac.length; j++)
				if (ac[j] == '1')
					commaseparatedlist.add(as[j - 1]);

			arraylist.add(new ValueEntry(as[i], commaseparatedlist, null));
		}

		portTable.setItems(arraylist);
		portTable.notifyLater(0, controller8.getChildValues(commonswitch2));
	}

	public boolean applyChanges(FormComponent formcomponent)
			throws ValueFormatException {
		// An untouched table sends nothing and counts as success.
		if (!portTable.isDirty())
			return true;
		boolean flag = true;
		DeviceBase commonswitch2 = SpanPage.getSpanPanel(session)
				.getDevice();
		CliDevice clidevice = commonswitch2.getCliDevice();
		String s = commonswitch2.getSwitchName();
		for (Iterator iterator = portTable.getModifiedItems().iterator(); iterator
				.hasNext();) {
			// Each pair holds a row's state before (first) and after (second) editing; the
			// second's label names the monitoring port.
			NodePair nodepair = (NodePair) iterator.next();
			ValueEntry valueentry = (ValueEntry) nodepair.first;
			ValueEntry valueentry1 = (ValueEntry) nodepair.second;
			String s1 = valueentry1.getLabel();
			boolean flag1 = true;
			ArrayList arraylist = new ArrayList(valueentry.getItems());
			// Ports only in the old list are removed, then ports only in the new list are added:
			// old {A,B} and new {B,C} remove A and add C.
			arraylist.removeAll(valueentry1.getItems());
			String s2;
			// isSuccessful is called on every reply in the loop update, so one failure does not
			// stop the row's later commands.
			for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); flag1 = isSuccessful(s2)
					&& flag1)
				s2 = clidevice.removePortMonitor(s, s1,
						(String) iterator1.next());

			arraylist = new ArrayList(valueentry1.getItems());
			arraylist.removeAll(valueentry.getItems());
			String s3 = null;
			String s4;
			for (Iterator iterator2 = arraylist.iterator(); iterator2.hasNext(); flag1 = isSuccessful(s4)
					&& flag1)
				if (!isSuccessful(s4 = clidevice.addPortMonitor(s, s1,
						(String) iterator2.next())))
					s3 = s4;

			// Each row's result is recorded at column 1, and flag stays false once any row fails
			// before being committed for the whole table.
			portTable.applyPairChangeAt(nodepair, flag1, 1, flag1 ? null : s3);
			flag &= flag1;
		}

		portTable.commitChanges(flag, null);
		return flag;
	}

	PortMonitorPanel(SpanPage spanpage, HelpSession panelcontext,
			PortMonitorReloadTask reloadtask2) {
		this(spanpage, panelcontext);
	}

	// Accessors used by MonitorPortTask
	static String getSelectedPort(PortMonitorPanel panel) {
		return panel.selectedPort;
	}

	static String getFirstResult(PortMonitorPanel panel) {
		return panel.firstResult;
	}

	static String getSecondResult(PortMonitorPanel panel) {
		return panel.secondResult;
	}

	static String getPorts(PortMonitorPanel panel) {
		return panel.ports;
	}

	static DataTablePanel getPortTable(PortMonitorPanel panel) {
		return panel.portTable;
	}
}
