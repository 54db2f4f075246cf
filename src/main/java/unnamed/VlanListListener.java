/*
 * Works on the row selected in the page's port table, so a row must be selected before loadData or
 * applyChanges runs, or get(0) fails. loadData splits the table's port names between the page's
 * two lists, and applyChanges rebuilds the selected row from the monitored list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Change listener of the Modify Monitored Ports page when it edits a row of the monitor port table:
 * it shows the row's monitor port and the ports it monitors, the other ports as available, and
 * writes the edited list back into the row, which the table's apply then sends to the switch.
 */
final class VlanListListener implements LoadApplyListener {
    private final MonitoredPortsPage page;

    VlanListListener(MonitoredPortsPage page, EmptyPlaceholderOne marker) {
        this.page = page;
    }

    public void loadData(FormComponent component) throws ValueFormatException {
        String monitor = ((ValueEntry) MonitoredPortsPage.getPortTable(page).getSelectedItems().get(0)).getLabel();
        MonitoredPortsPage.getMonitorPortField(page).setInitialValue(monitor);
        List rows = MonitoredPortsPage.getPortTable(page).getItemList();
        List monitoredNames = new ArrayList();
        // Every row whose label equals the monitor port adds its items, so several such rows would
        // be merged.
        for (Iterator it = rows.iterator(); it.hasNext();) {
            ValueEntry row = (ValueEntry) it.next();
            if (row.getLabel().equals(monitor))
                monitoredNames.addAll(row.getItems());
        }
        List monitored = new ArrayList();
        List available = new ArrayList();
        for (Iterator it = monitoredNames.iterator(); it.hasNext();)
            monitored.add(new StringKey((String) it.next()));
        for (Iterator it = rows.iterator(); it.hasNext();) {
            String port = ((ValueEntry) it.next()).getLabel();
            // Available ports come only from row labels, so a port listed only inside some row's
            // items never appears here.
            if (!port.equals(monitor) && !monitoredNames.contains(port))
                available.add(new StringKey(port));
        }
        MonitoredPortsPage.getMonitoredPortsList(page).setItems(monitored);
        MonitoredPortsPage.getAvailablePortsList(page).setItems(available);
    }

    public boolean applyChanges(FormComponent component) throws ValueFormatException {
        CommaSeparatedList ports = new CommaSeparatedList();
        for (Iterator it = MonitoredPortsPage.getMonitoredPortsList(page).getItems().iterator(); it.hasNext();)
            ports.add(it.next().toString());
        // The new entry takes the selected row's label, its items are the monitored names in list
        // order, and the last argument is null.
        MonitoredPortsPage.getPortTable(page).addOrUpdateItem(new ValueEntry(((ValueEntry) MonitoredPortsPage.getPortTable(page).getSelectedItems().get(0)).getLabel(), ports, null));
        return true;
    }
}
