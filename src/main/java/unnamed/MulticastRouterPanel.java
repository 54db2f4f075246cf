/*
 * Page showing the multicast router ports of a device as VLAN-to-ports rows. loadData fills the
 * table from the device's CLI. The Create and Modify buttons open sub-pages, and Delete removes
 * the selected row from the table. applyChanges then turns the table's modified, new and removed
 * rows into add and remove port commands, and commits the result back to the table.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ListSelectionModel;

class MulticastRouterPanel extends PageBase
{
    private FormPanel topPanel;
    private DataTablePanel portTable;
    private LabeledButton modifyButton, createButton, deleteButton;
    private FormPanel buttonPanel;
	private final IgmpSnoopingWindow owner;


    public MulticastRouterPanel(IgmpSnoopingWindow owner, HelpSession helpSession)
	{
        super(helpSession);
		this.owner = owner;
    }

    /**
	 * Builds the content for this page.
	 */
    public void buildContent()
	{
		setTitle("Multicast Router Ports");
		setTitle2("igmpsnp");
		topPanel = new FormPanel();
		attachNode(topPanel);
		buttonPanel = new FormPanel(false);
		attachNode(buttonPanel);

		// Each row is a KeyValuePair whose name fills the VLAN column and whose value holds the
		// port list string.
		portTable = new DataTablePanel(new String[]{"VLAN","Ports"});
		portTable.setVisibleRowCount(4);
		portTable.addChangeListener(this);
		portTable.addEditorListener(this);
		portTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		portTable.setPreferredSize(400,150);
		topPanel.attachNode(portTable);

        createButton = new LabeledButton("Create");
        createButton.addEditorListener(this);
        createButton.addChangeListener(this);
        buttonPanel.attachNode(createButton);

        modifyButton = new LabeledButton("Modify");
        modifyButton.setEnabled(false);
        modifyButton.addEditorListener(this);
        modifyButton.addChangeListener(this);
        buttonPanel.attachNode(modifyButton);

        deleteButton = new LabeledButton("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addEditorListener(this);
        deleteButton.addChangeListener(this);
        buttonPanel.attachNode(deleteButton);
        buttonPanel.setColumnCount(3);
	}

    /**
	 * Button listener.
	 */
    public void editingStarted(FormComponent w)
	{
		// Every button action first refreshes the owner's initialized flag from the navigator's
		// readiness.
		owner.setInitialized(owner.getNavigator().isReady());
		if (w == modifyButton)
		{
			showPage(new MulticastRouterPortsPage(context, portTable, owner.getDevice()));
		}
		else if (w == createButton)
		{
			showPage(new CreateMulticastRouterPortsPage(context, portTable,owner.getDevice()));
		}
		else if (w == deleteButton)
		{
			// Only the table changes here; the device is updated later, when applyChanges
			// processes the removed rows.
			portTable.removeSelected();
		}
	}

	/**
	 * Row select listener.
	 */
	public void editingStopped(FormComponent w)
	{
		if (w == portTable)
		{
			// Modify and Delete are usable only while a row is selected.
			modifyButton.setEnabled(!portTable.isSelectionEmpty2());
			deleteButton.setEnabled(!portTable.isSelectionEmpty2());
		}
	}

    /**
     * Loads the multicast router ports of the device into the table.
     */
    public void loadData(FormComponent widget)
	{
		Object noData = null;
		int nPorts = 0;
		owner.setInitialized(owner.getNavigator().isReady());
		String[][] ports;
		// Each returned row must have at least two elements, because KeyValuePair reads indices 0
		// and 1.
		ports = owner.getDevice().getCliDevice().getIgmpMrouterPorts(owner.getDevice().getDeviceId());
		if (ports != null)
			nPorts = ports.length;
		List portList = new Vector(nPorts);
		for(int i = 0; i < nPorts; i++)
			portList.add( new KeyValuePair(ports[i]));
		portTable.setItems(portList);

		if (owner.isInitialized() == true)
		{
			String msg = "The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n " +
					"You must have read-write access to this switch to display complete information in this window.";
			showMessage(msg);
			// The flag is cleared after the message, so it appears again only if a later refresh
			// sets it.
			owner.setInitialized(false);
		}
    }

    /**
     * Sends the table changes to the device.
     */
	public boolean applyChanges(FormComponent widget)
	{
		KeyValuePair kvPairOld;
		KeyValuePair kvPairNew;
		KeyValuePair kvPair;
		Object noData = null;
		// When there are no edits, the method returns true without any device calls.
		if (portTable.isDirty() == false) return true;
		boolean ok = false;
		boolean failed = false;

		owner.setInitialized(owner.getNavigator().isReady());
		CliDevice cliDevice = owner.getDevice().getCliDevice();
		String ip = owner.getDevice().getDeviceId();

		Iterator it = portTable.getModifiedItems().iterator();
		while (it.hasNext() == true)
		{
			// ok starts again for each row, while failed carries failures from earlier rows
			// through to the final result.
			ok = true;
			NodePair nPair = (NodePair) it.next();
			kvPairOld = (KeyValuePair) nPair.first;
			kvPairNew = (KeyValuePair) nPair.second;
			if (kvPairNew.value.equals(null) == true)
			{
				List portlst = kvPairOld.tokenize(kvPairNew.value);
				kvPairOld.value = kvPairNew.value;
				for (int i = 0; i < portlst.size(); i++)
					ok = ok & cliDevice.removeMrouterPort(ip, (String) portlst.get(i), kvPairNew.name);
					portTable.applyRemoval(kvPairNew, true, null);
					portTable.commitChanges(ok, null);
					return ok;
			}
			else if (!kvPairOld.value.equals(kvPairNew.value))
			{
				// Only the difference is sent. With old "1,2" and new "2,3", port 3 is added and
				// port 1 is removed, while port 2 is left alone. The new row's name is used as the
				// VLAN.
				List oportlst = kvPairOld.tokenize(kvPairOld.value);
				List nportlst = kvPairNew.tokenize(kvPairNew.value);
				// The old row takes the new value before any command runs, whatever their outcome.
				kvPairOld.value = kvPairNew.value;
				for (int i = 0; i < nportlst.size(); i++)
					if (oportlst.contains(nportlst.get(i))== false)
						ok = ok & cliDevice.addMrouterPort(ip, (String) nportlst.get(i), kvPairNew.name);
				for (int j = 0; j < oportlst.size(); j++)
					if (nportlst.contains(oportlst.get(j)) == false)
						ok = ok & cliDevice.removeMrouterPort(ip, (String) oportlst.get(j), kvPairNew.name);
				// The table receives this row's own result, and failed records it for the overall
				// return value.
				portTable.applyPairChange(nPair, ok, null);
				failed |= !ok;
			}
		}

		it = portTable.getNewItems().iterator();
		while (it.hasNext() == true)
		{
			ok = true;
			String vlanName ="";
			kvPair = (KeyValuePair) it.next();
			List newlst = kvPair.tokenize(kvPair.value);
			for (int i = 0; i < newlst.size(); i++)
				ok = ok & cliDevice.removeMrouterPort(ip, (String)newlst.get(i), kvPair.name);
			portTable.applyRemoval(kvPair, ok, null);
			failed |= !ok;
		}

		it = portTable.getRemovedItems().iterator();
		while (it.hasNext() == true)
		{
			ok = true;
			kvPair = (KeyValuePair) it.next();
			List removedlst = kvPair.tokenize(kvPair.value);
			for (int i = 0; i < removedlst.size(); i++)
				ok = ok & cliDevice.addMrouterPort(ip, (String)removedlst.get(i),kvPair.name);
			portTable.applyAddition(kvPair, ok, null);
			failed |= !ok;
			removedlst.clear();
		}
		// Runs when no rows were modified, added or removed too, in which case ok is still false;
		// a failed row before the last one fails the whole apply.
		portTable.commitChanges(ok && !failed, null);
		return ok && !failed;
	}
}
