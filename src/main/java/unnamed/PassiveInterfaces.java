/*
 * Page listing each interface with a passive check box. setData supplies all interfaces and the
 * passive ones. loadRows, reached through ConfigPageBase.loadData, marks an interface true when it
 * is in the passive list. validate2 sends every modified row to the device's RouterConfig with
 * protocol "rip", then commits the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PassiveInterfaces extends ConfigPageBase {

	DeviceBase device;

	private DataTablePanel table;

	private List passiveNames;

	private String selectedName;

	private final RipAdvancedDialog owner;

	List interfaces;

	private LabeledButton passiveField;

	static Class routerConfigClass;

	public PassiveInterfaces(RipAdvancedDialog parent, HelpSession context, DeviceBase object, LabeledButton passive) {
		super(context, passive);
		owner= parent;
		selectedName= null;
		device= object;
		passiveField= passive;
	}

	public void buildContent() {
		setTitle("Passive Interfaces");
		setTitle2("unirip");
		setLevels(new Object[] {"Expert", "Guide"});
		table= new DataTablePanel(new String[] { "Interface", "Passive" });
		table.setColumnCount(1);
		// Only the second column gets a check-box editor; the first holds the interface name.
		table.setColumnFlags(new boolean[] { false, true });
		table.setColumns(new ValueEditorHost[] { null, new CheckBoxField() });
		addChild(table);
		super.buildContent();
	}

	protected void onDispose() {
		table.showHelp("iprtr6");
	}

	public void doApply() throws Exception {
		loadRows();
	}

	public void loadRows() {
		ArrayList rows= new ArrayList();
		for (int i= 0; i < interfaces.size(); i++) {
			String intf= (String)interfaces.get(i);
			// indexOf compares with equals: interfaces [a, b] with passives [b] give rows (a,
			// false) and (b, true). Both lists must be set by setData first.
			int index= passiveNames.indexOf(intf);
			if (index >= 0) {
				rows.add(new ObjectArray(new Object[] { intf, new Boolean(true) }, new int[] { 0 }));
			} else {
				rows.add(new ObjectArray(new Object[] { intf, new Boolean(false) }, new int[] { 0 }));
			}
		}
		table.setItems(rows);
	}

	public boolean needsUpdate() {
		return table.isDirty();
	}

	public boolean validate2() throws Exception {
		// An unchanged table sends nothing.
		if (!needsUpdate())
			return true;

		RouterConfig device;
		if (routerConfigClass == null)
			routerConfigClass= loadClass("unnamed.RouterConfig");
		device= (RouterConfig)this.device.getComponent(routerConfigClass, this);

		List pairs= table.getModifiedItems();
		for (int i= 0; i < pairs.size(); i++) {
			NodePair pair= (NodePair)pairs.get(i);

			// Name and flag are read from the second row of each pair.
			String name= (String)pair.second.getItem(0);
			boolean passive= ((Boolean)pair.second.getItem(1)).booleanValue();
			
			device.setPassiveInterface("rip", null, name, passive);

			// Each pair is applied back to the table right after its device call; commitChanges
			// runs only if every call succeeded.
			table.applyPairChange(pair, true, null);
		}
		table.commitChanges(true, null);

		return true;
	}

	public void setData(List interfaces, List passives) {
		passiveNames= passives;
		this.interfaces= interfaces;
	}

	// resolves a class by name on first use
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
