/*
 * Table page of the CGMP routers on the device selected in the parent CgmpPanel, with a Delete
 * button that removes the selected rows. loadData fills the table from the device settings.
 * editingStopped keeps the button enabled only while rows are selected. applyChanges sends the
 * deletions to the device and commits the table only when every reply is empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * CGMP routers of the device chosen in the CGMP window. Routers deleted from the table are cleared
 * on the device when the changes are applied; when every router is deleted, all are cleared at once.
 */
class ManagementGroupsPanel extends PageBase {

	private DataTablePanel routerTable;
	private LabeledButton deleteButton;
	private final CgmpPanel provider;

	ManagementGroupsPanel(CgmpPanel parent, HelpSession context) {
		super(context);
		provider = parent;
	}

	public void buildContent() {
		setTitle("Routers");
		setTitle2("cgmpdg");
		FormPanel topPanel = new FormPanel();
		attachNode(topPanel);
		// Four columns, matching the four values copied into each row in loadData.
		routerTable = new DataTablePanel(new String[] {"VLAN", "MAC Address", "Port", "Hold Time"});
		routerTable.setVisibleRowCount(6);
		routerTable.addChangeListener(this);
		routerTable.addEditorListener(this);
		routerTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		routerTable.setPreferredSize(400, 150);
		topPanel.attachNode(routerTable);
		deleteButton = new LabeledButton("Delete");
		deleteButton.setEnabled(false);
		deleteButton.addEditorListener(this);
		attachNode(deleteButton);
	}

	public void editingStarted(FormComponent w) {
		if (w == deleteButton) {
			routerTable.removeSelected();
		}
	}

	public void editingStopped(FormComponent w) {
		if (w == routerTable) {
			deleteButton.setEnabled(!routerTable.isSelectionEmpty2());
		}
	}

	public void loadData(FormComponent widget) {
		LreSettings cgmp = CgmpPanel.getLreSettings(provider, CgmpPanel.getSwitchHolder(provider).getSelectedDevice());
		String[][] routers = cgmp == null ? null : cgmp.getMarginTable();
		List rows = new Vector();
		for (int i = 0; routers != null && i < routers.length; i++) {
			// A router entry with a null first value is left out, so gaps in the device table
			// produce no empty rows.
			if (routers[i][0] == null) continue;
			PortRow row = new PortRow(provider, 4);
			// Each router entry must hold at least four values, or this throws
			// ArrayIndexOutOfBoundsException.
			for (int j = 0; j < 4; j++) row.setItem(j, routers[i][j]);
			rows.add(row);
		}
		routerTable.setItems(rows);
	}

	public boolean applyChanges(FormComponent widget) {
		// When nothing has changed, nothing is sent and the device settings are not read.
		if (!routerTable.isDirty()) return true;
		LreSettings cgmp = CgmpPanel.getLreSettings(provider, CgmpPanel.getSwitchHolder(provider).getSelectedDevice());
		// getNewItems holds the rows of the device that are no longer in the table.
		List deleted = routerTable.getNewItems();
		if (routerTable.isEmpty()) {
			// A non-empty reply returns here without committing, so the deletions stay pending for
			// the next Apply.
			if (!report(cgmp.getLockStatus())) return false;
			routerTable.commitChanges(true, null);
			return true;
		}
		for (Iterator i = deleted.iterator(); i.hasNext();) {
			PortRow row = (PortRow) i.next();
			// The first failing reply stops the loop; deletions already sent stay sent, and the
			// table is left uncommitted.
			if (!report(cgmp.setRateForInterface(row.getName(), row.getState()))) return false;
		}
		routerTable.commitChanges(true, null);
		return true;
	}

	private boolean report(String reply) {
		// A null, empty or whitespace-only reply counts as success; any other reply is shown as
		// the error text.
		if (reply != null && !reply.trim().equals("")) {
			showError("Clearing CGMP routers failed: " + reply);
			return false;
		}
		return true;
	}
}
