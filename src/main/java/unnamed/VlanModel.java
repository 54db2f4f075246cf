/*
 * Page that pairs a single-device selector with a section panel of three wizard pages: the VLAN
 * membership page, the VTP mode page and the VLAN dialog. buildContent must run first, because
 * every other method reads the widgets it creates. The section panel has this page as its
 * LoadApplyListener, so its load and apply reach loadData and applyChanges. A change of device
 * reaches editingStarted, which sets the dialog's actions, calls runAsync on the section panel and
 * empties the eight cached VLAN vectors. loadData then shows or hides the VTP mode page, reads the
 * switchport list and hands it to the membership page.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * A device selector above a panel of wizard pages for VLAN tables and VTP.
 */
public class VlanModel extends PageBase
{

    private DeviceSingleSelector vlanTable;

    private SectionPanel optionsPanel;

    private VtpConfigPage vtpModePanel;

    private VlanDialog vtpDetailPanel;

    private VlanMembershipPage vlanTableModel;

    /**
     * Built from the context's current topics at the end of buildContent; null before that.
     */
    private NodeSearch vlanSelection = null;

    /**
     * The eight vectors below are returned live, not copied, by the static accessors, and
     * clearVlanLists empties them together.
     */
    private Vector vlanNames = new Vector();

    private Vector vlanNumbers = new Vector();

    private Vector vlanMembers = new Vector();

    private Vector vlanStates = new Vector();

    private Vector vlanTypes = new Vector();

    private Vector vlanMtus = new Vector();

    private Vector vlanRings = new Vector();

    private Vector vlanBridges = new Vector();

    /**
     * Switchport list from the last loadData; null until the first load, and returned live by
     * getVlanList.
     */
    private List vlanList;

    /**
     * Set again on every loadData from the first switchport entry, so it always describes the
     * device loaded last.
     */
    private boolean unsupported = false;

    /**
     * Unlike unsupported, package code reads and writes this through isFailed and setFailed.
     */
    private boolean failed = false;

    /**
     * Static logger shared by every instance. The two cursor methods swap it between getLogger(1)
     * and getLogger(2).
     */
    private static CmsLogger displayMode = CmsLogger.getLogger(1);

    public void showWaitCursor() {
        displayMode = CmsLogger.getLogger(1);
    }
    public void showDefaultCursor() {
        displayMode = CmsLogger.getLogger(2);
    }

    public VlanModel(HelpSession session) {
        super(session);
    }

    public void buildContent()
    {

        /* Widget Map
           ==========

           1. vlanTable
           -------------------------
           2. ""               optionsPanel
           */

        setTitle("VLAN");

        setTitle2("vlanw");

        setModes(new Object[] { "Expert", "Guide" });

        // The selector is the first widget added, so it sits above the section panel, as in the
        // widget map below.
        vlanTable = new DeviceSingleSelector(context,null,this);

        vlanTable.setFilterText(">VLAN>VLAN...");

        addWidget(vlanTable);

        optionsPanel = new SectionPanel();

        addPanel(optionsPanel);

        // The pages are added in the order membership, VTP mode, dialog; loadData keeps the same
        // order when it puts the mode page back.
        vlanTableModel = new VlanMembershipPage(context);

        optionsPanel.addWizardPage(vlanTableModel);

        vtpModePanel = new VtpConfigPage(this,context,null);

        optionsPanel.addWizardPage(vtpModePanel);

        vtpDetailPanel = new VlanDialog(this,context,null);

        optionsPanel.addWizardPage(vtpDetailPanel);

        // start associations =============================

        optionsPanel.setListener((LoadApplyListener) this);

        vlanTable.addListener((EditorEventListener) this);

        vlanSelection = new NodeSearch(context.getCurrentTopics());
    }

    protected void onDispose()
    {

        vlanTable.showHelp("vln1");

        optionsPanel.showHelp("vln2");

    }

    //============================================================

    // loadFromDevice procedure

    //=============================================================



