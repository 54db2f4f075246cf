/*
 * Table page for local users. loadData fills the table from the UserPasswordPanel's user entries,
 * and the three buttons create, modify or delete rows. Edits stay pending in the table until
 * applyChanges(boolean) sends them. In that method, send decides for each row which of the two
 * modes handles it and which devices receive it. hasLocalPrivilegedUser reports whether a level-15
 * user is listed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Local User Name/Password tab of Users and Passwords: one row per local user with its password
 * and privilege level, edited through UserAccountDialog.
 */
class UserManagementPanel extends PageBase implements PortSource {

	private HelpSession parent;
	private DataTablePanel table;
	String columnNames[];
	private LabeledButton createButton;
	private LabeledButton modifyButton;
	private LabeledButton deleteButton;
	private final UserPasswordPanel configModel;

	public DataTablePanel getPorts() {
		return table;
	}

	public UserManagementPanel(UserPasswordPanel userpasswordpanel, HelpSession helpsession) {
		super(helpsession);
		columnNames = new String[] {"User Name", "Password", "Privilege Level"};
		createButton = new LabeledButton("Create");
		modifyButton = new LabeledButton("Modify");
		deleteButton = new LabeledButton("Delete");
		configModel = userpasswordpanel;
		parent = helpsession;
	}

	public void buildContent() {
		setTitle("Local User Name/Password");
		table = new DataTablePanel(columnNames);
		table.setVisibleRowCount(4);
		// Only the Password column gets its own editor; the other columns pass null.
		table.setColumns(new ValueEditorHost[] {null, new PasswordCellEditor(), null});
		table.setSelectionMode(0);
		table.addActionListener((EditorEventListener) this);
		table.addChangeListener((LoadApplyListener) this);
		addComponent(table);
		FormPanel formpanel = new FormPanel(false);
		createButton.addActionListener((EditorEventListener) this);
		modifyButton.addActionListener((EditorEventListener) this);
		deleteButton.addActionListener((EditorEventListener) this);
		// Modify and Delete start disabled and then follow the table selection in editingStopped.
		modifyButton.setFieldEnabled(false);
		deleteButton.setFieldEnabled(false);
		formpanel.addComponent(createButton);
		formpanel.addComponent(modifyButton);
		formpanel.addComponent(deleteButton);
		addComponent(formpanel);
	}

	public void editingStarted(FormComponent component) {
		if (component == deleteButton)
			table.removeSelected();
		else if (component == modifyButton)
			showDialog(new UserAccountDialog(configModel, parent, this, "Modify"));
		else if (component == createButton)
			showDialog(new UserAccountDialog(configModel, parent, this, "Create"));
	}

	public void editingStopped(FormComponent component) {
		if (component == table) {
			// Example: selecting a row enables both buttons, and clearing the selection disables
			// them again.
			boolean flag = !table.isSelectionEmpty2();
			modifyButton.setFieldEnabled(flag);
			deleteButton.setFieldEnabled(flag);
		}
	}

	public void loadData(FormComponent component) {
		List list = UserPasswordPanel.getStatusBar(configModel).getUserEntries();
		ArrayList arraylist = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++)
			arraylist.add(new ObjectArray((String[]) list.get(i), new int[] {0}));
		table.setItems(arraylist);
	}

	public boolean applyChanges(FormComponent component) {
		// The table-level apply sends nothing; only applyChanges(boolean) writes to devices.
		return true;
	}

	/**
	 * True when a user with privilege level 15 is listed, pending rows included.
	 */
	boolean hasLocalPrivilegedUser() {
		Iterator iterator = table.getItemList().iterator();
		while (iterator.hasNext())
			if ("15".equals(((ValueList) iterator.next()).getItem(2)))
				return true;
		return false;
	}

	/**
	 * Like EnablePasswordPanel.applyChanges: with onlyLevel15 false, users below level 15 go to
	 * every cluster member and a level-15 user only raises the local-password flag; with it true,
	 * only level-15 users are sent, to the command switch.
	 */
	public boolean applyChanges(boolean onlyLevel15) {
		// A table with no pending changes sends nothing and leaves the local-password flag
		// untouched.
		if (!table.isDirty())
			return true;
		Iterator iterator = table.getRemovedItems().iterator();
		while (iterator.hasNext()) {
			ValueList row = (ValueList) iterator.next();
			// Only rows that send accepts are settled in the table by the apply call that follows.
			if (send(row, null, onlyLevel15, false))
				table.applyAddition(row, true, null);
		}
		Iterator iterator1 = table.getModifiedItems().iterator();
		while (iterator1.hasNext()) {
			NodePair pair = (NodePair) iterator1.next();
			// The loaded password is the row's password before the edit, so send can tell an
			// unchanged password from a new one.
			if (send((ValueList) pair.second, ((ValueList) pair.first).getItem(1), onlyLevel15, false))
				table.applyPairChange(pair, true, null);
		}
		Iterator iterator2 = table.getNewItems().iterator();
		while (iterator2.hasNext()) {
			ObjectArray row = (ObjectArray) iterator2.next();
			if (send(row, null, onlyLevel15, true))
				table.applyRemoval(row, true, null);
		}
		// All pending changes are then committed, and true is returned in every case.
		table.commitChanges(true, null);
		return true;
	}

	/**
	 * Sends one row as setUser, or removeUser when remove is set, or its level alone through
	 * setUserPrivilege when its password is still the one loaded (the switch's, shown masked);
	 * false when the row is left for the other pass.
	 */
	private boolean send(ValueList row, Object loadedPassword, boolean onlyLevel15, boolean remove) {
		String user = (String) row.getItem(0);
		String level = (String) row.getItem(2);
		DeviceBase[] targets;
		// Example: level "7" goes to every cluster member only when onlyLevel15 is false; level
		// "15" goes only to the single device from getClusterInfo when onlyLevel15 is true.
		if (!level.equals("15")) {
			if (onlyLevel15)
				return false;
			targets = UserPasswordPanel.getClusterMembers(configModel);
		} else {
			if (!onlyLevel15) {
				// The flag is raised for each level-15 row seen in this mode.
				UserPasswordPanel.setLocalPasswordSet(configModel, true);
				return false;
			}
			targets = new DeviceBase[] {UserPasswordPanel.getClusterInfo(configModel)};
		}
		for (int i = 0; i < targets.length; i++) {
			// Each target device has its own AuthCommandSet, which the panel looks up.
			AuthCommandSet commands = configModel.findCluster(targets[i]);
			if (remove)
				commands.removeUser(user);
			else if (row.getItem(1).equals(loadedPassword))
				commands.setUserPrivilege(user, level);
			else
				commands.setUser(user, (String) row.getItem(1), level);
		}
		return true;
	}

	public String getName2() {
		return "Local User Name/Password";
	}
}
