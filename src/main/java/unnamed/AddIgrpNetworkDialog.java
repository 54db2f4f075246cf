/*
 * Modal dialog that adds one address and process-ID pair to the network table of the IGRP panel
 * that owns it. buildContent builds an address combo box and a process-ID field limited to
 * 1–65535. loadData fills the combo with the owner's routing-config subnets and shows the process
 * ID given to the constructor. applyChanges turns the typed ID back into a string, rejects a pair
 * already in the table and otherwise adds it.
 */
package unnamed;

import java.util.List;

public class AddIgrpNetworkDialog extends PageBase {
    private ComboBoxWidget ipAddressField;
    private LongField processIdField;
    private String processId;
    private final IgrpPanel igrpPanel;

    public AddIgrpNetworkDialog(IgrpPanel igrp, HelpSession context, String processId) {
        super(context);
        igrpPanel = igrp;
        this.processId = processId;
    }

    public void buildContent() {
        setTitle("Add IGRP Network");
        setHelpId("addigrp");
        FormPanel formPanel = new FormPanel(2);
        setContent(formPanel);

        ipAddressField = new ComboBoxWidget("IP Address:");
        formPanel.addField(ipAddressField);

        processIdField = new LongField("Process ID[1-65535]:", 1L, 65535L);
        formPanel.addField(processIdField);

        removeButtonFlags(2);
        setModal(true);
        ipAddressField.setChangeListener((LoadApplyListener) this);
        removeButtonFlags(8);
    }

    protected void onDispose() {
        ipAddressField.showHelp("iprti3");
        processIdField.showHelp("iprti4");
    }

    public void loadData(FormComponent widget) throws ValueFormatException {
        ipAddressField.setItems(IgrpPanel.getOwner(igrpPanel).routingConfig.getSubnets());
        ipAddressField.setInitialValue(null);
        // new Long(String) throws NumberFormatException unless processId is a decimal number that
        // fits in a long.
        processIdField.setValue(new Long(processId));
    }

    public boolean applyChanges(FormComponent widget) throws ValueFormatException {
        String currentVal;
        currentVal = (String) ipAddressField.getCurrentValue();
        // The ID is kept as a string so it compares equal to the string cells of the table; a
        // typed 100 becomes "100".
        processId = new StringBuffer().append("").append(processIdField.getTempValue()).toString();
        List itemList = IgrpPanel.getNetworkTable(igrpPanel).getItemList();
        ObjectArray oa;
        for (int i = 0; i < itemList.size(); i++) {
            oa = (ObjectArray) itemList.get(i);
            // A duplicate needs both the address and the process ID to match. The row number shown
            // is one-based, so a match at index 0 reads "row 1".
            if ((oa.getItem(0).equals(currentVal)) && (oa.getItem(1).equals(processId))) {
                showError("This entry already exists in row " + (i + 1));
                return false;
            }
        }
        IgrpPanel.getNetworkTable(igrpPanel).addOrUpdateItem(new ObjectArray(new String[]{currentVal, processId}, new int[]{0, 1}));
        return true;
    }

}