    public void loadData(FormComponent f) throws ValueFormatException
    {
        // load the switchport data of the selected device

        DeviceBase device = vlanTable.getSelectedDevice();

        CliDevice cli = device.getCliDevice();

        String address = device.getAddress();

        boolean vtpView = true;

        // Decides whether the VTP pages are shown. The same expression appears in editingStarted,
        // so the two must be kept in step.
        vtpView = device.isMenuEnabled(">VLAN>VTP...") && (device.isMenuEnabled("is_vegas_switch") ||
                device.isMenuEnabled("is_calhounII_running") || (!device.isMenuEnabled("is_vegas_switch") && device.isVtpCapable()));

        // Each branch changes the panel only when it does not already match, so repeated loads
        // never add the mode page twice.
        if (vtpView)
        {
            if (!optionsPanel.containsPanel(vtpModePanel))
            {
                // The detail page is removed and re-added so that the mode page comes before it.
                optionsPanel.removePanel(vtpDetailPanel);
                optionsPanel.addWizardPage(vtpModePanel);
                optionsPanel.addWizardPage(vtpDetailPanel);
            }
        }
        else
        {
            if (optionsPanel.containsPanel(vtpModePanel))
            {
                optionsPanel.removePanel(vtpModePanel);
            }
        }

        // Only the create action follows vtpView here; editingStarted also switches the modify and
        // remove actions.
        if (vtpView)
        {
            vtpDetailPanel.setCreateEnabled(true);
        }
        else
        {
            vtpDetailPanel.setCreateEnabled(false);
        }

        vlanList = cli.getSwitchportInfoList(address, true);

        // Only the first entry is checked; an empty list throws here.
        SwitchportInfo s = (SwitchportInfo) vlanList.get(0);

        // An "Invalid input" reply in either the port name or the access VLAN of the first entry
        // marks the device both unsupported and failed.
        if ((s.portName.indexOf("Invalid input") != -1) || (s.accessVlan.indexOf("Invalid input") != -1))
        {
            // This method never clears failed; only setFailed resets it.
            unsupported = true;
            failed = true;
        }
        else
        {
            unsupported = false;
        }

        // The membership page gets the device before the list, and it gets the list even when the
        // device was marked unsupported.
        vlanTableModel.setDevice(device);

        vlanTableModel.setSwitchportInfo(vlanList);

    }

    /**
     * Writes the port rows the port mode dialog changed to their switches; a row the switch
     * refuses keeps the switch's message.
     */
    public boolean applyChanges(FormComponent f)
    {
        // Every row of the port table is passed to applyRow, which sends nothing for a row whose
        // values match the loaded ones. Each row is committed as succeeded when its message is
        // empty, and one failed row makes the result false without stopping the rest. For example,
        // rows that give an empty message, a switch error and an empty message are committed as
        // ok, failed and ok, and the method returns false.
        boolean applied = true;
        for (java.util.Iterator i = vlanTableModel.getPortTable().getAllRows().iterator(); i.hasNext();) {
            VlanTableRow row = (VlanTableRow) i.next();
            String message = applyRow(row);
            vlanTableModel.getPortTable().commitRow(row, message.equals(""), message);
            applied &= message.equals("");
        }
        return applied;
    }

    /**
     * Sends the port's changed mode with its VLANs, native VLAN, pruning VLANs and encapsulation;
     * gives "" or the switch's message.
     */
    static String applyRow(VlanTableRow row)
    {
        // firstRowKey gives the device the row belongs to, and portA gives the port name sent with
        // every command.
        DeviceBase device = row.firstRowKey;
        String id = device.getIdentifier();
        String port = row.portA.portName;
        try {
            // Each pair compares an edited value with the loaded one, and only differing settings
            // are sent, in the order mode, native VLAN, pruning, encapsulation. The mode and the
            // upgrade status travel together in one setPortVlanMode call when either differs.
            if (!row.getInterfaceName(device).equals(row.getInterfaceValue(device))
                || !row.getUpgradeStatus(device).equals(row.getUpgradeStatusValue(device)))
                device.getCli().setPortVlanMode(id, port, row.getInterfaceName(device), row.getUpgradeStatus(device));
            if (!row.getSpeed(device).equals(row.getSpeedValue(device)))
                device.getCli().setNativeVlan(id, port, row.getSpeed(device));
            if (!row.getFlowControl(device).equals(row.getFlowControlValueOf(device)))
                device.getCli().setTrunkPruning(id, port, row.getFlowControl(device));
            if (!row.getMediaType(device).equals(row.getMediaTypeValue(device)))
                device.getCli().setTrunkEncapsulation(id, port, row.getMediaType(device));
        } catch (CliException e) {
            return e.getMessage();
        }
        return "";
    }

//==============================================================

// editingStarted procedure

//===============================================================

