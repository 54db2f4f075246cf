/*
 * Copies a configuration from the startup or running config to the startup config or a TFTP
 * server, on one chosen cluster member or on every saveable member. loadData fills the device list
 * from the session's cluster, with an "All Devices" entry first. editingStarted keeps the warning
 * and the TFTP panel in step with the selections, and isEditing refuses the startup-to-startup
 * pair. applyChanges runs one copy per device, plus a vlan.dat copy for TFTP, and gathers every
 * failure into one error dialog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveConfigTask extends PageBase
        implements RowEditor, EditorEventListener {
    
    protected final String[] configSources =
                                { "Startup Configuration",
                                  "Running Configuration" };
    
    protected final String[] configDestinations =
                                { "Startup Configuration",
                                  "TFTP Server" };
    
    protected final String ALL_DEVICES_LABEL = "All Devices";
    protected final String startupSaveErrorMessage = "Cannot save the startup-config into the startup-config";
    
    protected ComboBoxWidget deviceSelector;
    protected RadioOptionGroup sourceSelector;
    protected RadioOptionGroup destinationSelector;
    protected TftpOptionsPanel tftpPanel;
    
    protected Cluster clusterData = null;
	
    protected static CmsLogger log = CmsLogger.getLogger(2);
    
    /**
     * These two methods only swap the static logger between the instances for 1 and 2; because it
     * is static, the change reaches every instance of this class.
     */
    public void showWaitCursor() {
        log = CmsLogger.getLogger(1);
    }
    
    public void showDefaultCursor() {
        log = CmsLogger.getLogger(2);
    }
    
    public SaveConfigTask(HelpSession ctx) {
        super(ctx);
    }
    
    protected void buildContent() {
        this.setPageTitle("Save Configuration");
        this.setTitle2("savecfgw");
        
        FormPanel devPanel = new FormPanel(2);
        devPanel.setTitledBorder("Devices");
        this.deviceSelector = new ComboBoxWidget("Host Name");
        devPanel.attachNode(this.deviceSelector);
        
        this.addPanel(devPanel);
        
        FormPanel sdPanel = new FormPanel(2);
        sdPanel.setConstraints(new ValueTriple(10, 2, 0));
        FormPanel srcPanel = new FormPanel();
        srcPanel.setTitledBorder("Source");
        
        this.sourceSelector = new RadioOptionGroup(this.configSources, false);
        
        // Running Configuration as source and TFTP Server as destination are preselected, so the
        // default pair passes isEditing.
        this.sourceSelector.setSelectedValue(this.configSources[1]);
        this.sourceSelector.setConstraints(new ValueTriple(18, 0, 0));
        srcPanel.attachNode(this.sourceSelector);
        
        srcPanel.setConstraints(new ValueTriple(18, 3, 0));
        sdPanel.attachNode(srcPanel);
        
        FormPanel desPanel = new FormPanel();
        desPanel.setTitledBorder("Destination");
        
        this.destinationSelector = new RadioOptionGroup(this.configDestinations,
                                                        false);
        this.destinationSelector.setSelectedValue(this.configDestinations[1]);
        this.tftpPanel = new TftpOptionsPanel(super.context);
        // Starts editable, matching the "All Devices" entry that loadData makes the initial
        // device.
        this.tftpPanel.setReadOnly(false);
        
        desPanel.attachNode(this.destinationSelector);
        desPanel.attachChild(this.tftpPanel);
        
        sdPanel.attachNode(desPanel);
        
        this.addPanel(sdPanel);
                              
        // Set up our painter relationships        
        
        this.setLayout((LoadApplyListener) this);
        
        // Registering this page as controller and painter on the selectors routes their changes to
        // editingStarted.
        this.sourceSelector.setController((RowEditor) this);
        this.destinationSelector.setController((RowEditor) this);
        this.deviceSelector.setPainter((EditorEventListener) this);
        this.sourceSelector.setPainter((EditorEventListener) this);
        this.destinationSelector.setPainter((EditorEventListener) this);
        this.setFinishAllowed(false);
        this.setFlagged(true);
        this.setPainter((EditorEventListener) this);
        this.setButtonFlags(50);
        this.setApplyText("Save");

    }

    public void loadData(FormComponent drp) throws ValueFormatException {
	try{
		// clusterData is set only here, and applyChanges returns false until it is set.
		this.clusterData = (Cluster)super.context.getSession().getAttribute("clusterdata");
		// One extra slot for the "All Devices" label.
		List devicesList = new ArrayList(clusterData.getMembers().size()+1);
		collectSaveableDevices(devicesList);
		// Inserted at index 0 after collection, so the label precedes every device and becomes the
		// initial value.
		devicesList.add(0, this.ALL_DEVICES_LABEL);
		this.deviceSelector.setItems(devicesList);
		this.deviceSelector.setInitialValue(devicesList.get(0));
	}catch(HelpException e){
		log.error("SaveConfigTask: Unable to retrieve the list of devices "+e.getMessage());
	} 
    }
	
    public boolean applyChanges(FormComponent drp) throws ValueFormatException {
        List dialogMessages = new ArrayList();
        List devicesList;
        DeviceBase dev;
        StringBuffer sb = new StringBuffer();
        StringBuffer vlanSb = new StringBuffer();
        String sourceString;
        String destinationString;
        boolean sendVlanDat = false ;
        
        if ( this.clusterData == null ) {
            return false;
        }
        
        // Reference comparison: the selector returns the same label object that loadData put in
        // the list.
        if ( this.deviceSelector.getCurrentValue() == this.ALL_DEVICES_LABEL ) {
            
            // The device list is rebuilt at apply time, so members are filtered by their state
            // now, not at load time.
            devicesList = new ArrayList(this.clusterData.getMembers().size());
            this.collectSaveableDevices(devicesList);
        } else {
            devicesList = new ArrayList();
            // The chosen entry is cast to DeviceBase in the loop below.
            devicesList.add(this.deviceSelector.getCurrentValue());
        }
        
        if ( this.sourceSelector.getCurrentValue().equals(this.configSources[0]) ) {
            sourceString = "startup-config";
        } else {
            sourceString = "running-config";
        }
        
        if ( this.destinationSelector.getCurrentValue().equals(this.configDestinations[0]) ) {
            destinationString = "startup-config";
        } else {
            sendVlanDat=true ;
            // The TFTP target is URL-encoded once; file names appended per device below are not
            // encoded.
            destinationString = InterfaceNameConverter.urlEncode("tftp://" + this.tftpPanel.getConfigFullPath());
        }
        
        for ( Iterator i = devicesList.iterator(); i.hasNext(); ) {
            dev = (DeviceBase) i.next();
            sb.setLength(0);
            sb.append(destinationString);
            
            // append default config file name only for tftp
            if ( destinationString.endsWith("/") ) {
                sb.append(dev.getDisplayName());
                sb.append("-confg");
            }
            
            // A failure on one device is recorded and the loop continues with the remaining
            // devices.
            try {
                dev.getCliDevice().copyConfig(dev.getDeviceId(), sourceString,
                                               sb.toString());
            } catch ( CliException e ) {
                dialogMessages.add(dev.getDisplayName() + ": " + e.getMessage());
            }
             
            // copy vlan.dat as well when saving to a TFTP server
            if (sendVlanDat) {
                vlanSb.setLength(0);
                vlanSb.append(InterfaceNameConverter.urlEncode("tftp://" + this.tftpPanel.getVlanFullPath()));
                // append default config file name only for tftp
                if ( vlanSb.toString().endsWith("/") ) {
                    vlanSb.append(dev.getDisplayName());
                    vlanSb.append("-vlan");
                }
                try {
                    dev.getCliDevice().copyConfig(dev.getDeviceId(), "flash:vlan.dat",
                                                   vlanSb.toString());
                } catch ( CliException e ) {
                    dialogMessages.add(dev.getDisplayName() + ": " + e.getMessage());
                }
            }
        }
        
        // Messages are joined with "<P>" into one dialog; any failure makes apply return false,
        // though copies that succeeded stay done.
        if ( dialogMessages.size() > 0 ) {
            String errDialogString = "";
            for ( Iterator i = dialogMessages.iterator(); i.hasNext(); ) {
                errDialogString = errDialogString + (String) i.next() + "<P>";
            }
            this.showError(errDialogString);
            return false;
        }
 
        return true;
    }
    
    public void editRow(FormComponent drp) {}
    
    public boolean isEditing() {
        // Refuses startup to startup and marks the destination selector with the warning.
        if ( this.sourceSelector.getCurrentValue().equals(this.configSources[0])
                && this.destinationSelector.getCurrentValue().equals(this.configDestinations[0]) ) {
            this.destinationSelector.setWarning(true, this.startupSaveErrorMessage);
            return false;
        }
        
        return true;
    }
    
    public void editingStarted(FormComponent drp) {
        // Choosing a single device makes the TFTP panel read-only; only "All Devices" leaves it
        // editable.
        if ( drp == this.deviceSelector ) {
            if ( this.deviceSelector.getSelectedValue() == this.ALL_DEVICES_LABEL ) {
                this.tftpPanel.setReadOnly(false);
            } else {
                this.tftpPanel.setReadOnly(true);
            }
        } else if(drp == this.sourceSelector){
            
            // A source change sets the warning for the startup-to-startup pair and clears it
            // otherwise.
            if(this.sourceSelector.getCurrentValue().equals(this.configSources[0]) &&
                    this.destinationSelector.getCurrentValue().equals(this.configDestinations[0]) ) {
                this.destinationSelector.setWarning(true, this.startupSaveErrorMessage);
            } else {
                this.destinationSelector.setWarning(false, null);
            }
        } else if(drp == this.destinationSelector) {
            
            if(this.sourceSelector.getCurrentValue().equals(this.configSources[0]) &&
                    this.destinationSelector.getCurrentValue().equals(this.configDestinations[0]) ) {
                this.destinationSelector.setWarning(true, this.startupSaveErrorMessage);
            }
            
            // TFTP options are enabled only while the destination is TFTP Server.
            if ( this.destinationSelector.getCurrentValue().equals(this.configDestinations[0]) ) {
                this.tftpPanel.setOptionsEnabled(false);
                this.tftpPanel.setOptionsEnabled(false);
            } else {
                this.tftpPanel.setOptionsEnabled(true);
                this.tftpPanel.setOptionsEnabled(true);
            }
            
        }
    }
    
    public void editingStopped(FormComponent drp) {}
    
    public void editingCanceled(FormComponent drp) {}
    
    /**
     * Appends, in cluster order, the members that are up, lack the device_not_supported menu and
     * are not HostDevice; aggList is added to, not cleared.
     */
    protected void collectSaveableDevices(List aggList) {
        List devicesList = this.clusterData.getMembers();
        DeviceBase dev;
        
        for ( Iterator i = devicesList.iterator(); i.hasNext(); ) {
            dev = (DeviceBase) i.next();
            if ( dev.isMenuEnabled("device_not_supported") ) {
                continue;
            }
            
            if ( !dev.isUp() ) {
                continue;
            }
            
            if ( dev instanceof HostDevice ) {
                continue;
            }
			
            aggList.add(dev);
        }
    }
}
