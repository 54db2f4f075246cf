/*
 * Page listing aggregated networks as process ID, interface, network and mask, with Add and Delete
 * buttons. setData supplies the row lists, and loadRows fills the table from routeRows when
 * ConfigPageBase.loadData calls doApply. Add opens an AggregateNetworkDialog through createTask,
 * and Delete removes selected rows only from the table. validate2 later sends each removed and
 * each new row to the device's OspfCommands component and commits the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class AddressAggregation extends ConfigPageBase {

	String processName;

	String description;

	DeviceBase device;

	private DataTablePanel networkTable;

	private LabeledButton addButton;

	private LabeledButton deleteButton;

	private List eigrpRows;

	private Hashtable interfaceNames;

	private List routeRows;

	FormPanel panel5;

	LabeledButton processField;

	/**
	 * Shared by all instances and resolved on the first validate2 call that has changes.
	 */
	static Class ospfCommandsClass;

	private final EigrpRoutingPanel owner;

	public AddressAggregation(EigrpRoutingPanel parent, HelpSession context, DeviceBase object, LabeledButton process, String process_name) {
		super(context, process);
		owner= parent;
		description= null;
		device= object;
		processField= process;
		processName= process_name;
	}

	public void buildContent() {
		setTitle("Address Aggregation");
		setTitle2("unieigrp");
		setLevels(new Object[] {"Expert", "Guide"});
		panel5 = new FormPanel();
		panel5.setSharedLayout(true);
		addChild(panel5);
		networkTable= new DataTablePanel(new String[] { "Process ID", "Interface", "Network", "Mask" });
		networkTable.setColumnCount(3);
		panel5.addChild(networkTable);
		networkTable.setPreferredSize(500, 150);
		FormPanel panel= new FormPanel(2);
		panel.setSharedLayout(true);
		panel5.addChild(panel);
		addButton= new LabeledButton("Add", this);
		panel.addChild(addButton);
		deleteButton= new LabeledButton("Delete");
		panel.addChild(deleteButton);
		// Starts disabled; editingStopped enables it only while the table has a selection.
		deleteButton.setEditable2(false);
		deleteButton.setPainter(this);
		networkTable.setPainter(this);
		super.buildContent();
	}

	protected void onDispose() {
		panel5.showHelp("iprte8_new");
	}

	/**
	 * Only the Add button gets a dialog; any other button yields null.
	 */
	public PageBase createTask(LabeledButton button) {
		AggregateNetworkDialog dialog= null;
		if (button == addButton)
			dialog= new AggregateNetworkDialog(this, context);
		return dialog;
	}

	/**
	 * ConfigPageBase.loadData calls this only until its applied flag is set, which buildContent
	 * resets, so the table is filled once per build.
	 */
	public void doApply() throws Exception {
		loadRows();
	}

	/**
	 * setData must run first, or routeRows is null; each element must be a String[], or the cast
	 * fails. An empty list gives an empty table.
	 */
	public void loadRows() {
		ArrayList rows= new ArrayList();
		for (int i= 0; i < routeRows.size(); i++) {
			rows.add(new ObjectArray((String[])routeRows.get(i)));
		}
		networkTable.setItems(rows);
	}

	public boolean needsUpdate() {
		return networkTable.isDirty();
	}

	public void editingStarted(FormComponent comp) {
		if (comp == deleteButton) {
			// The removal is local to the table; the device is changed only in validate2.
			networkTable.removeSelected();
		}
	}

	public void editingStopped(FormComponent comp) {
		if (comp == networkTable) {
			// Delete is enabled exactly while at least one row is selected.
			boolean selected= !networkTable.isSelectionEmpty2();
			deleteButton.setEditable2(selected);
		}
	}

	public boolean validate2() throws Exception {
		if (!needsUpdate())
			return true;

		OspfCommands device;
		if (ospfCommandsClass == null)
			ospfCommandsClass= loadClass("unnamed.OspfCommands");
		// The same OspfCommands component handles both the removed and the new rows.
		device= (OspfCommands)this.device.getComponent(ospfCommandsClass, this);

		List delList= networkTable.getRemovedItems();

		// Removed rows are sent first, with the last configureRange argument true; new rows follow
		// with false.
		for (int i= 0; i < delList.size(); i++) {
			ObjectArray row= (ObjectArray)delList.get(i);
			// id
			String id= (String)row.getItem(0);
			// interface name
			String name= (String)row.getItem(1);
			// network
			String ip= (String)row.getItem(2);
			// mask
			String mask= (String)row.getItem(3);
			device.configureRange(name, "eigrp", id, ip, mask, true);
			networkTable.applyAddition(row, true, "");
		}

		List addList= networkTable.getNewItems();

		for (int i= 0; i < addList.size(); i++) {
			ObjectArray row= (ObjectArray)addList.get(i);
			// id
			String id= (String)row.getItem(0);
			// interface name
			String name= (String)row.getItem(1);
			// network
			String ip= (String)row.getItem(2);
			// mask
			String mask= (String)row.getItem(3);
			device.configureRange(name, "eigrp", id, ip, mask, false);
			networkTable.applyRemoval(row, true, "");
		}

		// Reached only after every configureRange call returned; an exception from any call stops
		// before the commit.
		networkTable.commitChanges(true, "");

		return true;
	}

	/**
	 * Stores the lists as given; loadRows reads routeRows and the static accessors expose the
	 * other two.
	 */
	public void setData(List eigrpRows, Hashtable interfaceNames, List routeRows) {
		this.eigrpRows= eigrpRows;
		this.interfaceNames= interfaceNames;
		this.routeRows= routeRows;
	}

	// resolves a class by name on first use
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an Error, so callers need not catch
			// it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Static accessors give other classes in the package this page's private data.
	 */
	static Hashtable getInterfaceNames(AddressAggregation page) {
		return page.interfaceNames;
	}

	static List getEigrpRows(AddressAggregation page) {
		return page.eigrpRows;
	}

	static DataTablePanel getNetworkTable(AddressAggregation page) {
		return page.networkTable;
	}

}
