package unnamed;

import java.util.Iterator;
import java.util.Vector;

/**
 * Single-device combo picker; when no valid choice is already set, it picks the resolver match,
 * the command switch or the first choice.
 */
public class DeviceSingleSelector extends PageBase {

    // Switches the shared logger to mode 1.
    public void showWaitCursor() {
        // The logger is static, so this changes it for every instance.
        logger = CmsLogger.getLogger(1);
    }
    // Switches the shared logger to mode 2.
    public void showDefaultCursor() {
        logger = CmsLogger.getLogger(2);
    }
    public DeviceSingleSelector(HelpSession parent) {
        this(parent, null, null);
    }
    public DeviceSingleSelector(HelpSession parent, DeviceWrapper selectedDevice , EditorEventListener listener) {
        super(parent, 2);
        this.selectedDevice = selectedDevice;
        setListener(listener);
    }

    public DeviceSingleSelector(HelpSession parent, DeviceWrapper selectedDevice , EditorEventListener listener, boolean showAllDevices) {
        this(parent, selectedDevice, listener);
        this.showAllDevices = showAllDevices;
    }


    /**
    * Use this method to filter out devices.
    * @param filterText the text to filter by
    */
    public void setFilterText(String filterText) {
        deviceFilter = new TagPortPredicate(filterText);
    }
    /**
    * Use this method to filter out devices.  Pass null to disable filtering.
    * @param deviceFilter the filter to apply
    */
    public void setDeviceFilter(PortPredicate deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    public void buildContent() {
        setTitle("Device Selector");
        setTitledBorder("Devices");
        setConstraints(new ValueTriple(10, 2, 2));
        deviceCombo = new ComboBoxWidget("Host Name:");
        deviceCombo.setAccessLevel(1);
        deviceCombo.setLayout((LoadApplyListener)this);
        deviceCombo.setPainter((EditorEventListener)this);
        deviceCombo.setEnabled(false);
        attachNode(deviceCombo);
        deviceResolver = new NodeSearch(context.getCurrentTopics());
    }

    public void setAccessLevel(int level) {
        deviceCombo.setAccessLevel(level);
    }

    /**
     * With search on, the device first offered is the one found among the selected topics
     */
    public void setSearchEnabled(boolean enabled) {
        searchDisabled = !enabled;
    }


    public void showHelp(String helpTarget) {
        this.hostName = helpTarget;
    }

    protected void onDispose() {
        // Sends the last host name given to showHelp to the combo when the panel is disposed.
        deviceCombo.accept(hostName);
    }


    public DeviceBase getSelectedDevice() {
        if (selectedDevice != null) {
            return selectedDevice.device;
        }
        return null;
    }

    /** True while the session reaches the devices read-only, where some CLI commands are refused. */
    public boolean isReady() {
        return isPartial();
    }

    public DeviceBase getSwitch() {
        return getSelectedDevice();
    }

    public DeviceBase getDevice() {
        return getSelectedDevice();
    }

    public DeviceBase getSelectedSwitch() {
        return getSelectedDevice();
    }

    public DeviceBase getCurrentSwitch() {
        return getSelectedDevice();
    }

    public DeviceBase getDeviceService() {
        return getSelectedDevice();
    }

    public DeviceBase getDeviceNames() {
        return getSelectedDevice();
    }

    public void setMenuPath(String filterText) {
        setFilterText(filterText);
    }

    protected Vector findDevices() {
        Vector result = new Vector();
        Object myTask = null;
        Cluster clusterd = null;
        try {
            // If cluster data cannot be read, an empty list is returned, and loadData then selects
            // no device.
            clusterd = (Cluster)context.getSession().getData("clusterdata");
        } catch (HelpException e) {
            logger.error("DeviceSingleSelectTask: Unable to determine devices - " + e.getMessage());
            return result;
        }
        Iterator i;

        if (showAllDevices) {
            i = clusterd.getSwitches().iterator();
        } else {
            i = clusterd.getMembers().iterator();
        }
        while (i.hasNext()) {
            DeviceBase sw = (DeviceBase)i.next();
            if (!sw.isUp()) continue;

            if (deviceFilter != null && !deviceFilter.matches(sw)) continue;
            if (sw.isMenuEnabled("device_not_supported")) continue;

            result.add(new DeviceWrapper(sw));
        }
        // Also records the command switch used as a fallback in loadValues.
        defaultDevice = clusterd.getCommandSwitch();

        return result;
    }

    public void loadData(FormComponent source) throws ValueFormatException {
        Vector choices = findDevices();
        if (selectedDevice == null || !choices.contains(selectedDevice)) {
            Object myTask = null;
            // first try the device found by the resolver
            DeviceBase device = searchDisabled ? null : deviceResolver.findFirst(deviceFilter);

            // A stack member is swapped for its logical stack when possible; on failure the member
            // itself is kept.
            if (device instanceof StackDevice) {
                try {
                    device = ((StackDevice)device).getLogicalStack();
                } catch (Exception e) {
                    // do nothing so stack device itself is used
                }
            }
            int idx = -1;
            // if we don't find anything so far, it means we have to settle for a default
            if (device == null && ( (idx = choices.indexOf(new DeviceWrapper(defaultDevice))) != -1) ) {
                selectedDevice = (DeviceWrapper)choices.get(idx);
            }
            // or when we find what we're looking for, then we should use that
            else if (device != null && choices.contains(new DeviceWrapper(device))) {
                selectedDevice = new DeviceWrapper(device);
            }
            // otherwise fall back to the first choice
            else {
                selectedDevice = choices.isEmpty() ? null : (DeviceWrapper)choices.get(0);
            }
        }
        deviceCombo.setItems(choices);
        deviceCombo.setInitialValue(selectedDevice);
    }

    public boolean applyChanges(FormComponent source) throws ValueFormatException {
        return true;
    }

    public void editingStarted(FormComponent source) {
        // the device picked is the one the window shows, not an edit to send
        deviceCombo.commit();
        DeviceWrapper newDevice = (DeviceWrapper) deviceCombo.getSelectedValue();
        // Listeners are told only when the choice actually changes; this assumes loadData has
        // already set selectedDevice.
        if (!selectedDevice.equals(newDevice)) {
            selectedDevice = newDevice;
            painter.editingStarted(this);
        }
    }

    private String hostName;
    protected ComboBoxWidget deviceCombo;
    protected DeviceWrapper selectedDevice;
    protected DeviceBase defaultDevice;
    protected boolean showAllDevices = false;
    private PortPredicate deviceFilter;
    private NodeSearch deviceResolver = null;
    private boolean searchDisabled;
    protected static CmsLogger logger = CmsLogger.getLogger(1);
}
