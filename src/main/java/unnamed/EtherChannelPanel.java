/*
 * Keeps a three-column port table in step with the selected device's alarm settings. buildContent
 * makes the table, with only the profile and threshold columns editable. loadData rebuilds every
 * row from the owner's port names, its port-to-profile value map and the device's ConfigAccess.
 * applyChanges then walks the rows and sends only the cells that changed. The owner must have a
 * selected device and a filled value map before loadData runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Ports tab of the Alarms window: the alarm profile and the FCS error threshold of each port of
 * the selected device. A changed profile is attached to the port, a changed threshold is set on it.
 */
class EtherChannelPanel extends PageBase {

	/**
	 * The threshold column's choices, in display order. Each begins with the four characters
	 * "10e-", which applyChanges cuts off, so "10e-11" is sent as "11".
	 */
	private static final String[] THRESHOLDS = {"10e-6", "10e-7", "10e-8", "10e-9", "10e-10", "10e-11"};

	private ObjectTable portTable;
	private final AlarmsPanel owner;

	EtherChannelPanel(AlarmsPanel owner, HelpSession context) {
		super(context);
		this.owner = owner;
	}

	public void buildContent() {
		setTitle("Ports");
		setTitle2("alarmwin");
		portTable = new ObjectTable(context, new String[] {"Port", "Alarm Profile", "FCS Error Threshold"});
		portTable.setColumnEditable(new boolean[] {false, true, true});
		portTable.setPreferredSize2(450, 250);
		addPanel(portTable);
		addChangeListener(this);
	}

	/**
	 * The port names come from the window and the profile of each port from the profiles tab, which
	 * both load before this tab.
	 */
	public void loadData(FormComponent component) throws Exception {
		DeviceBase device = AlarmsPanel.getAlarmPanel(owner).getSelectedDevice();
		ConfigAccess alarms = (ConfigAccess) device.getComponent(ConfigAccess.class, this);
		// There is one threshold per port, matched to the ports by array position rather than by
		// name.
		String[] thresholds = alarms.listGroups();
		String[] ports = owner.getDeviceNames();
		// defaultPort comes first: a Modify of several rows starts on the first profile, so any
		// other one chosen there is sent
		Collection profiles = new LinkedHashSet(Collections.singleton("defaultPort"));
		// The TreeSet sorts the profiles already in use and drops repeats. Adding them to the
		// LinkedHashSet keeps defaultPort first even when some port already uses it.
		profiles.addAll(new TreeSet(AlarmsPanel.getValueMap(owner).values()));
		// profiles no port uses yet are offered too; each entry starts with the profile's name
		for (Iterator p = alarms.listEntries().iterator(); p.hasNext();)
			profiles.add(new StringTokenizer(p.next().toString(), ":").nextToken());
		// Rows are rebuilt from scratch on every load, so edits not yet applied are dropped.
		portTable.clearRows();
		// the editable columns' editors are the fields of the table's Modify dialog
		portTable.setCellEditor2(1, new ComboBoxWidget("", new ArrayList(profiles)));
		portTable.setCellEditor2(2, new ComboBoxWidget("", THRESHOLDS));
		List rows = new ArrayList();
		// A null port array gives an empty table.
		for (int i = 0; ports != null && i < ports.length; i++) {
			PortView row = new RowContainer();
			row.setPort(0, new LabelCellComponent(ports[i]));
			// show alarm profile lists the ports by their short names (Fa0/12)
			Object profile = AlarmsPanel.getValueMap(owner).get(InterfaceNameConverter.shortenName(ports[i]));
			row.setPort(1, new ComboBoxWidget("", new ArrayList(profiles), profile == null ? "defaultPort" : profile));
			// With three ports and only two thresholds, the third row falls back to 10e-8, and so
			// does a port whose entry is null.
			String threshold = thresholds != null && i < thresholds.length ? thresholds[i] : null;
			row.setPort(2, new ComboBoxWidget("", THRESHOLDS, threshold == null ? "10e-8" : threshold));
			rows.add(row);
		}
		portTable.addRows(rows);
	}

	public boolean applyChanges(FormComponent component) throws Exception {
		// Other components report success without touching the device.
		if (component != this) {
			return true;
		}
		DeviceBase device = AlarmsPanel.getAlarmPanel(owner).getSelectedDevice();
		ConfigAccess alarms = (ConfigAccess) device.getComponent(ConfigAccess.class, this);
		for (Iterator i = portTable.getAllRows().iterator(); i.hasNext();) {
			PortView row = (PortView) i.next();
			String port = row.getPort(0).getValue().toString();
			String reply = "";
			// The threshold is sent only when the profile step returned a blank reply. A non-blank
			// reply stops the loop and returns false, so earlier rows stay sent and the table
			// stays uncommitted.
			if (row.getPort(1).isDirty()) {
				reply = alarms.removeEntry(port, row.getPort(1).getValue().toString());
			}
			if (reply.trim().length() == 0 && row.getPort(2).isDirty()) {
				// the threshold is sent as its exponent: 10e-8 is "8"
				reply = alarms.setFlag(port, row.getPort(2).getValue().toString().substring(4), false);
			}
			if (reply.trim().length() > 0) {
				showError("Changing the alarm settings of port " + port + " failed: " + reply);
				return false;
			}
		}
		// Reached only when every row's replies were blank.
		portTable.commit();
		return true;
	}
}
