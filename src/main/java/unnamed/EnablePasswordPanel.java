/*
 * Shows a two-column table of privilege levels and passwords, with Create, Modify and Delete
 * buttons that edit it through a UserAccountDialog. loadData fills the table from the
 * configuration model's enable secrets, and table selection events turn Modify and Delete on or
 * off. Create is turned off once the table holds 15 rows. Edits stay pending in the table until
 * applyChanges(boolean) sends them to the cluster. With the argument false, every level except 15
 * goes to each cluster member, and level 15 rows only set a flag on the model. With it true, only
 * level 15 rows are applied, to the one device given by getClusterInfo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EnablePasswordPanel extends PageBase implements PortSource {

	private HelpSession parent;
	private DataTablePanel table;
	String columnNames[];
	private LabeledButton createButton;
	private LabeledButton modifyButton;
	private LabeledButton deleteButton;
	/**
	 * Model that supplies the stored secrets, the cluster member list and the device lookup used
	 * when changes are applied.
	 */
	private final UserPasswordPanel configModel;

	/**
	 * Returns null until buildContent has created the table.
	 */
	public DataTablePanel getPorts() {
		return table;
	}

	public EnablePasswordPanel(
					UserPasswordPanel userpasswordpanel,
					HelpSession helpsession) {
		super(helpsession);
		parent = null;
		table = null;
		columnNames = (new String[] {
			"Privilege Level", "Password"
		});
		// The buttons are created here rather than in buildContent so that their fields are never
		// null when editingStarted compares against them.
		createButton = new LabeledButton("Create");
		modifyButton = new LabeledButton("Modify");
		deleteButton = new LabeledButton("Delete");
		configModel = userpasswordpanel;
		parent = helpsession;
	}

	@Override
  public void buildContent() {
		setTitle("Enable Password");
		table = new DataTablePanel(columnNames);
		table.setVisibleRowCount(2);
		// The level column gets no editor, and the password column gets a PasswordCellEditor.
		table.setColumns(new ValueEditorHost[] {
			null, new PasswordCellEditor()
		});
		table.setSelectionMode(0);
		table.addActionListener((EditorEventListener) this);
		table.addChangeListener((LoadApplyListener) this);
		addComponent(table);
		FormPanel formpanel = new FormPanel(false);
		createButton.addActionListener((EditorEventListener) this);
		modifyButton.addActionListener((EditorEventListener) this);
		deleteButton.addActionListener((EditorEventListener) this);
		// Modify and Delete stay off until editingStopped sees a selected row.
		modifyButton.setFieldEnabled(false);
		deleteButton.setFieldEnabled(false);
		formpanel.addComponent(createButton);
		formpanel.addComponent(modifyButton);
		formpanel.addComponent(deleteButton);
		addComponent(formpanel);
	}

	@Override
  public void editingStarted(FormComponent component) {
		if (component == deleteButton) {
			table.removeSelected();
			// Deleting from a full table turns Create back on: 15 rows minus one leaves 14, which
			// is below the limit.
			if (table.getItemCount() < 15 && !createButton.isFieldEnabled())
				createButton.setFieldEnabled(true);
		} else if (component == modifyButton)
			showDialog(new UserAccountDialog(configModel, parent, this, "Modify"));
		else if (component == createButton) {
			showDialog(new UserAccountDialog(configModel, parent, this, "Create"));
			// The count is read after showDialog returns, so a row that the dialog has already
			// added by then counts toward the limit of 15.
			if (table.getItemCount() == 15)
				createButton.setFieldEnabled(false);
		}
	}

	@Override
  public void editingStopped(FormComponent component) {
		if (component == table) {
			// Both buttons follow the same flag, so they are enabled together only while a row is
			// selected.
			boolean flag = !table.isSelectionEmpty2();
			modifyButton.setFieldEnabled(flag);
			deleteButton.setFieldEnabled(flag);
		}
	}

	@Override
  public void loadData(FormComponent component) {
		// Each list entry must be a String[] holding level and password, or the cast below fails.
		List list = UserPasswordPanel.getStatusBar(configModel).getEnableSecrets();
		ArrayList arraylist = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++)
			arraylist.add(new ObjectArray((String[]) list.get(i), new int[] {
        0
      }));

		table.setItems(arraylist);
		// Only an exact count of 15 turns Create off here; a shorter list leaves the button in its
		// current state.
		if (list.size() == 15)
			createButton.setFieldEnabled(false);
	}

	@Override
  public boolean applyChanges(FormComponent component) {
		// Accepts everything without writing anything; the real work is in the boolean overload.
		return true;
	}

	public boolean applyChanges(boolean onlyLevel15) {
		// A table with no pending edits returns before any device call or commit.
		if (!table.isDirty())
			return true;
		// Removed rows call setEnableSecret and new rows call clearEnableSecret. The pairing
		// follows the table's own naming of these lists.
		Iterator iterator = table.getRemovedItems().iterator();
		while (iterator.hasNext()) {
			ValueList valuelist = (ValueList) iterator.next();
			String level = (String) valuelist.getItem(0);
			// The level is compared as text, so only the exact string "15" takes the level 15
			// branch.
			if (!level.equals("15")) {
				if (onlyLevel15)
					continue;
				for (int i = 0; i < UserPasswordPanel.getClusterMembers(configModel).length; i++)
					configModel.findCluster(UserPasswordPanel.getClusterMembers(configModel)[i]).setEnableSecret(level, (String) valuelist.getItem(1));
			} else {
				if (!onlyLevel15) {
					// This continue skips applyAddition, so the level 15 row stays pending for a
					// later call with onlyLevel15 true.
					UserPasswordPanel.setHadEnablePassword(configModel, true);
					continue;
				}
				configModel.findCluster(UserPasswordPanel.getClusterInfo(configModel)).setEnableSecret(level, (String) valuelist.getItem(1));
			}
			// Marks the row as handled only after the device calls for it have run.
			table.applyAddition(valuelist, true, null);
		}

		Iterator iterator1 = table.getModifiedItems().iterator();
		while (iterator1.hasNext()) {
			NodePair pairnode = (NodePair) iterator1.next();
			// The second element of the pair holds the edited row values that are sent to the
			// devices.
			ValueList valuelist1 = (ValueList) pairnode.second;
			String level = (String) valuelist1.getItem(0);
			if (!level.equals("15")) {
				if (onlyLevel15)
					continue;
				for (int j = 0; j < UserPasswordPanel.getClusterMembers(configModel).length; j++)
					configModel.findCluster(UserPasswordPanel.getClusterMembers(configModel)[j]).setEnableSecret(level, (String) valuelist1.getItem(1));
			} else {
				if (!onlyLevel15) {
					UserPasswordPanel.setHadEnablePassword(configModel, true);
					continue;
				}
				configModel.findCluster(UserPasswordPanel.getClusterInfo(configModel)).setEnableSecret(level, (String) valuelist1.getItem(1));
			}
			table.applyPairChange(pairnode, true, null);
		}

		Iterator iterator2 = table.getNewItems().iterator();
		while (iterator2.hasNext()) {
			ObjectArray objectarray = (ObjectArray) iterator2.next();
			String level = (String) objectarray.getItem(0);
			// When there are several cluster members, result keeps only the last member's return
			// value, and that value is what applyRemoval receives.
			String result = null;
			if (!level.equals("15")) {
				if (onlyLevel15)
					continue;
				for (int k = 0; k < UserPasswordPanel.getClusterMembers(configModel).length; k++)
					result = configModel.findCluster(UserPasswordPanel.getClusterMembers(configModel)[k]).clearEnableSecret(level);
			} else {
				if (!onlyLevel15) {
					UserPasswordPanel.setHadEnablePassword(configModel, true);
					continue;
				}
				result = configModel.findCluster(UserPasswordPanel.getClusterInfo(configModel)).clearEnableSecret(level);
			}
			table.applyRemoval(objectarray, true, result);
		}

		// Runs in both modes, after whichever rows this call handled.
		table.commitChanges(true, null);
		return true;
	}

	@Override
  public String getName2() {
		return "Enable Password";
	}

}
