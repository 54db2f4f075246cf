/*
 * Builds an alarms page with a device selector above a tabbed section that holds three wizard
 * pages. This page is registered as the change and editor listener on the section and as the
 * editor listener on the selector. Editing the selector refreshes the section's layout. Loading
 * reads the selected device's switchport list into the name array returned by getDeviceNames,
 * while applying writes nothing and reports success. Package-level static accessors hand out the
 * selector, the string settings map filled by putSetting, and the shared logger.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class AlarmsPanel extends PageBase {
    private DeviceSingleSelector alarmPanel = null;
    private AlarmStatusPanel statusPanel = null;
    private EtherChannelPanel thresholdPanel = null;
    private DeviceAlarmsTask historyPanel = null;
    private AlarmProfilesPanel eventPanel = null;
    private SectionPanel tabbedPane;
    private String[] deviceNames;

    private java.util.HashMap valueMap = new java.util.HashMap();
    private static CmsLogger log = CmsLogger.getLogger(1);

    /**
     * Only swaps the class-wide static logger for CmsLogger.getLogger(1). The cursor itself is not
     * touched here, and because the field is static the change is seen by every instance.
     */
    public void showWaitCursor()
    {
        log = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor()
    {
        log = CmsLogger.getLogger(2);
    }

    public AlarmsPanel(HelpSession ctx) {
        super(ctx);

    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public void putSetting(String key, String value) {
        valueMap.put(key, value);
    }

    public void buildContent() {

        setPanelTitle("Alarms");
        setTitle2("alarmwin");

        alarmPanel = new DeviceSingleSelector(super.context, null, this);
        alarmPanel.setFilterText(">Device>Alarms...");
        addComponent(alarmPanel);

        tabbedPane = new SectionPanel();
        addChildPanel(tabbedPane);

        historyPanel = new DeviceAlarmsTask(super.context, alarmPanel);
        tabbedPane.addWizardPage(historyPanel);

        eventPanel = new AlarmProfilesPanel(this, super.context);
        tabbedPane.addWizardPage(eventPanel);
        thresholdPanel = new EtherChannelPanel(this, super.context);
        tabbedPane.addWizardPage(thresholdPanel);
        tabbedPane.setChangeListener((LoadApplyListener) this);
        tabbedPane.addEditorListener((EditorEventListener)this);
        alarmPanel.addEditorListener((EditorEventListener)this);

    }

    public void editingStarted( FormComponent pagePanel ) {
        if (pagePanel.equals(alarmPanel))
            tabbedPane.refreshLayout();
    }

    /**
     * Sizes the array to the switchport list and copies each entry's portName in list order. k
     * advances inside the loop body, so an empty list yields a zero-length array.
     */
    public void loadData(FormComponent pagePanel) throws Exception
    {
            DeviceBase device = alarmPanel.getSelectedDevice();
            List switchports = device.getCliDevice().getSwitchportInfo(device.getDeviceName());
            deviceNames = new String[switchports.size()];
            Iterator e = switchports.iterator();
            for(int k=0; e.hasNext();)
                deviceNames[k++] = ((SwitchportInfo)e.next()).portName;
    }

    public boolean applyChanges(FormComponent pagePanel) throws Exception {
      return true;
    }

    static DeviceSingleSelector getAlarmPanel(AlarmsPanel panel) {
        return panel.alarmPanel;
    }

    static java.util.HashMap getValueMap(AlarmsPanel panel) {
        return panel.valueMap;
    }

    static CmsLogger getLog() {
        return log;
    }

}
