package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the Restore Config Wizard
 */

public class RestoreConfigPage
    extends PageBase
    implements RowEditor, EditorEventListener {

    /**
     * Available options for the configuration sources.
     */
    protected final String sourceOptions[] = {
        "Startup Configuration",
        "TFTP Server"
    };

    /**
     * Available options for the configuration destinations.
     */
    protected final String destinationOptions[] = {
                                "Startup Configuration",
                                "Running Configuration"
    };

    /**
     * String to be put in the device selector for all devices
     */
    protected final String allDevicesLabel = "All Devices";

    /**
     * Message shown when a user tries to copy the startup-config into itself.
     */
    protected final String startupErrorMessage = 
	"Cannot restore the startup-config into the startup-config";

    protected ComboBoxWidget hostCombo;
    protected RadioOptionGroup sourceCombo;
    protected RadioOptionGroup destCombo;
    protected TftpOptionsPanel tftpFields;

    /**
     * Stays null until onLoad finds the cluster; execute refuses to run without it.
     */
    protected Cluster clusterData = null;

    protected static CmsLogger log = CmsLogger.getLogger(2);


    public void showWaitCursor() {
      // Swaps the shared static logger; this changes logging for every instance.
      log = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor(){
       log = CmsLogger.getLogger(2);
    }

    /**
     * Main constructor
     * @param session HelpSession
     */
    public RestoreConfigPage(HelpSession session) {
        super(session);
    }

    /**
     * Creates the page's content
     */
    protected void buildContent() {
        // Init the title
        setTitle("Restore Configuration");

        // Set help ids
        setTitle2("rstrcfgw");

        FormPanel devicesPanel = new FormPanel(2);
        devicesPanel.setTitledBorder("Devices");
        hostCombo = new ComboBoxWidget("Host Name");
        devicesPanel.attachNode(hostCombo);
        addChild(devicesPanel);

        FormPanel mainPanel = new FormPanel(2);
        mainPanel.setConstraints(new ValueTriple(10,2,0));
        FormPanel sourcePanel = new FormPanel();
        sourcePanel.setTitledBorder("Source");
        sourceCombo = new RadioOptionGroup(sourceOptions,false);
        // The TFTP server is the preselected source.
        sourceCombo.setSelectedValue(sourceOptions[1]);
        sourcePanel.attachNode(sourceCombo);
        tftpFields = new TftpOptionsPanel(context);
        tftpFields.setReadOnly(false);
        sourcePanel.attachChild(tftpFields);
        mainPanel.attachNode(sourcePanel);
        FormPanel destPanel = new FormPanel();
        destPanel.setTitledBorder("Destination");
        destCombo = new RadioOptionGroup(destinationOptions,false);
        destCombo.setConstraints(new ValueTriple(18,0,0));
        destPanel.setConstraints(new ValueTriple(18,3,0));
        destPanel.attachNode(destCombo);
        mainPanel.attachNode(destPanel);
        addChild(mainPanel);

        // Registers this page for change callbacks.
        setLayout( (LoadApplyListener)this);

        sourceCombo.addListener((RowEditor)this);
        destCombo.addListener((RowEditor)this);

        hostCombo.setPainter((EditorEventListener)this);
        sourceCombo.setPainter((EditorEventListener)this);
        destCombo.setPainter((EditorEventListener)this);

        setFinishAllowed(false);
        setFlagged(true);
        setApplyText("Restore");
        setPainter( (EditorEventListener) this);
        setButtonFlags(50);
        // The button label is set twice in a row.
        setApplyText("Restore");
    }

    /*
     * Initializes the clusterData member variable and then populates
     * the devices combo box so it can be used
     */
    public void loadData(FormComponent source)
        throws ValueFormatException {

      // first get the cluster data
      try {
        clusterData = (Cluster)context.getSession().lookup("clusterdata");
        // Size is the member count plus one for the all-devices entry inserted at index 0.
        List tCntrList = new ArrayList(clusterData.getMembers().size() + 1);
        addDevices(tCntrList);
        // Inserted after the devices so it comes first and is the initial choice.
        tCntrList.add(0, allDevicesLabel);
        hostCombo.setItems(tCntrList);
        hostCombo.setInitialValue(tCntrList.get(0));
      }
      catch (HelpException e) {
        log.error("SaveConfigTask: Unable to retrieve the list of devices " +
                  e.getMessage());
      }
    }

    /**
     * Executes the copy task.
     * It basically loops through all the devices that have been selected
     * and copies the specified files to their corresponding places depending
     * on the user's input.
     *
     * @param source FormComponent
     * @return boolean
     * @throws ValueFormatException
     */
    public boolean applyChanges(FormComponent source) throws ValueFormatException {
        List copyFailures = new ArrayList();
        StringBuffer copySrcName = new StringBuffer();
        StringBuffer copyDestName = new StringBuffer();
        String configDest; // the destination name for the copy task
        String configSrc;  // the source name for the copy task
        String encodedName;
        boolean useTftpForVlan = false;
        DeviceBase tDevice;

        // must make sure the cluster data was loaded properly
        if (clusterData == null) {
            return false;
        }

        // If we have the special allDevicesLabel then copy all the devices
        // in the list
        List hostNames;
        // Compares by reference; this only holds while the combo returns this same label object.
        if (hostCombo.getCurrentValue() == allDevicesLabel) {
            int numDevices = clusterData.getMembers().size();
            hostNames = new ArrayList(numDevices);
            addDevices(hostNames);
        } 
        else {
            hostNames = new ArrayList();
            hostNames.add(hostCombo.getCurrentValue());
        }

        // Construct the source file name
        if (sourceCombo.getCurrentValue().equals(sourceOptions[0])) {
           configSrc = "startup-config";
        }
        else {
          useTftpForVlan = true;
          // we have a tftp address, it has to be URL-encoded
          encodedName = "tftp://" + tftpFields.getConfigFullPath();
          // The TFTP URL is encoded before it is passed on as a copy source.
          configSrc = InterfaceNameConverter.urlEncode(encodedName);
        }

        // Construct the destination name
        if (destCombo.getCurrentValue().equals(destinationOptions[0])) {
           configDest = "startup-config";
        }
        else {
           configDest = "running-config";
        }


        // For all the selected devices, do the copy
        for (Iterator hostNamesIter = hostNames.iterator(); 
             hostNamesIter.hasNext();) {
            // Every entry is cast to a device, so the list holds only devices here.
            tDevice = (DeviceBase)hostNamesIter.next();

            // Construct the actual source name for this device
            copySrcName.setLength(0);
            // put the base name that was constructed above
            copySrcName.append(configSrc);

            /*
             * if the source is a directory, we have to append the actual
             * device's name as the file
             */
            if (configSrc.endsWith("/")) {
              copySrcName.append(tDevice.getDisplayName());
              copySrcName.append("-confg");
            }

            // now perform the config copy
            try{
            tDevice.getConnection().copyConfigQuiet(
                tDevice.getAddress(), copySrcName.toString(),
                configDest);
            }
            catch(CliException e){
              copyFailures.add( tDevice.getDisplayName()+": "+e.getMessage());
            }
            // If we have to use TFTP for the vlan information
            if (useTftpForVlan) {
                // Both buffers are reused per device and must be emptied first.
                copyDestName.setLength(0);

                // Construct the source file name for the vlan
                encodedName = "tftp://" + tftpFields.getVlanFullPath();
                copySrcName.setLength(0);
                copySrcName.append(InterfaceNameConverter.urlEncode(encodedName));

                /*
                 * if the source is a directory, we have to append the actual
                 * device's name as the file
                 */
                if (copySrcName.toString().endsWith("/")) {
                  copySrcName.append(tDevice.getDisplayName());
                  copySrcName.append("-vlan");
                }

                // Ok, now we need to modify the copyDestName
                copyDestName.append("flash:vlan.dat");

                // make the same copy but for the vlan information
                try {
                  tDevice.getConnection().copyConfigQuiet(
                      tDevice.getAddress(), copySrcName.toString(),
                      copyDestName.toString());
                }
                catch (CliException e) {
                  copyFailures.add(tDevice.getDisplayName() + ": " + 
                                   e.getMessage());
                }                    
            }              
       }

        // Check for failure reports
        if (copyFailures.size() > 0) {
            String failures = "";
            for (Iterator iter = copyFailures.iterator(); iter.hasNext(); ) {
                failures = failures + (String)iter.next() + "<P>";
            }
            showError(failures);
            return false;
        }
        return true;
    }

    /**
     * Does nothing.
     * @param source FormComponent
     */
    public void editRow(FormComponent source) {}

    /**
     * If the user tries to copy startup to startup, we display
     * a warning.
     *
     * @return boolean false if the startup-config would be restored into
     * itself, true otherwise
     */
    public boolean isEditing() {
        // Blocks the one invalid pair, startup into startup, and flags it on the destination
        // choice.
        if (sourceCombo.getCurrentValue().equals(sourceOptions[0]) &&
            destCombo.getCurrentValue().equals(destinationOptions[0])) {
            destCombo.setWarning(true, startupErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * Called whenever the user changes something in the combo box
     * or in the radio buttons. We try to disable un-needed things
     * and display any warnings.
     *
     * @param source FormComponent
     */
    public void editingStarted(FormComponent source) {
        if (source == hostCombo) {
          // Compares the selected value by reference with the label constant.
          if (hostCombo.getSelectedValue() == allDevicesLabel) {
            tftpFields.setReadOnly(false);
          }
          else {
            tftpFields.setReadOnly(true);
          }
        }
        else if (source == sourceCombo) {
          if (sourceCombo.getCurrentValue().equals(sourceOptions[0]) &&
              destCombo.getCurrentValue().equals(destinationOptions[0]) ) {
            destCombo.setWarning(true, startupErrorMessage);
          }
          else {
            destCombo.setWarning(false, null);
          }

          // This compares the source value with the destination label text; both arrays share
          // "Startup Configuration", so this is the startup source case.
          if (sourceCombo.getCurrentValue().equals(destinationOptions[0])) {
            tftpFields.setOptionsEnabled(false);
            tftpFields.setOptionsEnabled(false);
          }
          else {
            tftpFields.setOptionsEnabled(true);
            tftpFields.setOptionsEnabled(true);
          }
        }
        else if (source == destCombo) {
          // Like the source branch, this sets or clears the warning.
          if (sourceCombo.getCurrentValue().equals(sourceOptions[0]) &&
              destCombo.getCurrentValue().equals(destinationOptions[0]) ) {
            destCombo.setWarning(true, startupErrorMessage);
          }
          else {
            destCombo.setWarning(false, null);
          }
        }
    }

    /**
     * Does nothing. Provided by implementation of EditorEventListener
     * @param source FormComponent
     */
    public void editingStopped(FormComponent source){
   }
    /**
     * Does nothing. Provided by implementation of EditorEventListener
     * @param source FormComponent
     */
    public void editingCanceled(FormComponent source) {}

    /**
     * Adds devices from clusterdata to the specified list.
     *
     * @param List devices list to contain the cluster devices
     */
    protected void addDevices(List devices) {
        // Adds only devices that are up, are not hosts and lack the "device_not_supported" flag.
        DeviceBase tDevice;
        Iterator iterator = clusterData.getMembers().iterator();
        while (iterator.hasNext()) {
            tDevice = (DeviceBase)iterator.next();
            //only include switches, not hosts, not non-supported devices
            if (tDevice.isMenuEnabled("device_not_supported")) {
                continue;
            }
            if(!tDevice.isUp()){
              continue;
            }
            if(tDevice instanceof HostDevice  ){
              continue;
            }
            devices.add(tDevice);
        }
    }
}
