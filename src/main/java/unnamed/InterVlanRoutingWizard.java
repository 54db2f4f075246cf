/*
 * Wizard that enables inter-VLAN routing on one selected device and then points the selected VLAN
 * devices' default gateways at that device's VLAN interface addresses. The user picks the routing
 * device in frame and the VLAN devices in vlanList. The other panels are filled lazily by
 * onNodeAdded, each at most once per activation of mainPanel, using per-panel done flags that
 * onActivate clears. applyEntry retries a version command until its output parses. applyClusters
 * applies the routing, address and IP-routing panels, then sets each VLAN device's gateway while
 * that device's output goes to the given Output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class InterVlanRoutingWizard extends ConfigurationPanel implements NodeListener
{

    DeviceSingleSelector frame;
    /**
     * Each flag records whether its matching panel has been loaded for the current pass;
     * activating mainPanel clears all four so each panel loads once more.
     */
    boolean vlansLoaded;
    DeviceSelectionPanel vlanList;

    boolean vlanSetupDone;
    EnableIpRoutingPanel vlanSetup;
    boolean ipAddressDone;
    DeviceLabelPanel ipAddressTable;
    boolean routingDone;
    DefaultGatewayPanel routingPage;
    LabelCellComponent noDeviceLabel;
    FormPanel gatewayPage;
    FormPanel mainPanel;
    /**
     * Reassigned in opened and closed; all three assignments request the same logger.
     */
    private static CmsLogger log = CmsLogger.getLogger(1);

    public void opened()
    {
        log = CmsLogger.getLogger(1);
    }

    public void closed()
    {
        log = CmsLogger.getLogger(1);
    }

    public InterVlanRoutingWizard(HelpSession context)
    {
        super(context);
    }

    public void buildPages()
    {
        setPageTitle("Inter-VLAN  Routing Wizard");
        setHelpContext("ivlanwiz");
        addMessage("Welcome to the Inter-VLAN Routing Wizard.");

        frame = new DeviceSingleSelector(super.context, null, this);
        frame.setFilterText(">Device>IP Routing>Enable/Disable...");  //NOI18N
        addPanel(frame);

        mainPanel = new FormPanel();
        addComponent(mainPanel);

        vlanList = new DeviceSelectionPanel(super.context, this);
        vlanList.setSharedLayout(true);
        addPanel(vlanList);

        gatewayPage = new FormPanel();
        addComponent(gatewayPage);
        noDeviceLabel = new LabelCellComponent("No device selected.");

        routingPage = new DefaultGatewayPanel(super.context, "ivlanwiz", null, "ivlanwiz6", false, true);
        routingPage.setSharedLayout(true);
        gatewayPage.addPanel(routingPage);

        ipAddressTable = new DeviceLabelPanel(super.context);
        ipAddressTable.setSharedLayout(true);
        addPanel(ipAddressTable);

        vlanSetup = new EnableIpRoutingPanel(super.context);
        vlanSetup.setSharedLayout(true);
        addPanel(vlanSetup);

        vlanList.addNodeListener((NodeListener) this);
        vlanSetup.addNodeListener((NodeListener) this);
        ipAddressTable.addNodeListener((NodeListener) this);
        routingPage.addNodeListener((NodeListener) this);
        mainPanel.addFormListener((LoadApplyListener) this);

    }

    void updateGateway()
    {
        // The gateway page is enabled only when at least one VLAN device is selected. Clearing
        // routingDone makes the routing page reload with the new selection the next time it is
        // added.
        List list = vlanList.getSelectedDevices();
        if (list.size() <= 0)
        {
            gatewayPage.setPageEnabled(false);
        }
        else
        {
            gatewayPage.setPageEnabled(true);
        }
        routingDone = false;
    }

    protected void onDispose()
    {
        messagePanel.setHelpId("ivlanwiz0");
        frame.setHelpId("ivlanwiz1");
        vlanList.setHelpId("ivlanwiz2");
        routingPage.setHelpId("ivlanwiz3");
        ipAddressTable.setHelpId("ivlanwiz4");
        vlanSetup.setHelpId("ivlanwiz5");
    }

    public void onActivate(FormComponent child) throws java.lang.Exception
    {
        if (child == mainPanel)
        {
            // Activating mainPanel starts a new pass, so every panel fetches data again for
            // whichever device is selected at that time.
            vlansLoaded = false;
            vlanSetupDone = false;
            ipAddressDone = false;
            routingDone = false;
        }
    }

    public void onDeviceChanged(FormComponent owner)
    {
        // Only a change in the routing-device selector triggers a refresh.
        if (owner == frame)
        {
            mainPanel.refresh();
        }
    }

    public DeviceBase getConfiguration()
    {
        return frame.getSelectedDevice();
    }

    public PageBase buildPage(LabeledButton command)
    {
        return null;
    }

    public boolean applyEntry(List wizards, int step, String[] commandCli)
    {
        // Only steps whose command text contains "show/version" are run here; every other step
        // returns true at once.
        Command command = (Command)wizards.get(step);
        if (command.getText().indexOf("show/version")>=0) {
            //issue show version

            final int maxTry = 5;
            // Attempts 1 to 4 join for timeout * 1000 ms, which is 30 000 ms; the fifth attempt
            // passes 0 to join, and join(0) has no time limit.
            int timeout = 30;
            boolean success = false;
	    for(int i=0; i<maxTry; i++) {
		String response[] = null;
		try {
                    // the last attempt waits without a time limit
                    CommandRunner run = new CommandRunner(command);
		    run.start();
		    run.join((i < (maxTry-1) ? timeout :0)*1000);
		    // Output is read only from a runner that has finished; a runner still alive after its
		    // wait counts as a failed attempt.
		    if(!run.isAlive()) {
			response = run.getOutput();
		    }
		    // Success needs a parsable "Version " field in the first output element; a null
		    // response or text without it moves on to the next attempt, as does an interrupted
		    // wait.
		    if((response != null) && (parseVersion(response[0]) != null)) {
			success = true;
			break;
		    }
                } catch(InterruptedException ie) {
		}
	    }
	    // Reached after five failed attempts; the step shows an error and returns false.
	    if(!success) {
		showError("Can not issue the command: "+ command.getText());
                return false;
            }
        }
        return true;
    }

    public void applyClusters(Output output)
    {
        try{
            // The three panels are applied in this order before any gateway is set; an exception
            // from any of them skips the whole gateway loop.
            routingPage.apply(output);
            ipAddressTable.applyAddresses(output);
            vlanSetup.execute(output);
            
            DeviceBase device = frame.getSelectedDevice();
            List vlans = vlanList.getSelectedDevices();
            // Reused for each device and cleared at the start of each iteration.
            List addresses = new ArrayList();
                
            for( int i = 0; i < vlans.size(); i++ ) {
                DeviceBase vlanDevice = (DeviceBase)vlans.get(i);
                CliDevice vlanCli = vlanDevice.getCli();
                Output oldOutput = null;
                String gateway = null;
                String infoMessage = null;
                
                addresses.clear();
                // Devices without the management-VLAN feature use all their IP addresses minus any
                // containing "127.0.0"; devices with it use only a non-null, non-empty management
                // address.
                if(!vlanDevice.hasFeature(">VLAN>Management VLAN...")) {
                    addresses.addAll(vlanCli.getIpAddresses(vlanDevice.getAddress()));
                
                    // Remove loopback addresses.
                    List defaultAddress = new ArrayList();
                    for( int j = 0; j < addresses.size(); j++ ) {
                        String entry = (String)addresses.get(j);
                        if ( entry.indexOf( "127.0.0" ) >= 0 ) {
                            defaultAddress.add( entry );
                        }
                    }
                    addresses.removeAll( defaultAddress );
                    
                } else {
                    String mgmtVlan = vlanCli.getManagementAddress(vlanDevice.getAddress());
                    if( mgmtVlan!=null && !mgmtVlan.equals("")) {
                        addresses.add( mgmtVlan );
                    }  
                }
                    
                // With no usable address, the device gets only an explanatory message and no
                // gateway command.
                if( addresses.isEmpty() ) {
                    if(vlanDevice.hasFeature(">VLAN>Management VLAN...")) 
                        infoMessage ="Not setting ip default gateway on "+ vlanDevice.getDisplayName() +
                            " as it has no IP address for management vlan.";
                    else
                        infoMessage = "Not setting ip default gateway on "+ vlanDevice.getDisplayName() +
                            " as it has no IP address.";
                
                } else {    
                    String vlanVlanId = null;
                    // The gateway is the routing device's address on the management VLAN
                    // interface, so management VLAN 10 looks up "Vlan10". A null or empty VLAN ID
                    // leaves both gateway and message null, so nothing is printed or sent for that
                    // device.
                    if(vlanDevice.hasFeature(">VLAN>Management VLAN...")){
                        vlanVlanId = vlanCli.getManagementVlanId(vlanDevice.getAddress());
                        if(vlanVlanId!=null && !vlanVlanId.equals("")){      
                            String defaultAddressKey = "Vlan"+vlanVlanId;
                            gateway = ipAddressTable.getAddressFor(defaultAddressKey);
                            if (gateway ==null) {
                                infoMessage = "Not setting ip default gateway on "+vlanDevice.getDisplayName()+".\n"
                                    +"    Management VLAN for "+vlanDevice.getDisplayName()+" is "+defaultAddressKey+" and\n"
                                    +"    there is no IP address for "+defaultAddressKey+" on "+device.getDisplayName();
                            }       
                        }        
                    } else {
                        // Devices without the management-VLAN feature always use the routing
                        // device's "Vlan1" address.
                        gateway = ipAddressTable.getAddressFor( "Vlan1" );
                    }
                    
                    if ( gateway != null ) {
                        infoMessage = "Setting ip default gateway on "+vlanDevice.getDisplayName()+
                            " to "+gateway+" ..." ;
                    }
                
                }
                    
                // Saves this thread's current output destination so it can be restored after the
                // redirect; a ConfigException leaves oldOutput null.
                try {
                    oldOutput = vlanCli.getCommandRecord(Thread.currentThread());    
                } catch(ConfigException ce) {
                    // no previous output to restore
                }
                // send this thread's device output to the given output
                vlanCli.addCommandRecords(new Thread[]{Thread.currentThread()}, output);
                if( infoMessage!= null)
                    output.print(infoMessage);
                // The gateway command is sent only while the redirect is in place, so its device
                // output goes to the given Output.
                if ( gateway != null ) {
                    vlanCli.setDefaultGateway( vlanDevice.getAddress(), true, gateway );
                }
                
                // The redirect is removed for each device, and the saved destination is re-added
                // only when one was found.
                vlanCli.removeCommandRecords(new Thread[]{Thread.currentThread()});
                if (oldOutput!= null) {
                    //restore previous output
                    vlanCli.addCommandRecords(new Thread[]{Thread.currentThread()}, oldOutput);    
                }
            }
            
        } catch(Exception e){
            // Any failure stops the remaining devices; it is logged and shown to the user.
            log.info(e.getMessage());
            showError(e.getMessage());
        }    
    }

    public void onNodeAdded(FormComponent child)
    {
        // Each branch loads its panel from the selected routing device only while its done flag is
        // false, then sets the flag. On failure it shows the message and leaves the flag false, so
        // the next add tries again.
        if (child == vlanList)
        {
            if (!vlansLoaded)
            {
                try
                {
                    vlanList.setDevice(frame.getSelectedDevice());
                    vlanList.refresh();
                    vlansLoaded = true;
                }
                catch (Exception ex)
                {
                    showError(ex.getMessage());
                }
            }
            return;
        }
        if (child == vlanSetup)
        {
		  // An empty address list only shows a warning; the IP-routing panel is still loaded.
		  if(ipAddressTable.getAddresses().size()==0) {
			  showError(frame.getSelectedDevice().getDisplayName()+" does not"
						+ " have ip addresses. Inter-VLAN Routing can not be enabled.");
		  }
			if (!vlanSetupDone)
            {
                try
                {
                    vlanSetup.setDevice(frame.getSelectedDevice());
                    vlanSetup.refresh();
                    vlanSetupDone = true;
                }
                catch (Exception ex)
                {
                    showError(ex.getMessage());
                }
            }
            return;
        }
        if (child == ipAddressTable)
        {
            if (!ipAddressDone)
            {
                try
                {
                    ipAddressTable.setDevice(frame.getSelectedDevice());
                    ipAddressTable.refresh();
                    ipAddressDone = true;
                }
                catch (Exception ex)
                {
                    showError(ex.getMessage());
                }
            }
            return;
        }
        if (child == routingPage)
        {
            if (!routingDone)
            {
                try
                {
                    routingPage.setDevice(frame.getSelectedDevice());
                    // The routing page also takes the current VLAN selection, which is why
                    // updateGateway clears routingDone.
                    routingPage.setVlanDevices(vlanList.getSelectedDevices());
                    routingPage.refresh();
                    routingDone = true;
                }
                catch (Exception ex)
                {
                    showError(ex.getMessage());
                }
            }
            return;
        }
    }

    public void onNodeRemoved(FormComponent child)
    {
    }

    /**
     * The version runs from just after "Version " to the next comma, or to the end when there is
     * none, with surrounding quotes removed and the result trimmed. Example: "Software Version
     * 12.1(3), build 5" gives "12.1(3)"; "Version \"1.2\" , x" gives 1.2 without quotes; null or
     * text without "Version " gives null.
     */
    String parseVersion(String resp)
    {
        final String verStr = "Version ";
        final String defDelim = ",";
        String ver = null;
        int index = 0;
        if(resp == null) {
            return null;
        }
        if((index = resp.indexOf(verStr)) == -1) {
            return null;
        }
        int nDelim = resp.indexOf(defDelim, index + verStr.length());
        if (nDelim == -1) {
            nDelim = resp.length();
        }
        ver = new String(resp.substring(index + verStr.length(), nDelim));
    if (ver.startsWith("\"")) {
        ver = new String(ver.substring(1, ver.lastIndexOf('\"')));    
    }
        ver = ver.trim();
        return ver;
    }

}
