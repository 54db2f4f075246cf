/*
 * Edits the static MAC address entries for a bridge group, as a sub-page of a BridgeGroupDialog.
 * Typing in the MAC field enables the status and interface choices and the Add button. Add checks
 * and normalizes the address and appends a StaticMacAddress row. applyChanges hands all rows back
 * to the dialog through setMembers. The combo box shows the interface list passed in, edited in
 * place, and it holds a single '-' entry whenever it has no names; hasRealInterfaces records which
 * case holds.
 */
package unnamed;

import java.util.List;

import javax.swing.ListSelectionModel;

public class StaticMacAddressPage extends PageBase {

	protected MacAddressField macAddressField;
	protected RadioOptionGroup forwardDiscardCombo;
	protected RadioOptionGroup interfaceTypeCombo;
	protected ComboBoxWidget groupedInterfacesList;
	protected LabeledButton addButton;
	protected LabeledButton removeButton;
	protected DataTablePanel macAddressTable;
	protected LabeledButton selectAllButton;
	protected List interfaceNames; // list of interfaces names.
	protected List groupNames; // entries initially shown in the MAC address table
	protected BridgeGroupDialog parentTask;
	/**
	 * False while interfaceNames holds only the '-' entry; Add then always records '-' as the
	 * interface.
	 */
	protected boolean hasRealInterfaces = true;

	public StaticMacAddressPage(HelpSession aSession,
								BridgeGroupDialog parentDialog,
								List interfaces, List groupNames) {
		super(aSession, false);
		// The caller's list object is kept, so loadData and updateInterfaces change the caller's
		// list too.
		interfaceNames = interfaces;
		this.groupNames = groupNames;
		parentTask = parentDialog;
	}

	public void buildContent() {
		this.setTitle("Static MAC Address Configuration");
		this.setTitle2("fbwin");
		FormPanel verticalForm = new FormPanel(false);
		this.addChild(verticalForm);
		// create new configuration region
		FormPanel p1 = new FormPanel();
		p1.setColumns(3);
		p1.setTitledBorder("New Configuration");
		// create button region
		FormPanel buttonPanel = new FormPanel();
		buttonPanel.setColumns(3);
		buttonPanel.setFixedFill(true);
		// create current configuration region
		FormPanel p2 = new FormPanel();
		p2.setTitledBorder("Current Configuration");

		verticalForm.addChild(p1);
		verticalForm.addChild(buttonPanel);
		verticalForm.addChild(p2);

		// add new configuration section
		macAddressField = new MacAddressField("Mac Address:");
		macAddressField.setRequired(true);
		p1.addChild(macAddressField);
		p1.addChild(new LabelCellComponent("Status:"));
		String forwardDiscard[] = { "Forward", "Discard"};
		forwardDiscardCombo = new RadioOptionGroup(forwardDiscard);
		// The status choice, the interface type choice and the combo stay disabled until the MAC
		// field has text.
		forwardDiscardCombo.setEnabled(false);
		p1.addChild(forwardDiscardCombo);
		p1.addChild(new LabelCellComponent("Interfaces:"));
		String interfaceTypes[] = { "Bridge group", "Interface"};
		interfaceTypeCombo = new RadioOptionGroup(interfaceTypes);
		interfaceTypeCombo.setEnabled(false);
		p1.addChild(interfaceTypeCombo);
		groupedInterfacesList = new ComboBoxWidget("Grouped Interfaces:");
		groupedInterfacesList.setEnabled(false);
		p1.addChild(groupedInterfacesList);
		p1.setSelectable(false);
		// add the control buttons
		addButton = new LabeledButton("Add");
		removeButton = new LabeledButton("Remove");
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		buttonPanel.addChild(addButton);
		buttonPanel.addChild(removeButton);
		// add the current configuration
		String[] colNames = {"MAC Address", "Status", "Interface"};
		macAddressTable = new DataTablePanel(colNames);
		macAddressTable.setSortColumn(1);
		macAddressTable.setPreferredSize(280, 150);
		macAddressTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		p2.addChild(macAddressTable);
		selectAllButton = new LabeledButton("Select All");
		selectAllButton.setEnabled(false);
		p2.addChild(selectAllButton);

		this.setChangeListener(this);
		macAddressField.addEditorListener(this);
		interfaceTypeCombo.addEditorListener(this);
		addButton.addEditorListener(this);
		removeButton.addEditorListener(this);
		macAddressTable.addEditorListener(this);
		selectAllButton.addEditorListener(this);
	}

