/*
 * Runnable that applies a rate setting to all ports. It takes the device currently selected in the
 * session's navigation item, gets its PortSettingsApi service and passes the pending value of the
 * owner's include checkbox to setAllPorts. Failures appear as an error dialog on the owner.
 */
package unnamed;

class RateSelectionTask implements Runnable
{
    DeviceBase device;
    static Class rateClass;
    private final SequencePanel owner;
    
    private RateSelectionTask(final SequencePanel owner, final DeviceBase device) {
        this.owner = owner;
        this.device = device;
    }
    
    public void run() {
        // The selection is read when the task runs, so a change of selection after construction is
        // picked up.
        final DeviceBase selectedDevice = LreRateDialog.getNavItem(SequencePanel.getSession(owner)).getSelectedDevice();
        try {
            // A null result from setAllPorts would throw in equals and land in the catch below,
            // where it is reported the same way.
            final String portSetting = ((PortSettingsApi)selectedDevice.getService((RateSelectionTask.rateClass == null) ? (RateSelectionTask.rateClass = loadClass("unnamed.PortSettingsApi")) : RateSelectionTask.rateClass, this)).setAllPorts(SequencePanel.getIncludeCheckbox(owner).getPendingValue());
            // A non-empty result is a device error message; an exception is reported the same way.
            if (!portSetting.equals("")) {
                SequencePanel.showErrorDialog(owner, "Execution of Rate Selection failed: " + portSetting);
            }
        }
        catch (Exception ex) {
            SequencePanel.showErrorDialog(owner, "Execution of Rate Selection failed: " + ex);
        }
    }
    
    RateSelectionTask(final SequencePanel owner, final DeviceBase device, final Placeholder placeholder) {
        this(owner, device);
    }
    
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
