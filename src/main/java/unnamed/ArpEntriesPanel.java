/*
 * Each Object[] row from the CLI becomes one six-column table item, in the order the headers list.
 * Clear is handled here directly rather than through applyChanges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * ARP tab listing the ARP cache of the device chosen in the ARP window; Clear empties the cache
 * and reloads the list.
 */
class ArpEntriesPanel extends PageBase {
    private final ArpPanel owner;
    private DataTablePanel arpTable;
    private LabeledButton clearButton;

    public ArpEntriesPanel(ArpPanel owner, HelpSession context) {
        super(context);
        this.owner = owner;
    }

    public void buildContent() {
        setTitle("ARP Table");
        arpTable = new DataTablePanel(new String[] {"Protocol", "IP Address", "Age (min)", "MAC Address", "Type", "Interface"});
        arpTable.setSelectionMode(0);
        arpTable.addChangeListener(this);
        attachNode(arpTable);
        clearButton = new LabeledButton("Clear");
        clearButton.setAccessLevel(3);
        clearButton.addEditorListener(this);
        attachNode(clearButton);
    }

    public void loadData(FormComponent component) {
        DeviceBase device = ArpPanel.getSelector(owner).getSelectedDevice();
        List rows = device.getCliDevice().getArpTable(device.getAddress());
        // The CLI list is used without a null check, so getArpTable must return a list, possibly
        // empty.
        List items = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            items.add(new ObjectArray((Object[]) rows.get(i)));
        }
        arpTable.setItems(items);
    }

    public void editingStarted(FormComponent component) {
        if (component == clearButton) {
            DeviceBase device = ArpPanel.getSelector(owner).getSelectedDevice();
            String result = device.getCliDevice().clearArpCache(device.getAddress());
            if (result != null && result.trim().length() > 0) {
                showError(result);
            }
            // The reload runs even after an error, so the table shows the cache as the device now
            // reports it.
            runAsync();
        }
    }
}