    public void editingStarted(FormComponent f)
    {

        // Only changes to the device selector are acted on.
        if (f.equals(vlanTable))
        {
		  // Runs only for the selector; the same vtpView expression as in loadData turns the
		  // dialog's create, modify and remove actions on or off together.
		  DeviceBase device = vlanTable.getSelectedDevice();
		  boolean vtpView = true;
		 vtpView = device.isMenuEnabled(">VLAN>VTP...") && (device.isMenuEnabled("is_vegas_switch") ||
                                           device.isMenuEnabled("is_calhounII_running") ||
                                         (!device.isMenuEnabled("is_vegas_switch") && device.isVtpCapable()));
                  if(vtpView) {
                                vtpDetailPanel.setCreateEnabled(true);
				vtpDetailPanel.setModifyEnabled(true);
		  		vtpDetailPanel.setRemoveEnabled(true);
		  				  }
		  else
		         		{
					vtpDetailPanel.setCreateEnabled(false);
					vtpDetailPanel.setModifyEnabled(false);
		  			vtpDetailPanel.setRemoveEnabled(false);
		 				 }

                    // runAsync is called before the caches are emptied and the front panel is
                    // reset.
                    this.optionsPanel.runAsync();


       // Cached VLAN vectors are cleared so that the newly selected device fills them again.
       clearVlanLists();

        // Null user data skips the front-panel reset; user data of any other type than
        // FrontPanelView throws ClassCastException here.
        FrontPanelView fpView = (FrontPanelView)context.getUserData();

        if(fpView != null) {
                        fpView.getViewModel().reset();
                        fpView.getController().reloadDevices();}

       vtpDetailPanel.resetSort();

        }

    }

    /**
     * Asks the front panel to reload its devices whenever a view is attached, even when the
     * vectors are already empty.
     */
    public void clearVlanLists() {

        FrontPanelView fpView = (FrontPanelView)context.getUserData();

        if(fpView != null) {
                        fpView.getController().reloadDevices();}

       // Only vlanNames is checked, so all eight vectors are assumed to stay the same length.
       if(vlanNames.size()!= 0) {

        vlanNames.removeAllElements();
        vlanNumbers.removeAllElements();
        vlanMembers.removeAllElements();
        vlanStates.removeAllElements();
        vlanTypes.removeAllElements();
        vlanMtus.removeAllElements();
        vlanRings.removeAllElements();
        vlanBridges.removeAllElements();}


     }

    /**
     * Resets the front panel's view model, then reloads its devices; nothing happens when the
     * context carries no view.
     */
    protected void refreshDisplay()
     {

         FrontPanelView fpView = (FrontPanelView)context.getUserData();

         if(fpView != null) {
                        fpView.getViewModel().reset();
                        fpView.getController().reloadDevices();}

     }

    /**
     * These static accessors take the page as argument and return its fields themselves, so a
     * change made through a returned Vector or List shows up in this page.
     */
    static DeviceSingleSelector getVlanTable(VlanModel panel) {
        return panel.vlanTable;
    }

    static VlanDialog getVtpDetailPanel(VlanModel panel) {
        return panel.vtpDetailPanel;
    }

    static Vector getVlanNumbers(VlanModel panel) {
        return panel.vlanNumbers;
    }

    static Vector getVlanMembers(VlanModel panel) {
        return panel.vlanMembers;
    }

    static Vector getVlanStates(VlanModel panel) {
        return panel.vlanStates;
    }

    static Vector getVlanTypes(VlanModel panel) {
        return panel.vlanTypes;
    }

    static Vector getVlanMtus(VlanModel panel) {
        return panel.vlanMtus;
    }

    static Vector getVlanRings(VlanModel panel) {
        return panel.vlanRings;
    }

    static Vector getVlanBridges(VlanModel panel) {
        return panel.vlanBridges;
    }

    static VtpConfigPage getVtpModePanel(VlanModel panel) {
        return panel.vtpModePanel;
    }

    static List getVlanList(VlanModel panel) {
        return panel.vlanList;
    }

    static Vector getVlanNames(VlanModel panel) {
        return panel.vlanNames;
    }

    static boolean isUnsupported(VlanModel panel) {
        return panel.unsupported;
    }

    static boolean isFailed(VlanModel panel) {
        return panel.failed;
    }

    /**
     * Returns the value that was passed in.
     */
    static boolean setFailed(VlanModel panel, boolean failed) {
        panel.failed = failed;
        return failed;
    }

}
