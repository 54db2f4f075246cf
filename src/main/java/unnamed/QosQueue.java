/*
 * Configures QoS queues at device level and at interface level for a switch chosen from the
 * cluster. The constructor picks a starting switch and decides which interface section to show,
 * buildContent builds the device selector and that section, and editingStarted swaps sections when
 * another device is selected, building each one at most once. loadData reads interface queue
 * profiles and pending device settings, the Configure buttons start the detail pages, and
 * onSectionSelected marks the matching part as pending. applyChanges then sends the device
 * settings and, through applyInterfaceSettings, the changed interface rows, with each CLI write
 * gated by the device's menu flags.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QosQueue extends PageBase {
    /**
     * Static, so every instance shares it; the two cursor methods below swap it between the
     * primary and default loggers.
     */
    private static CmsLogger logger = CmsLogger.getPrimary();

    /**
     * True when the device lacks "Per-Interface Queue Configuration"; that case shows
     * perInterfaceSection, and otherwise the interface table is shown.
     */
    protected boolean perInterface = false;
    /**
     * Set by buildPerInterfaceSection; editingStarted reads it so the section is not built again.
     */
    protected boolean devicePanelBuilt = false;
    /**
     * Set by buildInterfaceSection; when false, interfaceTable and interfaceConfigureButton have
     * not been created.
     */
    protected boolean interfacePanelBuilt = false;
    protected DeviceBase deviceInfo;
    protected DeviceSingleSelector deviceModel;
    protected FormPanel interfacePanel;    
    protected FormPanel interfacesSection;
    protected LabeledButton deviceConfigureButton;
    protected LabeledButton interfaceConfigureButton;
    protected ItemListPanel interfaceTable;
    
    /**
     * Read by loadData, edited through QosQueueConfigPage and sent by applyDeviceSettings.
     */
    protected QosTable pendingDeviceQos;
    protected FormPanel perInterfaceSection;
    protected BandwidthPage deviceQueueTable;
    protected QosMapFromCosTableTask queueSettingsPanel;

    /**
     * While the wait cursor is shown, log messages from all instances go to the default logger
     * until showDefaultCursor switches back.
     */
    public void showWaitCursor() {
        logger = CmsLogger.getDefault();
    }

    public void showDefaultCursor() {
        logger = CmsLogger.getPrimary();
    }

    /**
     * Each message starts with the runtime class name, so subclasses log under their own name.
     */
    private void logInfo(String msg) {
        logger.emit(getClass().getName() + " : " + msg);
    }

    private void logError(String msg) {
        logger.error(getClass().getName() + " : " + msg);
    }

    public QosQueue(HelpSession session){
        super(session);

        // Any exception here is swallowed, and fields keep whatever values were set before it,
        // with perInterface keeping its initial false.
        try {
            final Cluster cluster = (Cluster)session.getSession().lookup(
                "clusterdata");
            deviceInfo = cluster.getCommandSwitch();
            // When the command switch lacks the queues menu, the first cluster switch that has it
            // is used; if none has it, the command switch stays.
            if (!deviceInfo.isMenuEnabled(">Device>QoS>Queues...")) {
                final java.util.List switches = cluster.getSwitches();
                DeviceBase sw = null;
                for (int i = 0; i < switches.size(); i++) {
                    sw = (DeviceBase) switches.get(i);
                    if (sw.isMenuEnabled(">Device>QoS>Queues...")) {
                        deviceInfo = sw;
                        break;
                    }
                }
            }
            this.perInterface =
                !deviceInfo.isMenuEnabled("Per-Interface Queue Configuration");
        }
        catch (Exception ex) {
        }
    } //QosQueue constructor

    /**
     * Update enable state of the configure buttons and the interface table
     * based on the selected device.
     */
    public void updateEnabledState() {
    	// Device-level Configure is enabled only when the device has both the per-device and the
    	// per-interface menus.
    	if (deviceModel.getSelectedDevice().isMenuEnabled("Per-Device Queue Configuration") && 
    		deviceModel.getSelectedDevice().isMenuEnabled("Per-Interface Queue Configuration")) {
    		 deviceConfigureButton.setEnabled(true);	
    	} else {
    		if (deviceConfigureButton != null) {
   		 	   deviceConfigureButton.setEnabled(false);
    		} 		
    	}

    	if (deviceModel.getSelectedDevice().isMenuEnabled("Per-Interface Queue Configuration")) {
    		interfaceConfigureButton.setEnabled(!interfaceTable.isSelectionEmpty());
    	}
    	else if (interfacePanelBuilt) {
        	interfaceConfigureButton.setEnabled(false);
        	interfaceTable.setEditable(false);
        }
    	    	
    } //updateEnabledState


    /**
     * User interface component initialization.
     */
     
    public void buildContent() {
        this.setTitle("QoS Queues");
        setTitle2("qosqueue");
        this.setHelpEnabled(true);

        // This page listens to the selector, so editingStarted sees each device change.
        deviceModel = new DeviceSingleSelector(super.context,
                                               new DeviceWrapper(deviceInfo),
                                               this);
        deviceModel.setFilterText(">Device>QoS>Queues...");
        deviceModel.addEditorListener(this);
        deviceModel.setSearchEnabled(true);
        

        interfacePanel = new FormPanel();
        FormPanel deviceSection = new FormPanel(false);
        deviceSection.setTitledBorder("Device-Level Configuration");
        deviceConfigureButton = new LabeledButton("Configure", this);
        deviceConfigureButton.setAltTexts("Details", null);
        deviceConfigureButton.setPosition(1);
        deviceSection.addComponent(deviceModel);
        deviceSection.attachNode(deviceConfigureButton);
        addPanel(deviceSection);
        interfacePanel.setTitledBorder("Interface-Level Configuration");
        addPanel(interfacePanel);

        perInterfaceSection = new FormPanel(false);
        interfacesSection = new FormPanel(false);
        // perInterface chooses which of the two sections is built and attached first; the other is
        // built later only if editingStarted needs it.
        if (perInterface) {
            interfacePanel.attachNode(perInterfaceSection);
            buildPerInterfaceSection();
        }
        else {
            interfacePanel.attachNode(interfacesSection);
            buildInterfaceSection();
        }
    } //buildContent

    private void buildPerInterfaceSection() {
    	SectionPanel sectionPanel = new SectionPanel();
    	perInterfaceSection.attachNode(sectionPanel);
        // Both pages share deviceModel, so they work on the selected device.
        deviceQueueTable = new BandwidthPage(super.context, deviceModel);
        sectionPanel.addWizardPage(deviceQueueTable);
    	
        queueSettingsPanel = new QosMapFromCosTableTask(super.context, deviceModel,
                                                     null, this);
        sectionPanel.addWizardPage(queueSettingsPanel);
        devicePanelBuilt = true;
    } //buildPerInterfaceSection

    private void buildInterfaceSection() {
        interfacesSection.setTitledBorder("Interfaces");
        interfaceTable = new ItemListPanel();
        interfacesSection.attachNode(interfaceTable);
        // Single selection, although getTaskToLaunch still checks every selected item.
        interfaceTable.setMultiSelect(false);
        
        FormPanel bottomPanel = new FormPanel();
        bottomPanel.setFixedFill(true);
        interfacesSection.attachNode(bottomPanel);
        interfaceConfigureButton = new LabeledButton("Configure", this);
        interfaceConfigureButton.setPosition(1);
        interfaceConfigureButton.setAltTexts("Details", null);
        interfaceConfigureButton.setEnabled(false);
        bottomPanel.attachNode(interfaceConfigureButton);
        
        interfaceTable.addEditorListener(this);
        interfaceTable.addChangeListener(this);
        interfacePanelBuilt = true;
    } //buildInterfaceSection

    public PageBase getTaskToLaunch(LabeledButton cliTask) {
        if (cliTask == interfaceConfigureButton)
        {
        	
        	// At least one row must be selected; editingStopped enables the button only then.
        	Iterator iter = interfaceTable.getSelectedItems().iterator();
        	// Compares the first letter of each interface name: "FastEthernet0/1" and
        	// "GigabitEthernet0/2" give 'F' and 'G', so the error is shown and no page opens.
        	char firstChar = ((QueueProfile)iter.next()).getName().charAt(0);
        	while (iter.hasNext()) {
        		QueueProfile profile = (QueueProfile)iter.next();
        		char interfaceChar = profile.getName().charAt(0);
        		if (interfaceChar != firstChar) {
        			showError("The selection contains more than  one type of interface " +
        					  "(FastEthernet, GigabitEthernet, etc).\n" +
        					  "Only one type of interface can be viewed at a time.");
        			return null;
        		}
        	} //while
        	
            List selectedInterfaces = interfaceTable.getSelectedItems();            
            boolean changed = false;
            try {
                final QosQueueApi queueEditor =
                    (QosQueueApi)deviceInfo.getService(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, 
                                                             this);
                for (int i = 0; i < selectedInterfaces.size(); i++) {                	
                	QueueProfile profile = (QueueProfile)selectedInterfaces.get(i);
                	// Only active profiles are loaded from the device into their rows.
                	if (profile.isActive()) {
                		logInfo("Loading QoS Configuration for : " + profile.getName());
                		queueEditor.setTarget(profile);
                		changed = true;
                	}
                } //for                               
            } catch(Exception ex) {
            	// A load failure is only logged, and the attributes page still opens with the rows
            	// as they are.
            	logError("Could not load interface configuration;" + ex.getMessage());
            } 
            
            // The table's applyChanges runs only when at least one profile was loaded.
            if (changed) {
                interfaceTable.applyChanges(true, null);
            }                                    
            return new QueueAttributesPanel(super.context, deviceModel,
                                            interfaceTable, this);    	
        }
        else if (cliTask == deviceConfigureButton) {
            // The device page edits pendingDeviceQos directly, and applyDeviceSettings sends it
            // later.
            return new QosQueueConfigPage(super.context, deviceModel,
                                         pendingDeviceQos, this);
        }
        else {
            logger.error(
                "QoSQueue:getTaskToLaunch called with invalid widget.\n");
            return null;
        }
    } //getTaskToLaunch
       
    /**
     * Set data on the panel.
     */
    public void loadData(FormComponent context) throws
        Exception {
        // Uses deviceInfo, which editingStarted keeps equal to the selected device.
        QosQueueApi queueEditor =
            (QosQueueApi)deviceInfo.getService(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);


        if (deviceInfo.isMenuEnabled("Per-Interface Queue Configuration")) {
        	List interfaceNames = deviceInfo.getInterfaceNames();
        	final Vector interfaces = new Vector();
        	for(Iterator i = interfaceNames.iterator(); i.hasNext();) {
        		try {
        			String name = (String)i.next();
        			interfaces.add(queueEditor.findEntry(name));
        		} catch (CliException ce) {
        			// skip interfaces that cannot be loaded
        		}
        	} //for
    	    // Rows whose load failed are missing from the table, not shown empty.
    	    interfaceTable.setItems(interfaces);
	        interfaceConfigureButton.setActive(false);
    	    interfaceTable.setEditable(true);
        }

        if (deviceInfo.isMenuEnabled("Per-Device Queue Configuration")) {
        	// The fetched settings become the pending copy that the device page edits.
        	pendingDeviceQos = queueEditor.getSettings();
    	    deviceConfigureButton.setActive(false);
    	    deviceModel.setEditable2(true);
        }
        
        // Runs after loading so the buttons match the newly loaded device and selection.
        updateEnabledState();
    } //loadData

    /**
     * Called when a section is selected.
     */
    public void onSectionSelected(int section) {
        if (section == 0) {
            // Section 0 is the device section, and any other value is the interface section.
            deviceConfigureButton.setActive(true);
            deviceModel.setEditable2(false);
            // The device dialogs change the pending settings; the marked button counts as the
            // window's change, and Apply sends it through this page until it is applied.
            if (!deviceConfigureButton.isDirty()) {
                // The isDirty check keeps the widget count from rising twice when the section is
                // selected again before apply, and applyDeviceSettings undoes this mark and lowers
                // the count.
                deviceConfigureButton.setSelected(true);
                deviceConfigureButton.setLayout(this);
                changeWidgetCount(true);
            }
        }
        else {
            interfaceConfigureButton.setActive(true);
            interfaceTable.setEditable(false);
            // The dialogs change the selected rows in place; the table compares them again.
            interfaceTable.modifySelected();
        }
    } //onSectionSelected

    /**
     * Apply the settings to the switch.
     * return true if save succeeded.
     */
    public boolean applyDeviceSettings() throws Exception {

        QosQueueApi queueEditor =
            (QosQueueApi)deviceInfo.getService(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);
        // The selected device is read into deviceInfo again here.
        deviceInfo = deviceModel.getSelectedDevice();
        queueEditor.applySettings(pendingDeviceQos);
        // Clears the mark that onSectionSelected set, returns the button to the pass-through
        // listener and lowers the count it raised.
        if (deviceConfigureButton.isDirty()) {
            deviceConfigureButton.setSelected(false);
            deviceConfigureButton.setLayout(PassThroughListener.getInstance());
            changeWidgetCount(false);
        }
        deviceConfigureButton.setActive(false);
        deviceModel.setEditable2(true);
        return true;
    } //applyDeviceSettings

    public boolean applyInterfaceSettings() throws Exception {
    	deviceInfo = deviceModel.getSelectedDevice();
        QosQueueApi queueEditor = 
        	(QosQueueApi)deviceInfo.getService(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);
		
        QosMapApi mapEditor = 
            (QosMapApi)deviceInfo.getService(qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        
        // The loop leaves both values from the last changed row, and those settings are sent to
        // every modified interface; for example, edits on two ports both receive the second port's
        // profile.
        boolean gigaBit = true;
        QueueProfile ifSettings = null;
        
        deviceInfo.getCliDevice();
        List modifiedIfaces = new Vector();
        List changedPairs = new Vector();
        for (Iterator iter = interfaceTable.getChangedItems().iterator();
             iter.hasNext();) {
        	NodePair pair = (NodePair)iter.next();
            ifSettings = (QueueProfile)pair.second;
            String ifaceName = ifSettings.getName();
            // gigaBit depends only on the last changed name, so a mix of interface types follows
            // the last one.
            gigaBit = ifaceName.startsWith("GigabitEthernet");
            modifiedIfaces.add(ifaceName);
            changedPairs.add(pair);
        }

        // No changed rows means there is nothing to send, so the table becomes editable again and
        // the method returns true.
        if (ifSettings == null) {
            showMessage("Modified settings are same as the current settings!");
            interfaceConfigureButton.setActive(false);
            interfaceTable.setEditable(true);
            return true;
        }
        
        try {                   
            // Devices with traffic shaping get inbound and outbound IDs merged, and the others get
            // inbound IDs only.
            if (deviceInfo.isMenuEnabled("QoS Traffic Shaping")) {
        	    queueEditor.mergeRanges(ifSettings.getInboundIds(),
                                 ifSettings.getOutboundIds(),
                                 modifiedIfaces);
            }
            else {
                queueEditor.addRanges(ifSettings.getInboundIds(), modifiedIfaces,
                                   false);
            }            
            if (deviceInfo.isMenuEnabled("Per Interface COS to QID Mapping")) {
                mapEditor.addIdsTo(QosUtils.toIntegers(ifSettings.
                    getMappedIds()), modifiedIfaces);
            }
            if(deviceInfo.isMenuEnabled(" QoS Queue Q-Set"))
                queueEditor.setEntries(ifSettings.getPriority(), modifiedIfaces);
        
            if(deviceInfo.isMenuEnabled("QoS Egress Priority Queue"))
                queueEditor.setAllowAll(ifSettings.isLocked(), modifiedIfaces);
            // Gigabit interfaces take the threshold path, and the others take the minimum reserve
            // path.
            if (gigaBit) {
                if(deviceInfo.isMenuEnabled("Per Interface Threshold") ||
                	deviceInfo.isMenuEnabled("Per Interface Limit") ||
                	deviceInfo.isMenuEnabled("DSCP to Threshold (Per Interface)")) {
                	// On this path the profile must be a QueueSettings, and its thresholds,
                	// weights and drop values are sent.
                	QueueSettings qSettings = (QueueSettings)ifSettings;
	                queueEditor.setRanges(qSettings.getWeights(), modifiedIfaces,
	                                   false);
	                mapEditor.removeIdsFrom(   
	                	QosUtils.toIntegers(qSettings.getThresholds()), modifiedIfaces);
	
	                QueueMapping dropSettings = qSettings.getQueue();
	                int[][] thresholds = dropSettings.getValues();
	                boolean[] tdrough = dropSettings.getWredFlags(true);
	                // Queues are numbered 1 to 4 for the device, and row 0 and row 1 of the
	                // threshold matrix give each queue's two values, so each array needs at least
	                // four entries.
	                for (int i = 0; i < 4; ++i) {
	                    queueEditor.configureRange(i + 1, thresholds[0][i],
	                                            thresholds[1][i], tdrough[i],
	                                            modifiedIfaces);
                	} //for
                } //if
            }
            else if(deviceInfo.isMenuEnabled("Minimum Reserve"))
                queueEditor.applyRanges(((ArrayParameter)ifSettings).getValues(),
                                     modifiedIfaces);
        } //try
        catch (CliException cce) {
            // After a failure no row is accepted, so all changed rows stay pending, while writes
            // that already succeeded remain on the device.
            showError("Update of queue configuration failed." +
                      cce.getMessage());
            return false;
        }

        // Rows are accepted only after every CLI write has succeeded.
        for (int i = 0; i < changedPairs.size(); i++) {
            interfaceTable.applyChange((NodePair)changedPairs.get(i), true, null);
        }

        interfaceConfigureButton.setActive(false);
        interfaceTable.setEditable(true);
        return true;
    } //applyInterfaceSettings


    /**
     * Save panel.
     * Return true if successful.
     */
    public boolean applyChanges(FormComponent context) throws Exception {
    	// deviceConfigureButton is null when it was never built, and likewise
    	// interfaceConfigureButton.
    	if(deviceConfigureButton != null  && deviceConfigureButton.isEnabled())
             applyDeviceSettings();
        if(interfaceConfigureButton != null && interfaceConfigureButton.isEnabled())
            applyInterfaceSettings();
        return true;
    } //saveChanges

    /**
     * Called when editing begins on a component.
     */
    public void editingStarted(FormComponent source) {
        if (source == deviceModel) {
            deviceInfo = deviceModel.getSelectedDevice();
            // Uses the same rule as the constructor: true means the device lacks per-interface
            // configuration.
            boolean dPerInterface = !deviceInfo.isMenuEnabled("Per-Interface Queue Configuration");
            if (dPerInterface) {
                // For example, moving from a device with per-interface configuration to one
                // without it removes the interface table, builds the other section if needed and
                // attaches it.
                if (perInterface == false) {
                    interfacePanel.refreshNode(interfacesSection);
                    if (devicePanelBuilt == false)
                        buildPerInterfaceSection();
                    interfacePanel.attachNode(perInterfaceSection);
                }
                perInterfaceSection.relayout();
            }
            else {
                if (perInterface) {
                    interfacePanel.refreshNode(perInterfaceSection);
                    // The built flags let a section that was removed earlier be attached again
                    // without being rebuilt.
                    if (interfacePanelBuilt == false) {
                    	buildInterfaceSection();
                    }
                    interfacePanel.attachNode(interfacesSection);
                }
                interfacesSection.relayout();
            }
            // Stored after the swap, so the next device change compares against the section now
            // shown.
            perInterface = dPerInterface;
            runAsync(); // the sections show the newly selected device's queues
        }
    }; //editingStarted

    /**
     * Called when editing stops on a component.
     */

    public void editingStopped(FormComponent source) {
        if (source == interfaceTable) {
            // Configure is enabled exactly when a row is selected, which getTaskToLaunch relies
            // on.
            interfaceConfigureButton.setEnabled(!interfaceTable.
                                         isSelectionEmpty());
        }
    }; //editingStopped
    
    /**
     * Lazily loaded class objects, shared by all instances; qosMapApiClass below is used only by
     * applyInterfaceSettings.
     */
    static Class qosQueueApiClass;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
    
    static Class qosMapApiClass;
}; //class QoSQueue
