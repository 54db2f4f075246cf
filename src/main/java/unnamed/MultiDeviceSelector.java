/*
 * Lets the user move devices between an Available and a Selected list, with an optional checkbox
 * that chooses whether stack devices appear as members or as stacks. The devices come either from
 * setDevices or, on the first loadData, from the context's clusters, and are kept as allDevices.
 * selectedDevices holds the list currently shown, and filterStackMembers derives it from
 * allDevices. loadData pre-selects the devices that a NodeSearch over the current topics reports
 * as visible and matching the filter. buildContent must run before loadData, setDevices or
 * setDeviceListener, because it creates deviceList and deviceResolver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiDeviceSelector extends PageBase implements LoadApplyListener {
    protected CheckBoxField showStackMembers = null;
    protected DualListPanel deviceList;
    private PortPredicate deviceFilter;
    private NodeSearch deviceResolver = null;
    /**
     * The list currently set as deviceList's items, whatever its name suggests. filterStackMembers
     * replaces it with a new filtered list.
     */
    private List selectedDevices = null;
    /**
     * The unfiltered source list that filterStackMembers reads. It stays null until setDevices or
     * the first loadData fills it.
     */
    private List allDevices = null;

    public MultiDeviceSelector(HelpSession parent) {
        this(parent, false);
    }
    /**
     * The checkbox exists only when supportStacks is true. While it is null, setDevices filters as
     * if the box were unchecked.
     */
    public MultiDeviceSelector(HelpSession parent, boolean supportStacks) {
        super(parent);
        if (supportStacks) {
            this.showStackMembers = new CheckBoxField("Show Stack Members");
        }
    }

    public void buildContent() {
        setTitle("Multiple Device Selector");
        setTitledBorder("Devices");
        // Only a checkbox that exists at this point is attached and given this as its painter.
        if (this.showStackMembers != null) {
            attachNode(this.showStackMembers);
            this.showStackMembers.setPainter(this);
        }
        deviceList = new DualListPanel("Available", "Selected", null, null);
        deviceList.setLayoutStyle(1);
        deviceList.setLayout(this);
        deviceList.setPainter(this);
        attachNode(deviceList);
        setEnabled(false);
        deviceResolver = new NodeSearch(context.getCurrentTopics());
    }

    public void setShowStackMembers(boolean show) {
        // A box created here after buildContent has run is neither attached to the page nor wired
        // to this painter.
        this.showStackMembers = show ? new CheckBoxField("Show Stack Members") : null;
    }

    public void setFilterText(String filterText) {
        deviceFilter = new TagPortPredicate(filterText);
    }

    public List getSelectedDevices() {
        return deviceList.getRightValues();
    }
    public List getDeviceSelection() {
        return deviceList.getRightValues();
    }

    /**
     * Keeps each cluster device that is up, passes deviceFilter when one is set, and does not have
     * device_not_supported enabled, wrapping each in a DeviceWrapper.
     */
    protected List collectDevices() {
        List result = new ArrayList();
        DeviceBase[] knownClusters = ((TopologyBootContext)context).getClusters();

        for (int i = 0; i < ((TopologyBootContext)context).getClusters().length; i++) {
            DeviceBase sw = knownClusters[i];
            if (!sw.isUp()) continue;

            if (deviceFilter != null && !deviceFilter.matches(sw)) continue;
            if (sw.isMenuEnabled("device_not_supported")) continue;

            result.add(new DeviceWrapper(sw));
        }
        return result;
    }
    public void setDevices(List threatenedDevices) {
        // Both fields start as the same list. filterStackMembers then replaces selectedDevices
        // with a filtered copy and leaves allDevices as given.
        selectedDevices = threatenedDevices;
        this.allDevices = threatenedDevices;
        if (this.showStackMembers == null) {
            filterStackMembers(false);
        } else {
            filterStackMembers(this.showStackMembers.getPendingValue());
        }
    }
    public void setDeviceListener(DropValidator listener) {
        deviceList.setTransferGuard(listener);
    }
    public void setSelected(List selectedDevices) {
        deviceList.selectItems(selectedDevices);
    }
    public void loadData(FormComponent source) throws ValueFormatException {
        // Devices collected here are shown without stack filtering, because filterStackMembers
        // runs only from setDevices or a checkbox change.
        if (selectedDevices == null) {
            selectedDevices = collectDevices();
            allDevices = selectedDevices;
        }
        List matches = deviceResolver.getVisibleNodesMatching(deviceFilter);
        List hosts = new ArrayList();
        // Each matching device is kept, and for a stack device its logical stack is also added
        // once. If getLogicalStack throws, only the device itself stays.
        for (Iterator i = matches.iterator(); i.hasNext();) {
            DeviceBase device = (DeviceBase)i.next();
            hosts.add(device);
            if (device instanceof StackDevice) {
                try {
                    StackDevice stack = ((StackDevice)device).getLogicalStack();
                    if (!hosts.contains(stack))
                        hosts.add(stack);
                } catch (Exception e) {
                }
            }
        }
        List selectedItems = toDeviceItems(hosts);

        // The matched devices are selected only after the new items are set and distributed, so
        // the selection applies to the current item list.
        deviceList.setItems(selectedDevices);
        deviceList.distribute((List)null);
        deviceList.selectItems(selectedItems);
    }

    protected List toDeviceItems(List selectedDevices) {
        List selectedItems = new ArrayList();
        for (Iterator i = selectedDevices.iterator(); i.hasNext();) {
            selectedItems.add(new DeviceWrapper((DeviceBase)i.next()));
        }
        return selectedItems;
    }

    public boolean applyChanges(FormComponent source) throws ValueFormatException {
        return true;
    }

    /**
     * The painter is told first. Only a change coming from the checkbox then refilters the list,
     * while changes from deviceList only notify.
     */
    public void editingStarted(FormComponent source) {
        painter.editingStarted(this);
        if (source == this.showStackMembers )
            filterStackMembers(this.showStackMembers.getPendingValue());
    }

    protected void filterStackMembers(boolean pendingValue) {
        // Set the visible list of devices to include or exclude stack members
        // based on the given flag.
        selectedDevices = new ArrayList();
        // Suppose allDevices holds a plain device A, a stack S whose isLogicalStack is false, and
        // a stack M whose isLogicalStack is true. A checked box then yields [A, M] and an
        // unchecked one yields [A, S].
        for (Iterator i = allDevices.iterator(); i.hasNext();) {
            DeviceWrapper full = (DeviceWrapper)i.next();
            // isLogicalStack is true for a stack's member, so a checked box keeps the members and an
            // unchecked one the stacks; non-stack devices are always kept.
            if (full.device instanceof StackDevice) {
                StackDevice source = (StackDevice)full.device;
                if (pendingValue) {
                    if (source.isLogicalStack())
                        selectedDevices.add(full);
                    continue;
                } else {
                    if (!source.isLogicalStack())
                        selectedDevices.add(full);
                    continue;
                }
            }
            selectedDevices.add(full);
        }
        // getRightValues is read after the new items are set, and the result is passed back to
        // distribute.
        deviceList.setItems(this.selectedDevices);
        deviceList.distribute(deviceList.getRightValues());
    }

    public boolean isStackMembersSelected() {
        // Returns false when the page was built without the checkbox.
        if (this.showStackMembers != null) {
            return this.showStackMembers.getPendingValue();
        }
        return false;
    }
}
