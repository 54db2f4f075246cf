/*
 * Handles one VLAN address page. buildContent creates the three-column table and registers this
 * page as the table's load/apply listener, and setDevice must supply a device before loadData does
 * any work. loadData queries the device's CLI, fills the rows and stores a snapshot in
 * loadedAddresses. applyAddresses later compares the edited rows against that snapshot, so it must
 * follow a loadData for the same device. getAddresses and getAddressFor read only the table's
 * current contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Page of the VLAN interfaces of a routing device and their IP addresses: one row per VLAN of the
 * device (but 1002-1005), with the address and mask its interface has; both can be edited. The
 * addresses are sent by applyAddresses, into the output the caller records.
 */
abstract class DevicePanelBase extends PageBase {
    /**
     * Null until setDevice; while null, loadData and applyAddresses return without doing anything.
     */
    protected DeviceBase device;
    protected DataTablePanel addressTable;
    /** The address and mask each interface had when read, by interface name. */
    protected Map loadedAddresses = new HashMap();

    public DevicePanelBase(HelpSession context) {
        super(context);
    }

    public void buildContent() {
        setTitle("VLAN Interface IP Addresses");
        FormPanel formPanel = new FormPanel();
        formPanel.setSharedLayout(true);
        formPanel.setTitledBorder("IP Addresses");
        addSection(formPanel);
        addressTable = new DataTablePanel(new String[] { "VLAN Interface", "IP Address", "Subnet Mask" });
        addressTable.setPreferredSize(400, 150);
        addressTable.setSelectionMode(0);
        // The name column gets false and, below, a null editor; the address and mask columns get
        // true and an IP editor each.
        addressTable.setColumnFlags(new boolean[] { false, true, true });
        // An empty address is allowed: the interface then has none.
        IpAddressField addressField = new IpAddressField("");
        addressField.setRequired(true);
        IpAddressField maskField = new IpAddressField("");
        maskField.setRequired(true);
        addressTable.setColumns(new ValueEditorHost[] { null, addressField, maskField });
        formPanel.attachNode(addressTable);
        // The table calls back with itself as the component, which is why loadData checks for
        // addressTable.
        addressTable.setLayout((LoadApplyListener) this);
    }

    public void setDevice(DeviceBase newDevice) {
        // Routed through onRouterChanged, so a subclass overriding that method sees every device
        // set here.
        onRouterChanged(newDevice);
    }

    public void onRouterChanged(DeviceBase newDevice) {
        device = newDevice;
    }

    protected void onDispose() {
    }

    /**
     * Lists the device's VLANs, each as interface "Vlan" plus its id, with the address its
     * interface has; an interface with an address but no VLAN is listed too.
     */
    public void loadData(FormComponent component) throws Exception {
        // Loads for other components are ignored, and so is any load while no device is set.
        if (component != addressTable || device == null) {
            return;
        }
        InterfaceInfoParser infoParser = device.getCliDevice().getInterfaceInfo(device.getEsn());
        Map addresses = new HashMap();
        List names = new ArrayList();
        Iterator interfaces = infoParser.getInterfaces().iterator();
        while (interfaces.hasNext()) {
            AddressEntry entry = (AddressEntry) interfaces.next();
            if (entry.first.startsWith("Vlan")) {
                // Stored as [address, mask] from the entry's third and fourth values;
                // applyAddresses reads them in that order.
                addresses.put(entry.first, new String[] { entry.third, entry.fourth });
                names.add(entry.first);
            }
        }
        Iterator vlans = device.getVlanIds().iterator();
        while (vlans.hasNext()) {
            String id = ((String) vlans.next()).trim();
            // VLANs 1002-1005 (the default FDDI and Token Ring VLANs) get no interface
            if (id.equals("1002") || id.equals("1003") || id.equals("1004") || id.equals("1005")) {
                continue;
            }
            // Blank ids add no row, and the contains check stops duplicates: interfaces Vlan1,
            // VLANs "1" and "20" give rows Vlan1, Vlan20.
            if (!id.equals("") && !names.contains("Vlan" + id)) {
                names.add("Vlan" + id);
            }
        }
        // The snapshot holds only interfaces read in this load, so a VLAN without an interface has
        // no entry and counts as new in applyAddresses.
        loadedAddresses = addresses;
        List items = new ArrayList();
        for (int i = 0; i < names.size(); i++) {
            String[] address = (String[]) addresses.get(names.get(i));
            // A row with no known interface address shows "" for both address and mask.
            items.add(new ObjectArray(new Object[] { names.get(i), address == null ? "" : address[0], address == null ? "" : address[1] }));
        }
        addressTable.setItems(items);
    }

