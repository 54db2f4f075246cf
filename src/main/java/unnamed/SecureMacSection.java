/*
 * Shows a device's secure MAC addresses in a table and sends the user's edits back to the device.
 * The device is read from the shared selector on every load, edit and apply, so each call acts on
 * whatever device is selected at that moment. buildContent must run first, because it creates the
 * table and buttons that the other methods use. Create and Modify open SecureAddressDialog on the
 * table, and Delete drops the selected rows from the table. Nothing reaches the device until
 * applyChanges sends the table's pending removals, modifications and additions and then commits
 * them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Secure MAC address tab of the MAC Addresses and Port Security windows: the secure addresses of
 * the device chosen in the owner's selector, edited through SecureAddressDialog and sent at apply.
 */
public class SecureMacSection extends PageBase {
	/**
	 * Belongs to the owning window and is never cached here, so changing the selection changes the
	 * target of the next call.
	 */
	private final DeviceSingleSelector selector;
	/**
	 * Holds the rows read from the device together with the pending edits that applyChanges sends.
	 */
	private DataTablePanel addressTable;
	private LabeledButton createButton;
	private LabeledButton modifyButton;
	private LabeledButton deleteButton;

	public SecureMacSection(HelpSession helpSession, DeviceSingleSelector selector) {
		super(helpSession);
		this.selector = selector;
	}

	public void buildContent() {
		setTitle("Secure Addresses");
		addressTable = new DataTablePanel(new String[] {"MAC Address", "VLAN ID", "Interface"});
		addressTable.setSelectionMode(0);
		addressTable.addActionListener((EditorEventListener) this);
		// The section listens to the table so that selection changes reach editingStopped, which
		// enables or disables Modify and Delete.
		addressTable.addChangeListener(this);
		attachNode(addressTable);
		FormPanel buttons = new FormPanel();
		buttons.setAccessLevel(3);
		createButton = new LabeledButton("Create");
		modifyButton = new LabeledButton("Modify");
		deleteButton = new LabeledButton("Delete");
		// No row is selected when the table is first built, so these two buttons start disabled.
		modifyButton.setEnabled(false);
		deleteButton.setEnabled(false);
		createButton.addEditorListener(this);
		modifyButton.addEditorListener(this);
		deleteButton.addEditorListener(this);
		buttons.attachNode(createButton);
		buttons.attachNode(modifyButton);
		buttons.attachNode(deleteButton);
		attachNode(buttons);
	}

	/**
	 * A single all-zero row is the placeholder the device reader gives when the device refuses the
	 * command; it is shown as an empty table.
	 */
	public void loadData(FormComponent component) throws CliException {
		DeviceBase device = selector.getSelectedDevice();
		// Each RowData's name holds the MAC address, and that is the field the placeholder check
		// below compares.
		List rows = device.getCliDevice().getMacTableEntries(device.getDeviceId(), "secure", null);
		if (rows.size() == 1 && ((RowData) rows.get(0)).getName().equals("0000.0000.0000"))
			rows = new ArrayList();
		addressTable.setItems(rows);
	}

	public void editingStarted(FormComponent component) {
		DeviceBase device = selector.getSelectedDevice();
		// Create and Modify open the same dialog; the first boolean is true only for Modify.
		if (component == createButton)
			showDialog(new SecureAddressDialog(super.context, device, addressTable, createButton, false, false));
		else if (component == modifyButton)
			showDialog(new SecureAddressDialog(super.context, device, addressTable, createButton, true, false));
		else if (component == deleteButton)
			addressTable.removeSelected();
	}

	public void editingStopped(FormComponent component) {
		if (component == addressTable) {
			// Both buttons follow the selection, so they are enabled only while a row is selected.
			boolean selected = !addressTable.isSelectionEmpty2();
			modifyButton.setEnabled(selected);
			deleteButton.setEnabled(selected);
		}
	}

	/**
	 * Removes the deleted and the old form of modified addresses first, then sets the new ones;
	 * stops at the first address the device refuses.
	 */
	public boolean applyChanges(FormComponent component) {
		// A table with no pending edits needs no device calls and counts as success.
		if (!addressTable.isDirty())
			return true;
		DeviceBase device = selector.getSelectedDevice();
		CliDevice cli = device.getCliDevice();
		String id = device.getDeviceId();
		try {
			// The table names these lists the other way round: getNewItems holds the rows that
			// are gone, getRemovedItems the rows that were added.
			for (Iterator it = addressTable.getNewItems().iterator(); it.hasNext();) {
				RowData row = (RowData) it.next();
				cli.removeSecureMacAddress(id, row.getName(), row.getAddress(), row.getItems());
				// Each row is confirmed in the table as soon as the device accepts it, so rows
				// handled before a failure stay recorded as applied.
				addressTable.applyRemoval(row, true, null);
			}
			for (Iterator it = addressTable.getModifiedItems().iterator(); it.hasNext();) {
				NodePair pair = (NodePair) it.next();
				RowData before = (RowData) pair.first;
				RowData after = (RowData) pair.second;
				// A modification removes the old entry from the device before it sets the new one.
				// If the set fails, the old entry is already gone.
				cli.removeSecureMacAddress(id, before.getName(), before.getAddress(), before.getItems());
				send(cli, id, after);
				addressTable.applyPairChange(pair, true, null);
			}
			for (Iterator it = addressTable.getRemovedItems().iterator(); it.hasNext();) {
				RowData row = (RowData) it.next();
				send(cli, id, row);
				addressTable.applyAddition(row, true, null);
			}
		} catch (CliException e) {
			// The device's message goes to the table, and false tells the caller that the apply
			// did not complete.
			addressTable.commitChanges(false, e.getMessage());
			return false;
		}
		addressTable.commitChanges(true, null);
		return true;
	}

	/**
	 * The address is set on the first interface of the row.
	 */
	private void send(CliDevice cli, String id, RowData row) throws CliException {
		// setSecureMacAddress takes the row's items before its address, which is the reverse of
		// the order used for removeSecureMacAddress above.
		cli.setSecureMacAddress(id, row.getName(), row.getItems(), row.getAddress());
	}
}
