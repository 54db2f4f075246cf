/*
 * Builds a software-upgrade page: the user picks switches, with stack devices expanded into their
 * members, and enters a TFTP server and an image file name. The upgrade then runs on the session's
 * thread pool with one SvUpgradeTask per selected device, while a SwProgressTracker collects log
 * lines and status. buildContent must run first, because it fills switches and stackList, which
 * loadData, isStackMember and findPrimarySwitch read. applyChanges creates progressPanel, which
 * logProgress, getTaskToLaunch and startUpgradeTasks then use. The drop checks canAccept and
 * canDrop refuse to mix switch families or the memory types shown, and they toggle the reboot
 * button.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SwUpgradeTask
	extends PageBase
	implements DropValidator {
	
	/**
	 * Only swaps the static logger shared by every instance to CmsLogger.getDefault(); nothing
	 * else changes.
	 */
	public void showWaitCursor() {
		logger = CmsLogger.getDefault();
	}
	/**
	 * Only swaps the shared static logger to CmsLogger.getPrimary().
	 */
	public void showDefaultCursor() {
		logger = CmsLogger.getPrimary();
	}
	/**
	 * Static, so static isImageCompatible can log through it too; the two methods above reassign
	 * it for all instances.
	 */
	private static CmsLogger logger = CmsLogger.getDefault();

	private MultiDeviceSelector deviceSelector;
	private IpAddressField tftpServerField;
	private StringField imageFileField;
	private CheckBoxField retainNamesCheckbox;
	private LabeledButton rebootButton;
	private LabeledButton progressBar;
	private SwProgressTracker progressPanel;
	private TaskQueue taskQueue;
	private ThreadPool taskExecutor;
	private Runnable upgradeTask;
	/**
	 * Filled by buildContent from the boot context; loadData and findPrimarySwitch index into it,
	 * so both need buildContent to have run.
	 */
	private DeviceBase[] switches;

	private String rebootConfirmMessage =
	  "Do you really want to reboot the selected switches ?";
	private String selectedSwitchesLabel = "Selected switches";

	public SwUpgradeTask(HelpSession _session) {
		super(_session);
	}

	public void buildContent() {
		this.setTitle("Software Upgrade");
		this.setTitle2("upgrdedg");
		this.setButtonFlags(50);
		this.setApplyText("Upgrade");
		switches = ((TopologyBootContext)context).getClusters();
		// find out if there are any stack members
		boolean isStackingArchitecture = false;
		// The flag becomes true if any one switch enables "stacking_architecture", and it is
		// handed to the selector.
		for (int i=0; i < switches.length; i++) {
			if (switches[i].isMenuEnabled("stacking_architecture"))
				isStackingArchitecture = true;
		}
		deviceSelector = new MultiDeviceSelector(context,isStackingArchitecture);
		this.addPanel(deviceSelector);
		// This must be set before loadData, because loadData calls isStackMember, which reads
		// stackList.
		this.stackList = new NodeSearch(context.getCurrentTopics());
		// Passing deviceSelector makes loadData take its only branch and fill the list right away.
		loadData(deviceSelector);
		deviceSelector.setLayout(this);
		deviceSelector.setPainter(this);
		deviceSelector.setDeviceListener(this);

		FormPanel formPanel1 = new FormPanel(2);
		this.addPanel(formPanel1);

		tftpServerField = new IpAddressField("TFTP Server IP Address:");
		tftpServerField.setEditableFlag(false);
		formPanel1.addComponent(tftpServerField);
		imageFileField = new TftpPathField(this,"New Image File Name:", 30);
		formPanel1.addComponent(imageFileField);

		FormPanel formPanel2 = new FormPanel();
		this.addPanel(formPanel2);
		retainNamesCheckbox =
		new CheckBoxField("Retain Current Image File Names (overwrite)");
		retainNamesCheckbox.setEditableFlag(false);
		formPanel2.addComponent(retainNamesCheckbox);

		FormPanel formPanel3 = new FormPanel(false);
		this.addPanel(formPanel3);
		progressBar = new LabeledButton("Progress...", this);
		formPanel3.addComponent(progressBar);
		progressBar.setEnabledFlag(false);
		rebootButton = new LabeledButton("Reboot Switches");
		formPanel3.addComponent(rebootButton);
		rebootButton.setEnabledFlag(false);
		rebootButton.setPainter(this);

		this.setButtonFlags(50);
		this.setSize(800,400);
	}
	
	 /**
	  * Compares every entry with the first, so an empty or one-element list gives true; any pair
	  * that sameModelType rejects gives false.
	  */
	 private boolean allSameFamily(List devices) {
		 Iterator it = devices.iterator();
		 DeviceWrapper sel1 = null;
		 if (it.hasNext()) sel1 = (DeviceWrapper) it.next();
		 while (it.hasNext()) {
			 DeviceWrapper sel2 = (DeviceWrapper)it.next();
			 if (!this.sameModelType(sel1.device, sel2.device))
				 return false;
		 }
		 return true;
	 }

	/**
	 * Filled lazily by loadData the first time a StackDevice is met, so the class lookup happens
	 * once per JVM.
	 */
	static Class memberProviderClass;
	public void loadData(FormComponent changedComponent) {
		if (changedComponent == deviceSelector) {
			Vector devices = new Vector();
			List selections = new ArrayList();
			for (int i=0; i < switches.length; i++) {
				DeviceBase device = switches[i];
				// Devices that are down or flagged "device_not_supported" are neither listed nor
				// preselected.
				if (!device.isUp()) continue;
				if (device.isMenuEnabled("device_not_supported")) continue;

				// if its a stackable device get all the members
				if (device instanceof StackDevice) {
					// loadClass throws NoClassDefFoundError, which is an Error, not an Exception,
					// so the catch below lets it propagate.
					try {
						// The provider class is loaded once and then cached in memberProviderClass.
						MemberProvider ac =
							(MemberProvider) device.getProvider((memberProviderClass==null) ?
								(memberProviderClass = loadClass("unnamed.MemberProvider")) :
									memberProviderClass
							);
						// Members are looked up by the stack's MAC address and each is added as
						// its own entry, ahead of the stack device itself, which is still added
						// below.
						List deviceList = ac.getMembers(device.getMacAddress());
						if (deviceList != null) {
							Iterator it = deviceList.iterator(); 
							while (it.hasNext()){ // there are members go through them and add them to the list
								StackDevice member = (StackDevice)it.next();      
								// Setting up the sw settings
								devices.add(new DeviceWrapper(member));
							}
						}
					} catch (Exception e) {
						// On failure only the members are missing; the stack device is still added
						// after the catch.
						logger.error("SwUpgradeTask: Failed to determine all stack members "+e.getMessage());
					}
				}
				DeviceWrapper dw = new DeviceWrapper(device);
				devices.add(dw);
				// Devices that stackList reports as stack members start out selected.
				if (isStackMember(device))
					selections.add(dw);
			}
			allSameFamily(selections);
			deviceSelector.setDevices(devices);
			deviceSelector.setSelected(selections);
			return;
		}  
	}

	private NodeSearch stackList;
	protected boolean isStackMember(DeviceBase device) {
		Iterator it = stackList.getStackMembersOf().iterator();
		while (it.hasNext())
			if ((DeviceBase)it.next() == device) return true;
		return false;
	}

	/**
	 * Collects every device whose CLI reports manual boot, joining display names with commas, e.g.
	 * "sw1,sw2", and asks once. If the user agrees, it clears manual boot on exactly those
	 * devices. It returns true whatever the answer.
	 */
	private boolean confirmBootAutomatic(List devices) {
		boolean isManualBoot = false;
		String switchNames = "";

		Iterator it = devices.iterator();
		ArrayList bootManualList = new ArrayList();
		while (it.hasNext()) {
			DeviceBase device = ((DeviceWrapper)it.next()).device;
			String macAddress = device.getDeviceName();
			if (!device.getCliSource().isBootManual(macAddress)) continue;
			isManualBoot = true;
			bootManualList.add(device);
			if (switchNames.equals("")) {
				switchNames = device.getDisplayName();
			} else {
				switchNames += ","+device.getDisplayName();
			}
		}

		if (isManualBoot) {
			String message = "Switches "+switchNames+" is/are configured to boot manually,\n";
			message += "If you don't have console connection to these switches,\n";
			message += "you will not be able to boot up the switches.\n";
			message += "Would you like to configure to boot these switches automatically,\n";
			message += "when these switches are rebooted ?";
			boolean canUpgrade = confirm(message);
			if (canUpgrade) { 
				Iterator it2 = bootManualList.iterator();
				while (it2.hasNext()) {
					DeviceBase device = (DeviceBase)it2.next();
					String macAddress = device.getDeviceName();
					device.getCliSource().setBootManual(macAddress, false);
				}
			}
		}
		return true;
	}

	/**
	 * Stack-member selections go through consolidateStackMembers first; a null result means the
	 * error was already shown, so false aborts the apply. Otherwise it returns true, even when
	 * startUpgradeTasks stops early.
	 */
	public boolean applyChanges(FormComponent changedComponent) {
		if (changedComponent == deviceSelector) {
			List selections;
			if (deviceSelector.isStackMembersSelected()) {
				selections = consolidateStackMembers(deviceSelector.getDeviceSelection());
				if (selections == null) {
					logger.emit("Multiple stack members selected, returning without upgrade.");
					return false;
				}
			} else {
				selections = deviceSelector.getDeviceSelection();
			}

			progressBar.setEnabledFlag(true);
			progressPanel = new SwProgressTracker(context);

			taskQueue = new TaskQueue();
			taskExecutor = context.getSession().getThreadPool();
			// The tracker window is launched on the pool before devices are added, because
			// processTask opens it modally.
			upgradeTask = new DeferredRunnable(this, progressPanel);
			taskExecutor.execute(upgradeTask);

			Iterator it = selections.iterator();
			while (it.hasNext()) {
				DeviceWrapper selection = (DeviceWrapper)it.next();
				DeviceBase device = selection.device;
				progressPanel.addDevice(device);
			}
			// Blocks until every queued device task finishes (see taskExecutor.waitFor).
			startUpgradeTasks(selections);
   	}
   	return true;
	}

	public PageBase getTaskToLaunch(final LabeledButton component) {
		// Null until applyChanges has run at least once.
		return progressPanel;
	}

	public void editingStarted(FormComponent changedComponent) {
		if (changedComponent == rebootButton) {
			rebootSwitches();
		}
	}

	protected String getImageName() {
		// The raw field text is URL-encoded for the CLI transfer; newVersion elsewhere uses the
		// unencoded text.
		return HttpCliEngine.encodeUrl(imageFileField.getText());
	}

	protected void logProgress(String message) {
		// Logs to the selector's current selection, which is not the consolidated list passed to
		// startUpgradeTasks.
		List selections = deviceSelector.getDeviceSelection();
		Iterator it = selections.iterator();
		while (it.hasNext()) {
			DeviceWrapper selection = (DeviceWrapper)it.next();
			DeviceBase device = selection.device;
			progressPanel.appendLog(device, message);
			progressPanel.setStatus(device, message);
		}
	}

	/**
	 * Null or empty input does nothing, and the reboot button keeps its state. The switch type
	 * comes only from the first device, so mixed lists rely on the drop checks. On an extraction
	 * error it returns with the reboot button still disabled.
	 */
	protected void startUpgradeTasks(List settings) {
		if (settings == null || settings.size() == 0) return;

		rebootButton.setEnabledFlag(false);
		String command;
		String lastSwitch = null;
		String newVersion = null;
		String baseName = null;
		DeviceWrapper firstDevice =
		(DeviceWrapper)settings.get(0);
		String image = getImageName();
		int switchType = getSwitchType(firstDevice.device.getModel());
		newVersion = imageFileField.getText();
		// Defaults used when no info file is read: the version is the typed file name, and base
		// name and sizes are "0".
		baseName = "0";
		String fileSize = "0";
		String freeSize = "0";
		boolean wrongImage;
		// Only for types 1, 2, 3, 6 and 8 is the info file pulled from the tar image. For example,
		// a 3550 (type 4) or 3750 (type 5) skips this, and its tasks get the defaults above.
		if ((switchType == 3) || (switchType==1)||
		(switchType == 6)||(switchType == 8)||(switchType==2)) {
			String info[] = new String[4];
			DeviceBase primary = findPrimarySwitch();
			logProgress("Extracting info file from tar image onto Commander ("+primary+").\n");
			String hostname = primary.getDeviceName();
			CliDevice cliEngine = primary.getCliSource();
			command =  cliEngine.tarExtract(hostname,tftpServerField.getText(),image,null, "info");
			if (handleTransferError(command        )) return;
			logProgress("Reading info file.\n");
			// The four entries are used in a fixed order: version, base name, file size, free
			// size.
			info =  cliEngine.getImageInfo(hostname);
			newVersion = info[0]; 
			baseName = info[1];
			fileSize = info[2];
			freeSize = info[3];
			wrongImage = !isImageCompatible(switchType,newVersion);
			if (wrongImage) {
				showError("Upgrade Failed : *** incompatible image ***");
				return;
			}
		}
		for (int i =0 ; i< settings.size() ; i++){
			DeviceWrapper selection =
			(DeviceWrapper) settings.get(i);
			DeviceBase device  = selection.device;
			String hostName =  device.getDeviceName();
			CliDevice cliEngine = device.getCliSource();
			progressPanel.appendLog(device, "Performing memory checks before upgrade...\n");
			// Each device's own boot path is read over its own CLI, unlike the image info, which
			// came from the primary switch only.
			String baseImage = cliEngine.getBootPath(hostName);
			SvUpgradeTask task = new SvUpgradeTask(
			    this, // SwUpgradeTask
			    device,
			    newVersion,
			    baseImage,
			    tftpServerField.getText(),
			    image,
			    retainNamesCheckbox.getPendingValue(),
			    null,
			    baseName,
			    fileSize,
			    freeSize,
			    ((DeviceWrapper)settings.get(i)).device.getModel()
			);
			if (device instanceof StackDevice && !((StackDevice)device).isLogicalStack()) {
				progressPanel.appendLog(device, "All members of the stack"+
					" will be upgraded.\n");
			}           
			progressPanel.setStatus(device, "Software upgrade started, Please wait...\n");
			taskQueue.addRunnable(task);
		}
		//if upgrade tasks are queued, execute them
		taskExecutor.executeAll(taskQueue);
		//wait until tftp tasks complete
		taskExecutor.waitFor(taskQueue);

		rebootButton.setEnabledFlag(true);
	}

	/**
	 * True means a failure was reported. Only output containing "extracting info" counts as
	 * success; any other output without a known error text is reported as a TFTP server timeout.
	 * The matching is case-sensitive, so "Operation timed out" does not hit the "Timed out"
	 * branch.
	 */
	protected boolean handleTransferError(String command) {
		if (command.indexOf("Operation timed out") != -1) {
			showError("Upgrade failed.\nOperation timed out.\n");
		} else if (command.indexOf("Timed out") != -1) {
			showError("Upgrade failed.\nTFTP Server not found.\n");
		} else if (command.indexOf("No such file") != -1) {
			showError("Upgrade failed.\nNo such file or directory.\n");
		} else if (command.indexOf("extracting info") != -1) {
			return false;
				  }  else {
			showError("Upgrade failed.\nTFTP server timed out.\n");
		}
		return true;
	}

	protected DeviceBase findPrimarySwitch() {
		// With an empty array, count is 0 and switches[0] below throws
		// ArrayIndexOutOfBoundsException.
		int count = switches.length;
		if (count == 1) return switches[0];
		DeviceBase primary = switches[0];
		// The first command switch wins; if none is marked, switches[0] is used.
		for (int i = 0; i < count; i++) {
			if (switches[i].isCommandSwitch()) {
				primary = switches[i];
				break;
			}
		}
		return primary;
	}

	/**
	 * Counts selected entries per logical stack, tracking at most 16 distinct stacks; further
	 * stacks are never counted. A stack with one selected member is left alone. If every member is
	 * selected, the members are replaced by one entry for the logical stack. A partial
	 * multi-member choice shows an error and returns null. For example, 3 of 3 members become one
	 * stack entry, while 2 of 3 give null.
	 */
	protected List consolidateStackMembers(List selections) {
		final int MAX_STACK_COUNT = 16;
		StackDevice stacks[] = new StackDevice[MAX_STACK_COUNT];
		int counts[] = new int[MAX_STACK_COUNT];
		ArrayList consolidated = new ArrayList();
		for (int i = 0; i < MAX_STACK_COUNT; i++) {
			stacks[i] = null;
			counts[0] = 0;
		}
		Iterator it = selections.iterator();
		while (it.hasNext()) {
			DeviceWrapper selection = (DeviceWrapper) it.next();
			consolidated.add(selection);
			if (!(selection.device instanceof StackDevice)) continue;
			StackDevice stack =
				((StackDevice) selection.device).getLogicalStack();
			for (int i = 0; i < MAX_STACK_COUNT; i++) {
				if (stacks[i] == stack) {
					counts[i]++;
					break;
				} else if (stacks[i] == null) {
					stacks[i] = stack;
					counts[i]++;
					break;
				}
			}
		}
		for (int i = 0; i < MAX_STACK_COUNT; i++) {
			if (stacks[i] == null) break;
			List members = StackUtil.getStackMembers(stacks[i]);
			int memberCount = members.size();
			if (counts[i] > 1) {
				if (counts[i] == memberCount) {
					logger.emit("User selected all stack members of stack ("+
						stacks[i]+")");
					logger.emit("Converting all stack members of "+stacks[i]
							+" into a logical instance.");
					it = consolidated.iterator();
					while (it.hasNext()) {
						DeviceWrapper selection = (DeviceWrapper)it.next();
						if (!(selection.device instanceof StackDevice)) continue;
						StackDevice selectedStack = (StackDevice)selection.device;
						if (stacks[i] == selectedStack.getLogicalStack()) {
							consolidated.remove(selection);
							// The iterator is recreated after each removal, because the list was
							// changed outside it and the old one would throw
							// ConcurrentModificationException.
							it = consolidated.iterator();
						}
					}
					consolidated.add(new DeviceWrapper(stacks[i]));
				} else {
					showError("You can not upgrade multiple members at the "+
						"same time.\nYou can either upgrade one member "+
						"or entire stack at a time.");
					return null;
				}
			}
		}
		return consolidated;
	}

	/**
	 * The manual-boot prompt comes before the general confirm; declining the reboot afterwards
	 * does not undo any boot setting already changed. Each device's pending reload is cancelled
	 * before a 1-minute reload is scheduled.
	 */
	protected void rebootSwitches() {
		List selections = deviceSelector.getDeviceSelection();
		String currentMacAddress = null;
		CliDevice currentCmsEngine= null;
		//checking boot manual parameter if this switch boot manual ?
		boolean prompt = confirmBootAutomatic(deviceSelector.getDeviceSelection());
		if (!confirm(rebootConfirmMessage)) return;
		Iterator it = selections.iterator();
		while (it.hasNext()) {
			DeviceWrapper selection = (DeviceWrapper)it.next();
			DeviceBase device = selection.device;
			CliDevice cmsEngine = device.getCliSource();
			String macAddress = device.getDeviceName();
			cmsEngine.cancelReload(macAddress);
			cmsEngine.reloadInMinutes(macAddress, 1);
		}
		showMessage(selectedSwitchesLabel+" will start rebooting in 1 minute"+
			"\nand the connection will then be lost.");
	}

	/**
	 * Checks run in order, and only the first missing item is reported.
	 */
	public boolean isEditing() {

		if (deviceSelector.getDeviceSelection().size() == 0) {
			showError("Please select device first.");
			return false;
		}

		if (tftpServerField.getInputText().length() == 0) {
			showError("Please specify tftp server IP address.");
			return false;
		}

		if (imageFileField.getInputText().length() == 0) {
			showError("Please specify the image file name.");
			return false;
		}

		return true;
	}

	/**
	 * Devices are rejected when sameModelType fails. Memory types may differ unless one of them is
	 * 4: for example 8 with 16 passes, while 4 with 8 fails.
	 */
	private boolean checkMixCompatible(DeviceBase device,int ms, DeviceWrapper newSelection) {
		// first check Model Type is same as the device
		int ls = newSelection.device.getMemoryType();
		if (!this.sameModelType(device,newSelection.device)) {
			showError("Can not mix switches from different families (3750, 2970, 3550L2,3550L3,\n3500, 2950, 2955, 2900, 2900LRE, 2950LRE, and 2820/1900).");
			return false;
		}
		if (ms !=ls && (ms == 4 || ls==4)) {
			showError("Can not mix devices of\n 8M DRAM, 16M DRAM, 32M DRAM and 64M DRAM with 4M DRAM.");
			return false;
		}
		return true;
	}

	/**
	 * A null list disables reboot. Otherwise reboot is enabled before the checks, so it stays
	 * enabled even when a check then rejects. Every dropped device is checked against the first
	 * dropped one, and that one against the first already-selected device. An empty list throws at
	 * get(0).
	 */
	public boolean canAccept(DualListPanel panel, List devices) {
		if (devices == null) {
			rebootButton.setEnabledFlag(false);
			return false;
		}
		rebootButton.setEnabledFlag(true);
		DeviceWrapper firstDevice =
			(DeviceWrapper)devices.get(0);
		String model = firstDevice.device.getModel();
		int microcodeSize = firstDevice.device.getMemoryType();
		for (int i = 1; i < devices.size(); i++) {
			DeviceWrapper selection =
			    (DeviceWrapper)devices.get(i);
			if (!this.checkMixCompatible(firstDevice.device,microcodeSize,selection)) return false;
		}
		// if the device is already in selection check compatibility with them too.

		List currentDevices = deviceSelector.getDeviceSelection();
		if (currentDevices.size() > 0) {
			if (!this.checkMixCompatible(firstDevice.device,microcodeSize,(DeviceWrapper)currentDevices.get(0)))
				return false;
		}
		return true;
	}

	public boolean canDrop(DualListPanel panel, List selections) {
		// Reboot is disabled for exactly one entry and enabled otherwise; the drop itself is
		// always allowed.
		if (selections.size() == 1) {
			rebootButton.setEnabledFlag(false);
		} else {
			rebootButton.setEnabledFlag(true);
		}
		return true;
	}

	public boolean sameModelType(DeviceBase device1, DeviceBase device2) {
		boolean result = true;
		String name1 = device1.getModel();
		String name2 = device2.getModel();
		int type1 = this.getSwitchType(name1);
		int type2 = this.getSwitchType(name2);
		// Devices of type 4 must also agree on "is_layer_3": two layer-3 devices match, while a
		// layer-2 and a layer-3 device do not. Two unrecognized models both give -1 and so count
		// as the same family.
		if (type1 != type2) {
			result = false;
		} else if (type1 == 4) {
			// only check layer 2 or layer 3 for 3550
			boolean isLayer3_1 = device1.isMenuEnabled("is_layer_3");
			boolean isLayer3_2 = device2.isMenuEnabled("is_layer_3");
			if (isLayer3_1 && isLayer3_2) {
				result = true;
			} else if (!isLayer3_1 && !isLayer3_2) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Substring tests run in order, so the narrower patterns must come first. "Catalyst 355"
	 * precedes "Catalyst 35", so a 3550 maps to 4, not 3, and "Catalyst 2950"/"2955" precede
	 * "Catalyst 29". "Catalyst 2950 LRE" gives 7. Unmatched names log and give -1; a null name
	 * throws.
	 */
	public int getSwitchType(String switchName) {
		int currentType = -1;
		if (switchName.indexOf("Cisco 3750") != -1) {
			currentType = 5;
		} else if (switchName.indexOf("Cisco 3710") != -1) {
			currentType = 9;
		} else if (switchName.indexOf("Catalyst 355") != -1
		|| switchName.indexOf("WS-C355") != -1){
			currentType = 4;
		} else if (switchName.indexOf("Catalyst 35") != -1 ) {
			currentType = 3;
		} else if (switchName.indexOf("Catalyst 2950") != -1) {
			currentType = (switchName.indexOf("LRE") != -1 ? 7 : 2);
		} else if (switchName.indexOf("Catalyst 2955") != -1) {
			currentType = 8;
		} else if (switchName.indexOf("Catalyst 29") != -1) {
			currentType = (switchName.indexOf("LRE") != -1 ? 6 : 1);
		} else if (switchName.indexOf("C28") != -1) {
			currentType = 0; // 2820
		} else if (switchName.indexOf("C19") != -1) {
			currentType = 0; // 1900
		} else {
			logger.error("SwUpgradeTask : Unrecognized type of device : name = "+switchName);
		}
		return currentType;
	}
	/**
	 * Returns false only when the info string lacks the substrings for that type. Type 6 needs
	 * "c2900" plus one of "l9", "WC.1" or "WC2". Any type without a case, such as 5 or -1, is
	 * logged and accepted.
	 */
	public static boolean isImageCompatible(int switchType,String info){
		boolean wrongImage = false;
		switch(switchType){
		case 6:
			if ((info.indexOf("c2900") >= 0) &&
			  ((info.indexOf("l9") >=0 ) || ((info.indexOf("WC.1")>=0)) ||
			  (info.indexOf("WC2") >= 0))) break;
			wrongImage = true;
			break;
		case 7:
			if (info.indexOf("c2950") < 0) wrongImage = true;
			break;
		case 8:
			if (info.indexOf("c2955") < 0) wrongImage = true;
			break;
		case 1:
			if (info.indexOf("c2900") < 0) wrongImage = true;
			break;
		case 2:
			if (info.indexOf("c2950") < 0) wrongImage = true;
			break;
		case 3:
			if (info.indexOf("c3500") < 0) wrongImage = true;
			break;
		case 4:
			if (info.indexOf("c3550") < 0) wrongImage = true;
			break;
		default:
			logger.error("Unknown Switch type in isImageCompatible - "+switchType);
			break;
		}
		return !wrongImage;
	}
	public HelpSession getSession() {
		return context;
	}
	/**
	 * Opens the progress window; it is modal, so this runs on a pool thread.
	 */
	void processTask(SwProgressTracker tracker) {
		openPage(tracker, true);
	}

	public SwProgressTracker getProgressPanel() {
		return progressPanel;
	}
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an Error that loadData's catch of
	 * Exception does not intercept.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
