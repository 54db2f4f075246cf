/*
 * Wizard page that lists the running, cluster-capable switches adjacent to a chosen device in a
 * dual list, so the user can pick some. setDevice must come before loadData, or loadData returns
 * with the list empty. Editing the dual list makes the wizard update its gateway, and
 * getSelectedDevices returns the right-hand list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class DeviceSelectionPanel extends PageBase {
    private InterVlanRoutingWizard wizard;
    protected DeviceBase device;
    protected DualListPanel dualList;
    private static CmsLogger log = CmsLogger.getLogger(1);

    /**
     * Only swaps the shared static logger. Because the field is static, the swap affects every
     * instance of this panel.
     */
    public void showWaitCursor(){
        log = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor(){
        log = CmsLogger.getLogger(2);
    }

    public DeviceSelectionPanel(HelpSession context, InterVlanRoutingWizard owner) {
        super(context);
        this.wizard = owner;
    }

    public void buildContent()
    {
        setTitle("Select Devices");

        dualList = new DualListPanel("All Devices", "Selected Devices", null, null);
        setContent(dualList);
        dualList.setEditorListener((EditorEventListener)this);
        dualList.setChangeListener((LoadApplyListener)this);
    }

    public void setDevice(DeviceBase dev) {
        device = dev;
    }

    public void editingStarted(FormComponent source) {
        if (source == dualList)
           wizard.updateGateway();
    }

    public void loadData(FormComponent source) throws Exception
    {
        if (device == null)
        {
            return;
        }
        // Cluster data is read from the session under the key "clusterdata".
        Cluster clusterData = (Cluster) super.context.getSession().lookup("clusterdata");
        List devices = clusterData.getAdjacentSwitches(device);
        List dualListEntries = new ArrayList();
        for (int i = 0; i < devices.size(); i++)
        {
            DeviceBase adjSwitch = (DeviceBase)devices.get(i);
            // Switches that are down or not cluster-capable are left out of the list.
            if (!adjSwitch.isUp())
                continue;
            else if (!adjSwitch.isClusterCapable()) continue;

            dualListEntries.add (adjSwitch);
        }
        dualList.setItems(dualListEntries);
        dualList.distribute((List) null);
    }

    /**
     * Always accepts; the wizard reads the choice later through getSelectedDevices.
     */
    public boolean applyChanges(FormComponent fc) throws ValueFormatException
    {
        return true;
    }

    public List getSelectedDevices()
    {
        return dualList.getRightValues();
    }
}
