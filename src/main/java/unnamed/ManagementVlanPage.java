/*
 * Views and changes one device's management VLAN. loadData picks the device and shows its current
 * management VLAN in a read-only field, listing its other VLANs. Select swaps a listed VLAN with
 * the one in the field. applyChanges asks for confirmation, sends the field's value to the device
 * and sorts the reply into success, delayed success, lost connection or failure. The device is
 * picked again in applyChanges by the same rule, so a selection change between load and apply
 * sends the change to the newly selected device.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ManagementVlanPage extends PageBase
{
    private ItemListPanel vlanList;
    private LabeledButton selectButton;
    private StringField vlanIdField;
    private final ManagementVlanTask owner;

    public ManagementVlanPage(ManagementVlanTask owner, HelpSession ctxt)
    {
        super(ctxt, false);
        this.owner = owner;
    }

    public void buildContent()
    {
        setTitle("Management VLAN");

        FormPanel type = new FormPanel();
        type.setTitledBorder("Available VLANs");

        selectButton = new LabeledButton("Select");
        selectButton.setEnabled(false);

        FormPanel panelR = new FormPanel(2);
        panelR.setTitledBorder("Management VLAN");

        addComponent(type);
        addComponent(selectButton);
        addComponent(panelR);

        selectButton.setPosition(3);
        type.setColumnCount(3);

        vlanList = new ItemListPanel();
        vlanList.setEnabled(false);
        vlanList.setSelectionMode(0);
        type.attachNode(vlanList);

        vlanIdField = new StringField("VLAN ID:", 10); 
        vlanIdField.setEditable2(false);
        panelR.attachNode(vlanIdField);

        vlanIdField.addChangeListener(this);
        ManagementVlanTask.getVlanTable(owner).addEditorListener(this);
        vlanList.addEditorListener(this);
        selectButton.addEditorListener(this);
    }

    public void editingStarted(FormComponent source)
    {
        // Only the first selected entry is taken. The field's old value returns to the list, so
        // with field "10" and "20" selected, the list gains "10" and the field shows "20".
        if(source.equals(selectButton))
        {
            // swap the selected VLAN with the current one
            StringKey temp = (StringKey)vlanList.getSelectedItems().get(0);
            vlanList.removeSelected();
            vlanList.addToItems(new StringKey(vlanIdField.getText2()));
            vlanIdField.setText(temp.toString());
        }
    }

    public void editingStopped(FormComponent source)
    {
        // Select is enabled only while the list has a selection, which keeps get(0) in
        // editingStarted from failing on an empty list.
        if(source.equals(vlanList))
            selectButton.setEnabled(!vlanList.isSelectionEmpty());
    }

    public void loadData(FormComponent source)
                throws ValueFormatException
    {
        DeviceBase device;
        // When the owner flags VLANs as unsupported, the cluster's command switch is used instead
        // of the device selected in the owner's VLAN table.
        if (owner.vlanUnsupported)
        {
            device = owner.clusterData.getCommandSwitch();
        }
        else
        {
            device = ManagementVlanTask.getVlanTable(owner).getSelectedDevice();
        }
        CliDevice cliDevice = device.getCliDevice();
        String hostname = device.getHostName();
        // The string returned by getManagementIp is used as the current VLAN id, both in the field
        // and in the filter below.
        String currentVlan = cliDevice.getManagementIp(hostname);
        vlanIdField.setValue(currentVlan);

        String []vlans = cliDevice.getVlanIds(hostname);
        // On these devices any entry containing "Vlan" loses its first four characters, so
        // "Vlan20" becomes "20" and can match the current id in the filter below.
        if (device.isMenuEnabled("is_vegas_switch") ||
            device.isMenuEnabled("is_calhounII_running"))
        {
            for (int i = 0; i < vlans.length; i++)
            {
                if (vlans[i].indexOf("Vlan") >= 0)
                vlans[i] = vlans[i].substring("Vlan".length());
            }
        }
        List items = new ArrayList();
        // skip VLANs 1002-1005 and the current management VLAN
        for (int i = 0; i < vlans.length; i++)
        {
            // The match is exact string equality, so an id differing only in spacing or prefix
            // from currentVlan is still listed.
            if (vlans[i].equals("1002") || vlans[i].equals("1003") ||
                vlans[i].equals("1004") || vlans[i].equals("1005") ||
                vlans[i].equals(currentVlan))
            {
                continue;
            }
            items.add(new StringKey(vlans[i]));
        }
        vlanList.setItems(items);
    }

    public boolean applyChanges(FormComponent source)
        throws ValueFormatException
    {
        String applyMsg = "Warning - Management VLAN ";
        // If the user declines, true is returned and nothing is sent, so the apply counts as done
        // with no change.
        if(!MessageDialog.askYesNo(super.context.getContext(), applyMsg,
			"You could lose some connections by changing Manangement VLAN.\n" +
			"Do you want to continue?"))
        {
            return true;
        }
        DeviceBase device;
        String sMessage;
        if (owner.vlanUnsupported)
        {
            device = owner.clusterData.getCommandSwitch();
        }
        else
        {
            device = ManagementVlanTask.getVlanTable(owner).getSelectedDevice();
        }
        CliDevice cliDevice = device.getCliDevice();
        String hostname = device.getHostName();
        // In the unsupported case the cluster-wide command is built without a hostname.
        if(owner.vlanUnsupported)
            sMessage = cliDevice.getClusterManagementVlan(vlanIdField.getTempValue());
        else
            sMessage = cliDevice.getVlanManagement(hostname, vlanIdField.getTempValue());
        boolean success = false;

        if(isSuccess(sMessage))
        {
            success = true;
            vlanIdField.setError(true, sMessage);
        }
        else
        if(sMessage.indexOf("This may take up to") != -1)
        {
            success = true;
            vlanIdField.setError(true, sMessage);
            String finmsg = sMessage;
            // drop the "%ERROR:" marker from the message
            int pos = sMessage.indexOf("%ERROR:");
            if(pos != -1)
                finmsg = sMessage.substring(0, pos) + sMessage.substring(pos + 7);

            MessageDialog.showInfo(super.context.getContext(), "Management VLAN ", finmsg);
        } else
        if(sMessage.indexOf("http://") != -1)
        {
            success = false;
            vlanIdField.setError(false, sMessage);
            MessageDialog.showInfo(super.context.getContext(),
                                       "Connection lost",
                                       "Switch is Unreachable due to change in Managment Vlan");
        } else
        {
            // Any other reply is a failure and is shown on the field.
            success = false;
            vlanIdField.setError(false, sMessage);
        }
        return success;
    }

}
