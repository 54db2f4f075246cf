/*
 * Tab page that shows and edits the per-interface ARP timeouts of the device selected in the
 * owning ARP window. loadData reads interface/timeout pairs over the device's CLI connection into
 * the table. applyChanges sends each modified row back with one CLI call per row, and the table
 * records each row's outcome.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ARP tab listing each interface of the device chosen in the ARP window with its ARP cache
 * timeout in seconds; an edited timeout is sent to its interface at apply.
 */
class ArpCacheTimeoutPanel extends PageBase {
    private final ArpPanel owner;
    private DataTablePanel timeoutTable;
    private LongField timeoutField;

    public ArpCacheTimeoutPanel(ArpPanel owner, HelpSession context) {
        super(context);
        this.owner = owner;
    }

    public void buildContent() {
        setTitle("ARP Cache Timeout");
        timeoutTable = new DataTablePanel(new String[] {"Interface", "Timeout (sec)"});
        timeoutTable.setSelectionMode(1);
        timeoutTable.setColumnFlags(new boolean[] {false, true});
        timeoutTable.addChangeListener(this);
        // The timeout editor is bounded to 0..2147483.
        timeoutField = new LongField("", 0L, 2147483L);
        timeoutTable.setColumns(new ValueEditorHost[] {null, timeoutField});
        attachNode(timeoutTable);
    }

    public void loadData(FormComponent component) {
        DeviceBase device = ArpPanel.getSelector(owner).getSelectedDevice();
        List pairs = device.getCliDevice().getArpEntries(device.getAddress());
        List items = new ArrayList();
        // A null list from the CLI leaves the table empty rather than failing.
        for (int i = 0; pairs != null && i < pairs.size(); i++) {
            Object[] pair = (Object[]) pairs.get(i);
            // The timeout arrives as text and is trimmed and parsed into a Long, so a non-numeric
            // value throws NumberFormatException.
            items.add(new ObjectArray(new Object[] {pair[0], new Long(((String) pair[1]).trim())}, new int[] {0}));
        }
        timeoutTable.setItems(items);
    }

    /**
     * Stops at the first interface the device refuses; the rows sent before it keep their state.
     */
    public boolean applyChanges(FormComponent component) {
        // A table with no edits is applied without contacting the device.
        if (!timeoutTable.isDirty()) {
            return true;
        }
        DeviceBase device = ArpPanel.getSelector(owner).getSelectedDevice();
        Iterator it = timeoutTable.getModifiedItems().iterator();
        while (it.hasNext()) {
            NodePair pair = (NodePair) it.next();
            ValueList row = (ValueList) pair.second;
            String result = device.getCliDevice().setArpTimeout(device.getAddress(), (String) row.getItem(0), row.getItem(1).toString());
            // The device answers with no text on success; any non-blank reply is taken as the
            // error message.
            boolean ok = result == null || result.trim().length() == 0;
            timeoutTable.applyPairChange(pair, ok, result);
            if (!ok) {
                timeoutTable.commitChanges(false, result);
                return false;
            }
        }
        timeoutTable.commitChanges(true, null);
        return true;
    }
}
