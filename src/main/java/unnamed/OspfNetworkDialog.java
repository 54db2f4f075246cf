/*
 * Collects one OSPF network entry (address from the known subnets, inverse mask, area and process
 * ID) and adds it to, or updates it in, the networks table of the owning OspfConfigPanel. loadData
 * fills the subnet list and presets the area and process ID. editRow warns while the area is
 * neither an IP address nor an in-range integer. applyChanges looks for an entry with the same
 * address and mask before writing the row. applyChanges also keeps the entered area and process
 * ID, so they become the presets on the next load.
 */
package unnamed;

import java.util.List;

public class OspfNetworkDialog extends PageBase {

    public OspfNetworkDialog(OspfConfigPanel routeModel, HelpSession context,
            String area, String processId) {
        super(context, 2);
        this.routeModel = routeModel;
        this.area = area;
        this.processId = processId;
    }

    public void buildContent() {
        setTitle("Add OSPF Network");
        setHelpId("addospf");
        addressPanel = new FormPanel(2);
        addressPanel.setDelegating(true);
        addressPanel.setSharedLayout(true);
        addChild(addressPanel);
        ipAddressField = new ComboBoxWidget("IP Address:");
        addressPanel.addChild(ipAddressField);
        inverseMaskField = new IpAddressField("Inverse Mask:");
        addressPanel.addChild(inverseMaskField);
        FormPanel bottomPanel = new FormPanel(2);
        bottomPanel.setDelegating(true);
        addChild(bottomPanel);
        areaField = new StringField("Area [0-4294967295 or IP]:", 15);
        bottomPanel.addChild(areaField);
        // The field itself limits the process ID to 1..65535, while the area is free text checked
        // in editRow.
        processIdField = new LongField("Process ID[1-65535]:", 1L, 65535L);
        bottomPanel.addChild(processIdField);
        setFinishAllowed(false);
        setFlagged(true);
        areaField.setController(this);
        ipAddressField.setListener((LoadApplyListener) this);
        removeButtonFlags(8);
    }

    protected void onDispose() {
        addressPanel.showHelp("iprto7");
        areaField.showHelp("iprto9");
        processIdField.showHelp("iprto10");
    }

    public void loadData(FormComponent widget)
            throws ValueFormatException {
        ipAddressField.setItems(OspfConfigPanel.getOwner(routeModel).routingConfig.getSubnets());
        ipAddressField.setInitialValue(null);
        inverseMaskField.setValue("");
        areaField.setValue(area);
        // Long.valueOf throws NumberFormatException, not ValueFormatException, when the stored
        // processId is not a decimal number.
        processIdField.setValue(Long.valueOf(processId));
    }

    public boolean applyChanges(FormComponent widget)
            throws ValueFormatException {
        String ipAddressAndIpMask = (String) ipAddressField.getCurrentValue();
        String ipAddress = null;
        int mIndex = ipAddressAndIpMask.indexOf('/');
        if (mIndex >= 0) {
            ipAddress = ipAddressAndIpMask.substring(0, mIndex);
        } else {
            ipAddress = ipAddressAndIpMask;
        }
        String inverseMask = inverseMaskField.getTempValue();
        area = areaField.getTempValue().toString();
        String hexArea = area;
        // A dotted area is passed through ipToLong so the new area and a dotted existing area are
        // compared in the same form. Integer areas stay as typed.
        if (IpAddressValidator.isValidAddress(area)) {
            hexArea = "" + IpAddressUtil.ipToLong(area);
        }
        processId = "" + processIdField.getTempValue();

        List currItems = OspfConfigPanel.getNetworksTable(routeModel).getItemList();
        boolean matchFound = false;
        // Only the first row with the same address and inverse mask is examined.
        for (int i = 0; !matchFound && i < currItems.size(); i++) {
            ObjectArray holder = (ObjectArray) currItems.get(i);
            if (holder.getItem(0).equals(ipAddress)
                    && holder.getItem(1).equals(inverseMask)) {
                matchFound = true;
                String oldArea = (String) holder.getItem(2);
                // Text before the first "(" is kept, so "7(abc)" compares as "7". Otherwise a
                // dotted area is converted as above.
                if (oldArea.indexOf('(') >= 0) {
                    oldArea = oldArea.substring(0, oldArea.indexOf('('));
                } else {
                    if (IpAddressValidator.isValidAddress(oldArea)) {
                        oldArea = "" + IpAddressUtil.ipToLong(oldArea);
                    }
                }
                // The same address, mask, area and process ID is a duplicate and is refused. A
                // different area or process asks the user whether to move the entry.
                if (oldArea.equals(hexArea)
                        && holder.getItem(3).equals(processId)) {
                    showError("This entry already exists.");
                    return false;
                }
                if (!confirm("This entry already exists in Area "
                        + holder.getItem(2) + " of process "
                        + holder.getItem(3) + ".\n Do you want to move to Area "
                        + area + " of process " + processId)) {
                    return false;
                }
            }
        }
        // The row uses index array {0, 1}, the address and mask columns that the duplicate check
        // matched on.
        ObjectArray value = new ObjectArray(new String[]{
                    ipAddress, inverseMask, area, processId
                }, new int[]{
                    0, 1
                });
        OspfConfigPanel.getNetworksTable(routeModel).addOrUpdateItem(value);
        return true;
    }

    /**
     * Runs on area edits and stores the typed area. An IP address passes. Anything else must parse
     * as a long in 0..4294967295 (0xffffffff), so "4294967296" or "abc" sets the warning and
     * returns.
     */
    public void editRow(FormComponent widget) {
        if (widget == areaField) {
            area = areaField.getTempValue().toString();
            if (!IpAddressValidator.isValidAddress(area)) {
                try {
                    long tempValue = Long.parseLong(area);
                    if (tempValue < 0L || tempValue > 0xffffffffL) {
                        areaField.setWarning(true,
                                "Area must be an integer (0-4294967295) or an IP Address");
                        return;
                    }
                } catch (NumberFormatException e) {
                    areaField.setWarning(true,
                            "Area must be an integer (0-4294967295) or an IP Address");
                    return;
                }
            }
        }
    }

    private ComboBoxWidget ipAddressField;
    private IpAddressField inverseMaskField;
    private StringField areaField;
    private LongField processIdField;
    private String area;
    private String processId;
    private FormPanel addressPanel;
    private final OspfConfigPanel routeModel;
}
