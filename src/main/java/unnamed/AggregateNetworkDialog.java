/*
 * Collects one new aggregate network entry for the parent AddressAggregation page and appends it
 * to that page's network table. Loading fills the process ID list from the parent's EIGRP rows.
 * Choosing a process ID then fills the interface list from the parent's interface-name map, so the
 * interface choices follow the current process. Applying reads both selections plus the typed
 * address and mask, adds them as one four-column row and returns true without further checks.
 */
package unnamed;

import java.util.ArrayList;

class AggregateNetworkDialog extends PageBase
{
    ComboBoxWidget processIdField;
    ComboBoxWidget interfaceField;
    IpAddressField ipAddressField;
    IpAddressField maskField;
    FormPanel inputPanel;

    /**
     * Owner page whose static accessors supply the process IDs, the interface names per process
     * and the table that receives new rows.
     */
    private final AddressAggregation parent;

    public AggregateNetworkDialog(AddressAggregation parent, HelpSession session)
    {
        // The 2 is passed on to PageBase unchanged.
        super(session, 2);
        this.parent = parent;
    }

    public void buildContent()
    {
        setPanelTitle("New Aggregate Network");
        setTitle2("uninewag");

        processIdField = new ComboBoxWidget("Process ID:");
        addSection(processIdField);

        interfaceField = new ComboBoxWidget("Interface:");
        addSection(interfaceField);

        inputPanel = new FormPanel(2);
        inputPanel.setDelegating(true);
        inputPanel.setSharedLayout(true);
        addSection(inputPanel);

        ipAddressField = new IpAddressField("IP Address:");
        inputPanel.addChild(ipAddressField);
        maskField = new IpAddressField("Mask:");
        inputPanel.addChild(maskField);

        processIdField.setPainter(this);
        processIdField.setEnabledFlag(false);
        ipAddressField.setLayout(this);

        setFlagged(true);
    }

    public void editingStarted(FormComponent component)
    {
        if (component == processIdField) {
            String selectedKey = (String) processIdField.getSelectedValue();
            if (selectedKey != null) {
                // The map is keyed by process ID string. The list found there replaces the
                // interface choices, and clearing the initial value keeps an interface from a
                // previously chosen process from staying selected.
                ArrayList list = (ArrayList) AddressAggregation.getInterfaceNames(parent).get(selectedKey);
                interfaceField.setItems(list);
                interfaceField.setInitialValue(null);
            }
        }
    }

    public void editingStopped(FormComponent component)
    {
    }

    protected void onDispose()
    {
        processIdField.accept("iprte14_new");
        interfaceField.accept("iprte15_new");
        inputPanel.showHelp("iprte16_new");
    }

    public void loadData(FormComponent component) throws Exception
    {
        processIdField.setItems(AddressAggregation.getEigrpRows(parent));
        processIdField.setInitialValue(null);
    }

    public boolean applyChanges(FormComponent component) throws Exception
    {
        String processId = (String)processIdField.getSelectedValue();
        String interfaceName = (String)interfaceField.getSelectedValue();

        DataTablePanel table = AddressAggregation.getNetworkTable(parent);
        // Row order is process ID, interface, IP address, mask, and the address and mask come from
        // the fields' temporary (typed) values.
        table.addItem(new ObjectArray(new String[] {processId, interfaceName, ipAddressField.getTempValue(), maskField.getTempValue()}));

        return true;
    }

    public boolean isEditing()
    {
        // Always reports the dialog as editing.
        return true;
    }
}
