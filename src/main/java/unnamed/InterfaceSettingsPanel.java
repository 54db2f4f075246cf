/*
 * Table page listing each interface's 802.1X mode, state, multiple-client flag and client MAC,
 * with Modify and Reauthenticate buttons. setInterfaces, called from Dot1xPanel.loadData, fills
 * the table and records which interfaces were in Auto mode; that list gates reauthentication.
 * Modify opens ModifyInterfacePanel on the shared table. applyChanges later walks the table's
 * modified rows, sends mode and multiple-host changes to the selected device's Dot1xSettings
 * service, and reports each row's result back into the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class InterfaceSettingsPanel extends PageBase {

    private DataTablePanel interfaceTable;
    private FormPanel formPanel;
    private LabeledButton modifyButton;
    private LabeledButton reauthButton;
    /**
     * Names of interfaces whose mode was Auto at the last load; unapplied edits do not change it.
     */
    private List autoInterfaces;
    private ComboBoxWidget modeEditor;
    private ComboBoxWidget multiClientEditor;

    private final Dot1xPanel owner;

    public InterfaceSettingsPanel(Dot1xPanel owner, HelpSession context) {
        super(context);

        this.owner = owner;

        interfaceTable = null;
        formPanel = null;
        modifyButton = null;
        reauthButton = null;
        autoInterfaces = null;
        modeEditor = null;
        multiClientEditor = null;
    }

    public void buildContent() {
        setPanelTitle("Interface Settings");

        modeEditor = new ComboBoxWidget(new String[] {"Authorized", "Unauthorized", "Auto"});
        multiClientEditor = new ComboBoxWidget(new String[] {"Enabled", "Disabled"});
        interfaceTable = new DataTablePanel(new String[] {"Interface","Mode", "State", "Multiple Clients", "Client MAC Address"});
        interfaceTable.setKeyColumn(1);
        // Only Mode and Multiple Clients can be edited in place, through the two combo editors
        // placed at the same positions.
        interfaceTable.setColumnFlags(new boolean[] {false, true, false, true, false});
        interfaceTable.setColumns(new ValueEditorHost[] {null, modeEditor, null, multiClientEditor, null});

        autoInterfaces = new ArrayList();
        formPanel = new FormPanel(2);
        modifyButton = new LabeledButton("Modify");
        modifyButton.setEnabledFlag(false);
        reauthButton = new LabeledButton("Reauthenticate");
        reauthButton.setEnabledFlag(false);

        formPanel.setAccessLevel(3);

        formPanel.attachNode(modifyButton);
        formPanel.attachNode(reauthButton);

        addWidget(interfaceTable);
        addWidget(formPanel);

        modifyButton.setPainter(this);
        reauthButton.setPainter(this);
        interfaceTable.setPainter(this);
    }

    public void setInterfaces(List interfaces) {

        // The Auto list is rebuilt from scratch on each load, so an interface leaves it once a
        // reload shows a different mode.
        autoInterfaces.clear();
        interfaceTable.applyAllChanges(true, null);
        interfaceTable.removeSelected();
        interfaceTable.setItems(interfaces);

        for(Iterator iter = interfaces.iterator(); iter.hasNext(); ) {
            InterfaceRow row = (InterfaceRow)iter.next();
			if(row.getMode().equals("Auto"))
				autoInterfaces.add(row.getInterfaceName());
        }

    }

    public void reauthenticate() {

        DeviceBase device = Dot1xPanel.getPortTree(owner).getSelectedDevice();

        Dot1xSettings dot1xSettings = null;
        try {
            // If the service cannot be obtained, the method returns without showing any message.
            dot1xSettings = (Dot1xSettings)device.getService(dot1xSettingsClass == null ? (dot1xSettingsClass = loadClass("unnamed.Dot1xSettings")) : dot1xSettingsClass, this);
        } catch(Exception ex ) {return;}
        String reason = "";
        String iffy = "";
        int i = 0;
        // Only selected interfaces that are in the Auto list are sent. Failures add their messages
        // to reason and successes add their names to iffy. For example, with two selected Auto
        // ports where one fails, only the error is shown, because any failure text takes
        // precedence over the success text.
        for(Iterator iter = interfaceTable.getSelectedItems().iterator(); iter.hasNext();) {
            InterfaceRow settings = (InterfaceRow)iter.next();
            if(autoInterfaces.contains(settings.getInterfaceName()))
            {
				i++;
                String message = dot1xSettings.getReauthenticate(settings.getInterfaceName());
                if(!isSuccess(message))
                    reason = reason + "\n" + message;
                else
                    iffy = iffy + settings.getInterfaceName() + " ";
            }
        }
        // When no selected interface was Auto, this message replaces reason entirely.
        if (i == 0)
            reason = "802.1X is not enabled on any of the selected interfaces.";
        if(reason.equals(""))
            showInfo(iffy + " has been started reauthenticating the client");
        else
            showError(reason);
    }

    public boolean anyAutoSelected() {

        boolean flag = false;
        if(!interfaceTable.isSelectionEmpty()) {
            for(Iterator iter = interfaceTable.getSelectedItems().iterator(); iter.hasNext();) {
                InterfaceRow row = (InterfaceRow)iter.next();
                if(autoInterfaces.contains(row.getInterfaceName())) {
                    flag = true;
                    break;
                }
            }

        }
        return flag;
    }



    public void editingStarted(FormComponent editor) {
        if(editor.equals(modifyButton)) {
            openTask(new ModifyInterfacePanel(this.context, interfaceTable));
        } else if(editor.equals(reauthButton)) {
            // The button is disabled while the requests run and re-enabled afterwards, whatever
            // the result.
            reauthButton.setEnabledFlag(false);
            reauthenticate();
            reauthButton.setEnabledFlag(true);
        }
    }

    public void editingStopped(FormComponent editor) {
        if(editor.equals(interfaceTable)) {
            // Modify needs any selection; Reauthenticate needs at least one selected Auto
            // interface.
            modifyButton.setEnabledFlag(!interfaceTable.isSelectionEmpty());
            reauthButton.setEnabledFlag(anyAutoSelected());
        }
    }

    public void loadData(FormComponent editor) throws ValueFormatException {
        return;
    }

    public boolean applyChanges(FormComponent fc) throws Exception {
        Dot1xSettings dot1xSettings = (Dot1xSettings)Dot1xPanel.getPortTree(owner).getSelectedDevice().getService(dot1xSettingsClass == null ? (dot1xSettingsClass = loadClass("unnamed.Dot1xSettings")) : dot1xSettingsClass, this);
        int i = 1;       // valid mode
        int j = 1;       // valid multiClient
        int k = 1;       // valid entry
        boolean flag = true;
        String s = "";
        NodePair rows;


        // The update clause runs after each row, so flag stays true only if every modified row
        // ended with i, j and k all non-zero.
        for(Iterator iter = this.interfaceTable.getModifiedItems().iterator(); iter.hasNext(); flag &= (i!= 0 && j != 0 && k != 0))
        {
            // loop through all the modified entries

            rows = (NodePair)iter.next();
            // first is the row as loaded and second is the edited row; only fields that differ
            // between them are sent.
            InterfaceRow settings = (InterfaceRow)rows.first;

            InterfaceRow row = (InterfaceRow)rows.second;
            i = 1;
            j = 1;
            k = 1;
           //  must check Multiple Hosts with Authorized

            if(row.getMode().equals("Authorized") && row.getMultipleClients().equals("Enabled"))
            {
				 // Authorized with multiple clients enabled is rejected before anything is sent,
				 // and j = 0 also skips both device calls below.
				 j = 0;           // false
                s = "Multi Host cannot be enabled on " + row.getInterfaceName() + " with Mode Authorized";  // reason

            }

            if(!settings.getMode().equals(row.getMode()) && j != 0)
            {
				 // check Mode

				String newMode = row.getMode();
                // Table labels are mapped to the port-control keywords the service takes.
                if(newMode.equals("Authorized"))               {     newMode = "force-authorized";}
                else if(newMode.equals("Auto"))                {     newMode = "auto";}
                else if(newMode.equals("Unauthorized"))        {     newMode = "force-unauthorized";}
                else   {
                    i = 0;
                    s = "Error: Unknown port control value";
                }

                s = dot1xSettings.getPortControl(row.getInterfaceName(), newMode);
                if(isSuccess(s))
                {
					i = 1;
                }
                else
                {
                    i = 0;

                }

			}
			// Multiple hosts are sent only when they changed and the mode step did not fail, so a
			// mode failure leaves the host setting untouched on the device.
			if(!settings.getMultipleClients().equals(row.getMultipleClients()) && i != 0 && j != 0)
			{
				// if edited
				// remember to account for fact that user can change multi-clients without something else changing
                 s = dot1xSettings.getMultipleHosts(row.getInterfaceName(), row.getMultipleClients().equals("Enabled"));
				 if(isSuccess(s))
					j = 1;
                 else
                    j = 0;


			}




			k = (((i != 0) && (j != 0)) ? 1 : 0);           // k = true if both

            if(k == 0)
            {
				// indexOf finds the r after the E, so substring(x + 5) drops "rror:" as well. For
				// example, "Error: bad value" becomes " bad value".
				int x = s.indexOf("rror:"); // to remove the Error: string
				if(x != -1)
				{
					s = s.substring(x+5);
				}
	  		}

            // The row is marked successful only when k is 1, and the stripped message is attached
            // on failure.
            interfaceTable.applyPairChangeAt(rows, k != 0, i != 0 ? 3 : 1, (k != 0 ? null : s));
        }
		// The table-wide result is committed once after all rows, with a generic message when any
		// row failed.
		interfaceTable.commitChanges(flag, "There are some errors in the Table.");
        return flag;
    }

    static Class dot1xSettingsClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
