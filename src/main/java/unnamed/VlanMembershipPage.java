/*
 * The table is built in buildContent with this page as its painter, so its events reach
 * editingStopped, which switches Modify... on and off. createTask makes the task for that button.
 * setDevice must be called before setSwitchportInfo, since each row takes the device held at that
 * moment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * First tab of the VLAN window: the switch ports of the selected device with their VLAN modes,
 * trunk encapsulation and VLANs, one VlanTableRow per port (the link columns stay empty here).
 * Modify opens the port mode dialog on the selected rows, which writes the changes back into them.
 */
class VlanMembershipPage extends PageBase
{
    /**
     * Twenty headers; the entries at indexes 3 and 7 are empty strings.
     */
    private static final String[] columnNames = {
        "Port", "Mode", "Operational Mode", "", "Link Port", "Link Mode", "Link Operational Mode", "",
        "Encapsulation", "Operational Encapsulation", "Pruning VLANs", "Native VLAN",
        "Link Encapsulation", "Link Operational Encapsulation", "Link Pruning VLANs", "Link Native VLAN",
        "Access VLAN", "Link Access VLAN", "Allowed VLANs", "Link Allowed VLANs" };

    private ObjectTable portTable;
    private LabeledButton modifyButton;
    private DeviceBase device;

    VlanMembershipPage(HelpSession session)
    {
        super(session);
    }

    public void buildContent()
    {
        setTitle("VLAN Membership");
        setTitle2("vlanw");
        portTable = new ObjectTable(super.context, columnNames);
        portTable.setPanelVisible(false);
        portTable.setPainter(this);
        attachNode(portTable);
        modifyButton = new LabeledButton("Modify...", this);
        attachNode(modifyButton);
    }

    void setDevice(DeviceBase device)
    {
        this.device = device;
    }

    /** Shows one row per switch port of the device set last. */
    void setSwitchportInfo(List switchports)
    {
        List rows = new ArrayList();
        for (Iterator i = switchports.iterator(); i.hasNext();)
            rows.add(new VlanTableRow((SwitchportInfo)i.next(), (SwitchportInfo)null, device, null, null, false));
        // Clearing first replaces the earlier rows instead of adding to them, and an empty list
        // leaves the table empty.
        portTable.clearRows();
        portTable.addRows(rows);
    }

    ObjectTable getPortTable()
    {
        return portTable;
    }

    /** Modify... is on while a row is picked (the dialog reads the first picked row) */
    public void editingStopped(FormComponent comp)
    {
        if (comp == portTable)
            modifyButton.setEnabled(portTable.getSelectedRowCount() > 0);
    }

    public PageBase createTask(LabeledButton button)
    {
        if (button == modifyButton)
            return new VlanPortModeDialog(super.context, "vlanmptm", "", portTable, false);
        return null;
    }
}