    /**
     * Nothing is sent on leaving the page; the wizard calls applyAddresses.
     */
    public boolean applyChanges(FormComponent component) {
        return true;
    }

    /**
     * The addresses in the table, one per interface that has one.
     */
    public List getAddresses() {
        List addresses = new ArrayList();
        List items = addressTable.getItemList();
        for (int i = 0; i < items.size(); i++) {
            String address = (String) ((ObjectArray) items.get(i)).getItem(1);
            // Blank or whitespace-only cells are left out; the others are returned trimmed.
            if (address != null && !address.trim().equals("")) {
                addresses.add(address.trim());
            }
        }
        return addresses;
    }

    /**
     * The address in the table for the interface, e.g. "Vlan1"; null when it has none.
     */
    public String getAddressFor(String interfaceName) {
        List items = addressTable.getItemList();
        for (int i = 0; i < items.size(); i++) {
            ObjectArray row = (ObjectArray) items.get(i);
            String address = (String) row.getItem(1);
            // The name must match the first cell exactly, including case.
            if (interfaceName.equals(row.getItem(0)) && address != null && !address.trim().equals("")) {
                return address.trim();
            }
        }
        return null;
    }

    /**
     * Sends the addresses that differ from those read: a new or changed address is set, an
     * emptied one removed. The device's CLI records into the output meanwhile, as the wizard
     * does for the VLAN devices. After a change "show version" follows, which the wizard's
     * Finish repeats until the device answers again.
     */
    public void applyAddresses(Output output) throws Exception {
        if (device == null) {
            return;
        }
        CliDevice cli = device.getCliDevice();
        Thread[] thread = new Thread[] { Thread.currentThread() };
        // A false result means an outer caller already records this thread, and that record is
        // left in place in the finally block.
        boolean recordAdded = startRecord(cli, thread, output);
        try {
            boolean changed = false;
            List items = addressTable.getItemList();
            for (int i = 0; i < items.size(); i++) {
                ObjectArray row = (ObjectArray) items.get(i);
                String name = (String) row.getItem(0);
                String address = ((String) row.getItem(1)).trim();
                String mask = ((String) row.getItem(2)).trim();
                String[] old = (String[]) loadedAddresses.get(name);
                // Unchanged rows are skipped by comparing the trimmed cells with the stored
                // address and mask.
                if (old != null && old[0].equals(address) && old[1].equals(mask)) {
                    continue;
                }
                if (address.equals("")) {
                    // A row that had no address and still has none sends nothing.
                    if (old == null) {
                        continue;
                    }
                    output.print("Removing the IP address of " + name + " on " + device.getDisplayName());
                    cli.setInterfaceIpAddress(device.getEsn(), false, name, old[0], old[1], null);
                } else {
                    output.print("Setting the IP address of " + name + " on " + device.getDisplayName() + " to " + address);
                    // Also taken when only the mask changed, or when the row had no address
                    // before.
                    cli.setInterfaceIpAddress(device.getEsn(), true, name, address, mask, null);
                }
                changed = true;
            }
            if (changed) {
                cli.getIosVersion(device.getEsn());
            }
        } finally {
            if (recordAdded) {
                cli.removeCommandRecords(thread);
            }
        }
    }

    /**
     * Has the device's CLI record into the output unless this thread already records; true
     * when the record was added here and is to be removed afterwards.
     */
    static boolean startRecord(CliDevice cli, Thread[] thread, Output output) throws ConfigException {
        try {
            // A ConfigException from this lookup is taken to mean this thread has no record yet;
            // one thrown by addCommandRecords propagates.
            cli.getCommandRecord(thread[0]);
            return false;
        } catch (ConfigException ce) {
            cli.addCommandRecords(thread, output);
            return true;
        }
    }
}
