/*
 * Top-level 802.1X page: a device selector plus a section holding the device-settings and
 * interface-settings sub-pages. A new tree selection refreshes the page. loadData reads the
 * device's port details through the Dot1xSettings service, hands the first line to
 * DeviceSettingsPanel, and turns each remaining line into an InterfaceRow for
 * InterfaceSettingsPanel. applyChanges delegates to both sub-pages, which reach the selected
 * device through getPortTree.
 */
package unnamed;

import java.util.ArrayList;

public class Dot1xPanel extends PageBase {

    private DeviceBase device;
    private DeviceSingleSelector portTree;
	private SectionPanel sectionPanel = null;
    private DeviceSettingsPanel  deviceSettings = null;
    private InterfaceSettingsPanel interfaceSettings = null;

   // the class instance is used for debugging
    private static CmsLogger logger = CmsLogger.getLogger(1);


    // sets the logger info level
    public void setInfoLevel() {
		// logger is static, so changing the level here affects every Dot1xPanel instance.
		logger = CmsLogger.getLogger(1);
    }


    // sets the logger debug level
    public void setDebugLevel() {
		logger = CmsLogger.getLogger(2);
    }


    public Dot1xPanel(HelpSession context) {
        super(context);
    }

    public void buildContent() {
        setPanelTitle("802.1X");
        setHelpKey("8021xcfg");

        portTree = new DeviceSingleSelector(context, null, this);
        portTree.setFilterText(">Device>802.1X...");
		sectionPanel = new SectionPanel();

        deviceSettings = new DeviceSettingsPanel(this,  context);
        interfaceSettings = new InterfaceSettingsPanel(this, context);

        addNavigationPanel(portTree);
		addWidget(sectionPanel);

		sectionPanel.addWizardPage(deviceSettings);
		sectionPanel.addWizardPage(interfaceSettings);


        portTree.setPainter(this);
        sectionPanel.setChangeListener(this);

    }

    public void editingStarted(FormComponent editor) {

        if(editor.equals(portTree)) {
                 refresh();
        }
    }

    public void loadData(FormComponent editor) throws Exception {

            device = portTree.getSelectedDevice();
            Dot1xSettings dot1xSettings = (Dot1xSettings)device.getService(dot1xSettingsClass == null ? (dot1xSettingsClass = loadClass("unnamed.Dot1xSettings")) : dot1xSettingsClass, this);
			java.util.List view = dot1xSettings.getPortDetails(); // device line followed by one line per interface
            java.util.List interfaceList = new ArrayList();      // interface rows
            // With only the device line, or no lines at all, no device values are pushed and the
            // interface table receives an empty list below.
            if(view.size() > 1)
            {
				java.util.Iterator iterator = view.iterator();
				CommaList deviceInfo = new CommaList((String)iterator.next());
				// Device-line fields are read by position: 0 is reauth on/off ("no" means Disable,
				// anything else Enable), 1 the reauth period, 2 the quiet period, 3 the transmit
				// period and 4 max requests. A non-numeric value throws NumberFormatException out
				// of loadData.
				deviceSettings.setValues(Long.parseLong(deviceInfo.getValue(2)), Long.parseLong(deviceInfo.getValue(3)), Long.parseLong(deviceInfo.getValue(4)), Long.parseLong(deviceInfo.getValue(1)), deviceInfo.getValue(0).equalsIgnoreCase("no") ? "Disable" : "Enable");

		    while(iterator.hasNext())
                    {
				CommaList commalist1 = new CommaList((String)iterator.next());
                String jacks = (commalist1.getValue(2)).toLowerCase();
                String jack;
                // Field 2 is the port control. "unauthorized" must be tested before "authorized"
                // because the first contains the second; otherwise "force-unauthorized" would map
                // to Authorized.
                if (jacks.indexOf("auto") != -1){
                    jack = "Auto";
                }
                else if (jacks.indexOf("unauthorized") != -1){
                    jack = "Unauthorized";
                }
                else if (jacks.indexOf("authorized") != -1){
                    jack = "Authorized";
                }
                else jack = "Unknown";

                 // Field 1, the port status, uses the same test order for the same reason.
                 String ports = (commalist1.getValue(1)).toLowerCase();
                 String port;
                 if( ports.indexOf("unauthorized") != -1) {
                             port = "Unauthorized";
                          }
                 else if( ports.indexOf("authorized") != -1) {
                             port = "Authorized";
                          }
                 else port = "Unknown";
                 String clients;

                 // multiple clients
                 String clientE = commalist1.getValue(4);
                 if (clientE.indexOf("Disallowed") != -1){
                      clientE = "Disabled";
                 }
                 else if (clientE.indexOf("Allowed") != -1){
                     clientE = "Enabled";
                 }
                 else clientE = "Unknown";



                 // check to see if it has not been enabled before
                clients = commalist1.getValue(3);
                if( clients.indexOf("Not set") != -1) {
                    clients = "N/A";
                }

		        // The row stores jack as its mode and port as its state, matching the Mode and
		        // State table columns.
		        interfaceList.add(new InterfaceRow(commalist1.getValue(0), jack, port, clientE, clients));

				}
			}

		    interfaceSettings.setInterfaces(interfaceList);

    }

    public boolean applyChanges(FormComponent editor) throws Exception{

		boolean flag = true;
		// &= is used so the interface panel is still validated even after the device panel fails;
		// only a full pass reloads the tabs from the switch.
		flag &= deviceSettings.applyChanges(deviceSettings);
		flag &= interfaceSettings.applyChanges(interfaceSettings);
		if (flag)
			sectionPanel.refresh();

		return flag;
    }


    static Class dot1xSettingsClass;

	  static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

	 /**
	  * Static accessor the sub-pages use to read the selected device from this page's tree.
	  */
	 static DeviceSingleSelector getPortTree(Dot1xPanel dot1xpanel)
     {
         return dot1xpanel.portTree;
     }

}
