/*
 * Dialog that adds one EIGRP network row (address, inverse mask, process ID) to the owning
 * EigrpDialog's network table. buildContent lays out the fields. loadData fills the address
 * choices from the owner's wizard routing configuration and resets the inputs. applyChanges strips
 * any prefix length from the chosen address, rejects an exact duplicate of an existing row and
 * otherwise adds the row. The process ID passed in is the field's starting value and is replaced
 * by whatever the user applies.
 */
package unnamed;

import java.util.List;

public class AddEigrpNetworkDialog extends PageBase
{

    private ComboBoxWidget addressField;
    private IpAddressField inverseMaskField;
    private LongField processIdField;
    private FormPanel panel3;
    /**
     * Process ID as text; it seeds the field in loadData and is overwritten by each applyChanges
     * call.
     */
    private String processId;
    private final EigrpDialog owner;

    public AddEigrpNetworkDialog(EigrpDialog owner, HelpSession conf, String processId)
    {
        super(conf, 2);
        this.owner = owner;
        this.processId = processId;
    }

    public void buildContent()
    {
        setPageTitle("Add EIGRP Network");
        setHelpContext("addeigrp");

        panel3 = new FormPanel(2);
        panel3.setSharedLayout(true);
        panel3.setFillLayout(true);
        addComponent(panel3);
        addressField = new ComboBoxWidget("IP Address:");
        panel3.addComponent(addressField);
        inverseMaskField = new IpAddressField("Inverse Mask:");
        panel3.addComponent(inverseMaskField);
        processIdField = new LongField("Process ID[1-65535]:", 1L, 65535L);
        addComponent(processIdField);

        removeButtonFlags(2);
        setModal(true);

        addressField.addFormListener((LoadApplyListener) this);

        removeButtonFlags(8);
    }

    protected void onDispose()
    {
        panel3.setHelpId("iprte11");
        processIdField.setHelpId("iprte13");
    }

    public void loadData(FormComponent source) throws ValueFormatException
    {
        addressField.setItems(EigrpDialog.getWizard(owner).routingConfig.getSubnets());
        addressField.setInitialValue(null);
        inverseMaskField.setAddress("");
        // new Long throws NumberFormatException when processId is not a decimal number, for
        // example null or "".
        processIdField.setValue(new Long(processId));
    }

    public boolean applyChanges(FormComponent source) throws ValueFormatException
    {

        String ip = (String) addressField.getCurrentValue();
        String value = null;
        int y = ip.indexOf('/');
        if (y >= 0)
        {
            value = ip.substring(0, y);
        }
        else
        {
            value = ip;
        }
        String mask = inverseMaskField.getAddress();
        processId = "" + processIdField.getTempValue();

        // The duplicate check is exact string equality on all three columns, so a row that differs
        // only in mask or process ID is added.
        List list = EigrpDialog.getNetworkTable(owner).getItemList();
        for (int i = 0; i < list.size(); i++)
        {
            ObjectArray next = (ObjectArray) list.get(i);
            if (next.getItem(0).equals(value) && next.getItem(1).equals(mask) && next.getItem(2).equals(processId))
            {
                // The row number shown is 1-based, so a match in the first table row is reported
                // as row 1.
                showError("This entry already exists in process " + processId + " in row " + (i + 1));
                return false;
            }
        }
        EigrpDialog.getNetworkTable(owner).addOrUpdateItem(new ObjectArray(new String[] {value, mask, processId}));
        return true;
    }

}
