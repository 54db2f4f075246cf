/*
 * Manages a device's fallback bridge groups. Choosing a device loads its groups into a
 * multi-select table and builds the pool of interface names that no group uses yet. Create, Modify
 * and Details open sub-pages that get this page and the current pool. Delete removes the selected
 * rows at once and puts their members back into the pool. Table edits stay local until
 * applyChanges writes removals, then changes, then additions to the device's CliDevice. loadData
 * must run before the buttons are used, because it sets the device, the groups and the pool that
 * the other methods read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;

public class FallbackBridgingPage extends PageBase {

	protected DeviceSingleSelector bridgeMenu;
	protected List groupNamesList;
	/**
	 * Interface names not held by any listed group: rebuilt by computeUnusedInterfaces, grown by
	 * Delete, and replaced outright by setUnusedInterfaces.
	 */
	protected List unusedInterfaces;
	protected ItemListPanel bridgeGroupTable;
	protected LabeledButton createButton;
	protected LabeledButton modifyButton;
	protected LabeledButton detailsButton;
	protected LabeledButton deleteButton;
	protected CliDevice bridgeDatabase;
	protected String bridgeName;

	public FallbackBridgingPage(HelpSession aSession) {
		super(aSession);
	}

	public void buildContent() {
		setTitle("Fallback Bridging");
		setTitle2("fbwin");
		bridgeMenu = new DeviceSingleSelector(super.context, null, this);
		bridgeMenu.setFilterText(">Device>Fallback Bridging...");
		this.attachChild(bridgeMenu);
		FormPanel verticalForm1 = new FormPanel(2);
		verticalForm1.setTitledBorder("Bridge Groups");
		verticalForm1.setSharedLayout(true);
		this.addChild(verticalForm1);
		// Create Bridge Group Table
		bridgeGroupTable = new ItemListPanel();
		bridgeGroupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		verticalForm1.addChild(bridgeGroupTable);
		// Create button region
		FormPanel p3 = new FormPanel();
		p3.setFixedFill(true);
		verticalForm1.addChild(p3);
		// Add buttons(Create, Modify, Details, Delete)
		createButton = new LabeledButton("Create", this);
		p3.addChild(createButton);
		modifyButton = new LabeledButton("Modify", this);
		// Modify, Details and Delete start disabled; editingStopped enables them only while the
		// table has a selection.
		modifyButton.setEnabled(false);
		p3.addChild(modifyButton);
		detailsButton = new LabeledButton("Details", this);
		detailsButton.setAccessLevel(1);
		detailsButton.setEnabled(false);
		p3.addChild(detailsButton);
		// Delete is built without the page argument the other three buttons get. The page listens
		// to it as an editor instead, so a Delete press is handled in editingStarted rather than
		// createTask.
		deleteButton = new LabeledButton("Delete");
		deleteButton.setEnabled(false);
		p3.addChild(deleteButton);

		bridgeGroupTable.setChangeListener(this);
		deleteButton.addEditorListener(this);
		bridgeGroupTable.addEditorListener(this);
	}

	public PageBase createTask(LabeledButton initiator) {
		PageBase sub = null;
		if (initiator == createButton) {
			// A new group takes the first free group number, and the dialog also gets the current
			// unused interfaces.
			BridgeGroup newGroup = new BridgeGroup(findUnusedGroupNumber());
			sub = new BridgeGroupDialog(super.context, bridgeMenu.getSelectedDevice(), this,
				newGroup, false, this.getUnusedInterfaces());
		} else if (initiator == modifyButton) {
			if (bridgeGroupTable.getSelectedItems().size() <= 1) {
				// The selected existing group is passed with true, where Create passes a fresh
				// group with false.
				sub = new BridgeGroupDialog(super.context, bridgeMenu.getSelectedDevice(), this,
					(BridgeGroup)bridgeGroupTable.getSelectedItems().get(0), true, this.getUnusedInterfaces());
			} else {
				showError("Select one group to modify.");
			}
		} else if (initiator == detailsButton) {
			if (bridgeGroupTable.getSelectedItems().size() <= 1) {
				sub = new FallbackBridgeWindow(super.context, (BridgeGroup)bridgeGroupTable.getSelectedItems().get(0));
			} else {
				showError("Select one group to show details.");
			}
		}
		return sub;
	}

	public void editingStarted(FormComponent aComponent) {
		if (aComponent == bridgeMenu) {
			runAsync();
		} else if (aComponent == deleteButton) {
			// Every selected group's members go back to the unused list before the groups are
			// removed.
			Iterator selectedGroups = bridgeGroupTable.getSelectedItems().iterator();
			while (selectedGroups.hasNext()) {
				Iterator groupMembers = ((BridgeGroup)selectedGroups.next())
					.getMemberInterfaces().iterator();
				while (groupMembers.hasNext()) {
					unusedInterfaces.add(((InterfacePort)groupMembers.next()).getName());
				}
			}
			bridgeGroupTable.removeSelected();
		}
	}

	public void editingStopped(FormComponent aComponent) {
		if (aComponent == bridgeGroupTable) {
			boolean enabled = !bridgeGroupTable.isSelectionEmpty();
			deleteButton.setEnabled(enabled);
			modifyButton.setEnabled(enabled);
			detailsButton.setEnabled(enabled);
		}
	}

	public void loadData(FormComponent aComponent) {
		bridgeDatabase = bridgeMenu.getSelectedDevice().getCliDevice();
		bridgeName = bridgeMenu.getSelectedDevice().getDeviceId();
		Collection collection = bridgeDatabase.getBridgeGroups(bridgeName);
		Iterator grpIter = collection.iterator();
		List bridgeGroups = new ArrayList();
		while (grpIter.hasNext()) {
			bridgeGroups.add((BridgeGroup) grpIter.next());
		}
		bridgeGroupTable.setItems(bridgeGroups);
		// Load group names
		this.loadGroupNames(bridgeName, bridgeDatabase);
		// Must come after both setItems and loadGroupNames, because it reads the table's groups
		// and starts from groupNamesList.
		this.computeUnusedInterfaces();
	}

	/**
	* Loads the address table entries, then adds the device's interface names
	* to the groupNamesList if they are not already present.
	* @param   deviceName         hostname of the device
	* @param   deviceDatabase     the CliDevice for this device
	*/
	protected void loadGroupNames(String deviceName, CliDevice deviceDatabase) {
		groupNamesList = new ArrayList();
		try {
			InterfaceInfoParser addressTable = deviceDatabase.getInterfaceInfo(deviceName);
			Iterator entries = addressTable.getInterfaces().iterator();
			while (entries.hasNext())
			{
				// Address-table entries go in first, in their own order. Port names are then
				// appended only when not already present, so entries a, b and ports b, c give a,
				// b, c. A null port-name array is skipped by the loop condition.
				groupNamesList.add(((AddressEntry) entries.next()).first);
			}
				String interfaceNames[] = deviceDatabase.getPortNameRows(deviceName);
			for (int i = 0; ((interfaceNames != null) && (i < interfaceNames.length)); i++)
			{
				if (groupNamesList.indexOf(interfaceNames[i]) < 0)
				{
					groupNamesList.add(interfaceNames[i]);
				}
			}
		} catch (CliException e) {
			// On failure the list keeps whatever names were gathered before the exception,
			// possibly none.
			showError(e.toString());
		}
	}

	protected void computeUnusedInterfaces() {
		Iterator bridgeGroupIter = bridgeGroupTable.getItems().iterator();
		// Starts from every known name and strips each group's member names, so names a, b, c with
		// one group holding b leave a, c.
		unusedInterfaces = (BridgeGroup.copyList(groupNamesList));
		while (bridgeGroupIter.hasNext()) {
			Iterator groupMembers = ((BridgeGroup)bridgeGroupIter.next()).getMemberInterfaces().iterator();
			List memberInterfaces = new Vector();
			while (groupMembers.hasNext()) {
				memberInterfaces.add(((InterfacePort)groupMembers.next()).toString());
			}
			unusedInterfaces.removeAll(memberInterfaces);
		}
	}

	public boolean applyChanges(FormComponent aComponent) {
		if (aComponent == bridgeGroupTable) {
		    // Removals, then changes, then additions are sent to the device, and each is marked
		    // applied on the table as it goes. The method always reports true.
		    removeGroups(bridgeGroupTable.getRemovedItems().iterator());
			modifyGroups(bridgeGroupTable.getChangedItems().iterator());
			addGroups(bridgeGroupTable.getAddedItems().iterator());
			bridgeGroupTable.applyChanges(true, null);
		}
		return true;
	}

	protected void removeGroups(Iterator groups) {
		while (groups.hasNext()) {
			BridgeGroup groupToBeDeleted = (BridgeGroup) groups.next();
			bridgeDatabase.deleteBridgeGroup(bridgeName, groupToBeDeleted);
			bridgeGroupTable.applyRemoval(groupToBeDeleted, true, null);
		}
	}

	protected void modifyGroups(Iterator groupChanges) {
		while (groupChanges.hasNext()) {
	        NodePair currentGroup = (NodePair) groupChanges.next();
			bridgeDatabase.modifyBridgeGroup(bridgeName, currentGroup);
			bridgeGroupTable.applyChange(currentGroup, true, null);
		}
	}

	protected void addGroups(Iterator groups) {
		while (groups.hasNext()) {
			BridgeGroup groupToBeCreated = (BridgeGroup) groups.next();
			bridgeDatabase.addBridgeGroup(bridgeName, groupToBeCreated);
			bridgeGroupTable.applyAddition(groupToBeCreated, true, null);
		}
	}

	protected long findUnusedGroupNumber() {
		// returns the lowest number from 1 to 255 not taken by a listed group
		List createdGroups = BridgeGroup.copyList(bridgeGroupTable.getItems());
		// Each counter value is searched for among the groups still left. A match is removed so
		// later scans shrink, and the first counter with no match is returned. With groups 1, 2
		// and 4, counters 1 and 2 each find and drop their group; counter 3 then scans only group
		// 4, runs out and returns 3. An Error is thrown once 1 to 255 are all taken.
		for (int counter = 1; counter < 256; counter++) {
			Iterator createdGroupNumbers = createdGroups.iterator();
			BridgeGroup currentGroup;
			do {
				if (!createdGroupNumbers.hasNext()) {
					return counter;
				}
				currentGroup = (BridgeGroup) createdGroupNumbers.next();
			} while (counter != currentGroup.getGroupNumber());
			createdGroups.remove(currentGroup);
		}
		throw new Error("FlbkBrdgTask.getUnusedGroupNum(): All group number are used.");
	}

	public List getUnusedInterfaces() {
		return BridgeGroup.copyList(unusedInterfaces);
	}

	public void setUnusedInterfaces(List names) {
		// Keeps the given list object itself, so later Delete presses add names to the caller's
		// list.
		unusedInterfaces = names;
	}

	public boolean isGroupNumberUsed (long number) {
		Iterator groupIter = bridgeGroupTable.getItems().iterator();
		while (groupIter.hasNext()) {
			if (number == ((BridgeGroup)groupIter.next()).getGroupNumber()) {
				return true;
			}
		}
		return false;
	}

	public void addGroup(BridgeGroup newGroup) {
		bridgeGroupTable.addToItems(newGroup);
	}

	public void refresh() {
		bridgeGroupTable.modifySelected();
	}

}
