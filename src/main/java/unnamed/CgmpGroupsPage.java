/*
 * Shows the CGMP groups of the selected device in a multi-select table and clears removed groups
 * on the device. loadData fills the table from the device's rate table. The Delete button removes
 * the selected rows, and table edits turn the button on or off. applyChanges sends one clear-all
 * request when the table is empty, or one clear per deleted row otherwise, and commits the table
 * on success.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * CGMP groups of the device chosen in the CGMP window. Groups deleted from the table are cleared
 * on the device when the changes are applied; when every group is deleted, all are cleared at once.
 */
class CgmpGroupsPage extends PageBase {

	private DataTablePanel groupTable;
	private LabeledButton deleteButton;
	private final CgmpPanel provider;

	CgmpGroupsPage(CgmpPanel parent, HelpSession context) {
		super(context);
		provider = parent;
	}

	public void buildContent() {
		setTitle("Groups");
		setTitle2("cgmpdg");
		FormPanel topPanel = new FormPanel();
		attachNode(topPanel);
		groupTable = new DataTablePanel(new String[] {"VLAN", "MAC Address", "Ports"});
		groupTable.setVisibleRowCount(6);
		groupTable.addChangeListener(this);
		groupTable.addEditorListener(this);
		groupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		groupTable.setPreferredSize(400, 150);
		topPanel.attachNode(groupTable);
		deleteButton = new LabeledButton("Delete");
		deleteButton.setEnabled(false);
		deleteButton.addEditorListener(this);
		attachNode(deleteButton);
	}

	/**
	 * Pressing Delete takes the selected rows out of the table; the device is changed only later,
	 * by applyChanges.
	 */
	public void editingStarted(FormComponent w) {
		if (w == deleteButton) {
			groupTable.removeSelected();
		}
	}

	public void editingStopped(FormComponent w) {
		if (w == groupTable) {
			// Delete is usable only while at least one row is selected.
			deleteButton.setEnabled(!groupTable.isSelectionEmpty2());
		}
	}

	public void loadData(FormComponent widget) {
		LreSettings cgmp = CgmpPanel.getLreSettings(provider, CgmpPanel.getSwitchHolder(provider).getSelectedDevice());
		String[][] groups = cgmp == null ? null : cgmp.getRateTable();
		List rows = new Vector();
		// Rows whose first column is null are skipped. Each kept row must have at least three
		// columns, which become VLAN, MAC address and ports.
		for (int i = 0; groups != null && i < groups.length; i++) {
			if (groups[i][0] == null) continue;
			PortRow row = new PortRow(provider, 3);
			for (int j = 0; j < 3; j++) row.setItem(j, groups[i][j]);
			rows.add(row);
		}
		groupTable.setItems(rows);
	}

	public boolean applyChanges(FormComponent widget) {
		// With no edits in the table, nothing is sent to the device.
		if (!groupTable.isDirty()) return true;
		LreSettings cgmp = CgmpPanel.getLreSettings(provider, CgmpPanel.getSwitchHolder(provider).getSelectedDevice());
		// getNewItems holds the rows of the device that are no longer in the table.
		List deleted = groupTable.getNewItems();
		if (groupTable.isEmpty()) {
			return report(cgmp.getRateSummary());
		}
		for (Iterator i = deleted.iterator(); i.hasNext();) {
			PortRow row = (PortRow) i.next();
			// Rows are cleared one by one; the first non-blank reply shows an error and returns
			// false, so the remaining rows are not sent.
			if (!report(cgmp.getMarginDownstream(row.getName(), row.getState()))) return false;
		}
		groupTable.commitChanges(true, null);
		return true;
	}

	private boolean report(String reply) {
		// Any non-blank reply counts as failure. A null or whitespace-only reply counts as
		// success, and the table is then committed so that it stops being dirty.
		if (reply != null && !reply.trim().equals("")) {
			showError("Clearing CGMP groups failed: " + reply);
			return false;
		}
		groupTable.commitChanges(true, null);
		return true;
	}
}