	public void loadData(FormComponent aComponent) {
		if (interfaceNames.isEmpty()) {
			interfaceNames.add("-");
			hasRealInterfaces = false;
		}
		groupedInterfacesList.setItems(interfaceNames);
		groupedInterfacesList.setInitialValue(null);
		macAddressTable.setItems(groupNames);
	}

	public boolean applyChanges(FormComponent aComponent) {
		// The whole current table, including rows first loaded from groupNames, becomes the
		// dialog's members, and the page always reports success.
		parentTask.setMembers(macAddressTable.getItemList());
		return true;
	}

	public void editingStarted(FormComponent aComponent) {
		if (aComponent == macAddressField) {
			// The combo is enabled only for the 'Interface' choice, because a 'Bridge group' row
			// records '-' instead of an interface name.
			boolean shouldEnable = !macAddressField.isEmpty();
			forwardDiscardCombo.setEnabled(shouldEnable);
			interfaceTypeCombo.setEnabled(shouldEnable);
			groupedInterfacesList.setEnabled(shouldEnable &&
												(interfaceTypeCombo.getSelectedCommand().equals("Interface")));
			addButton.setEnabled(shouldEnable);
		} else if (aComponent == interfaceTypeCombo) {
			groupedInterfacesList.setEnabled
					(interfaceTypeCombo.getSelectedCommand().equals("Interface"));
		} else if (aComponent == addButton) {
			// An invalid address is ignored without a message. For 'Interface' with no combo
			// selection, nothing is added either.
			if (HexAddressValidator.isValidAddress( macAddressField.getText2())) {
				if (interfaceTypeCombo.getSelectedCommand().equals("Bridge group") || (!hasRealInterfaces)) {
					macAddressTable.addItem(new StaticMacAddress(AddressUtils.normalizeMac(
						macAddressField.getText2()), forwardDiscardCombo.getSelectedCommand(), "-"));
				} else if (groupedInterfacesList.getSelectedValue() != null) {
					macAddressTable.addItem(new StaticMacAddress(AddressUtils.normalizeMac(
						macAddressField.getText2()), forwardDiscardCombo.getSelectedCommand(),
						groupedInterfacesList.getSelectedValue().toString()));
				}
			}
		} else if (aComponent == removeButton) {
			macAddressTable.removeSelected();
		} else if (aComponent == selectAllButton) {
			macAddressTable.selectAll();
			// Remove is enabled here directly; at other times it follows the table selection
			// through editingStopped.
			removeButton.setEnabled(true);
		} else if (aComponent == macAddressTable) {
			selectAllButton.setEnabled(!macAddressTable.isEmpty());
		}
	}

	public void editingStopped(FormComponent aComponent) {
		if (aComponent == macAddressTable) {
			removeButton.setEnabled(!macAddressTable.isSelectionEmpty2());
		}
	}

	public void updateInterfaces(List ifList) {
		if (!hasRealInterfaces) {
			// The '-' entry is dropped first so it is not carried into the comparison with the new
			// list.
			interfaceNames.remove("-");
		}
		// Names are removed and added in place rather than the list being replaced, so the list
		// object shared with the caller stays the same.
		List diff = ListDiffs.reverseDifference(interfaceNames, ifList); // remove
		interfaceNames.removeAll(diff);
		diff = ListDiffs.difference(interfaceNames, ifList); // add
		interfaceNames.addAll(diff);
		// An empty result brings back the '-' entry and sets hasRealInterfaces to false, matching
		// what loadData does on first load.
		if (!interfaceNames.isEmpty()) { 
			hasRealInterfaces = true;
		} else {
			interfaceNames.add("-");
			hasRealInterfaces = false;
		}
		groupedInterfacesList.setItems(interfaceNames);
		groupedInterfacesList.setInitialValue(null);
	}

	/**
	* Clears the MAC address table when the given list is empty.
	* @param    ports    the current list of ports
	*/
	public void onInterfacesChanged(List ports) {
		// A non-empty list leaves the existing rows untouched.
		if (ports.size() <= 0) {
		    macAddressTable.clearItems();
		}
	}

}
