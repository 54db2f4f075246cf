/*
 * Tracks a software upgrade on up to 16 devices in a table with one row per device: name,
 * progress, estimated time and status. addDevice puts per-device state in the first free slot of
 * deviceStates and adds the row. runUpgrade reads the device's upgrade output from a reader, first
 * the total image size and then the extraction lines. For each extracted image it polls the
 * device's directory to push progress, time estimates and status into the row. State slots are
 * found by device identity, table rows by display name, and Show Details opens a dialog with the
 * log collected for the selected device.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

class SwProgressTracker extends PageBase {

	/**
	 * Set when the tracker is built; the time estimate measures elapsed time from this moment for
	 * every device.
	 */
	long startTime;

	public void showWaitCursor() {
		// console is static, so switching it affects every tracker.
		console = CmsLogger.getDefault();
	}

	public void showDefaultCursor() {
		console = CmsLogger.getPrimary();
	}

	private void logMessage(String message) {
		console.error(message);
	}

	private void logTrace(String message) {
		console.emit(message);
	}

	private static CmsLogger console = CmsLogger.getDefault();

	/**
	 * Capacity of deviceStates. A device added when all slots are full gets a table row but no
	 * state, and its updates are ignored.
	 */
	private static final int MAX_DEVICES = 16;

	FormPanel progressPanel;
	UpgradeMessagesPage detailsDialog = null;
	DeviceTaskState[] deviceStates;
	protected ObjectTable progressTable = null;
	/**
	 * Column positions are fixed. updateTableCell uses 1 for progress, 2 for the estimate and 3
	 * for status, and rows are matched on the name in column 0.
	 */
	protected String[] columnNames={"Switch","Progress","Estimated Time(min:sec)","Status"};
	private LabeledButton showDetailsButton;

	boolean stackingVersionFound = false;
	/**
	 * Multiplies the total image size. It starts at 1 and is replaced by the member count of each
	 * stack device added, so the last stack added sets it for all devices.
	 */
	int memberCount = 1;
	
    public SwProgressTracker(HelpSession session) {
        super(session);
	// Slots fill from index 0 with no gaps, so the first null slot marks the end of the used ones.
	deviceStates = new DeviceTaskState[MAX_DEVICES];
		for( int i = 0; i < MAX_DEVICES; i++ )
            	deviceStates[i] = null;
        progressPanel = new FormPanel(1);
	progressPanel.setTitledBorder("Software Upgrade  Progress");
	Vector vec= new Vector();
	for (int i=0; i < columnNames.length; i++){
		vec.add(columnNames[i]);
	}
	progressTable = new ObjectTable(session,vec);
	progressTable.setPanelVisible(false);
	progressTable.setSelectionMode(0);
	progressTable.setEditorListener(this);
	progressTable.setInitialSort(1);
	startTime = System.currentTimeMillis();
	showWaitCursor();
    }

	/**
	 * With no row selected the button is disabled. Otherwise it is enabled unless the row's name
	 * matches the first slot's device and that device is a HostDevice, so a name matching nothing
	 * also enables it. The first slot must be filled.
	 */
	public void editingStopped(FormComponent widget) {
		ObjectTable table = (ObjectTable) widget;
		PortView rowObj =  table.getSelectedRowObject();
		if (rowObj == null){
			showDetailsButton.setEnabled(false);
			return;
		}
		Object name2 = rowObj.getPort(0);
		Object name1 = ((LabelCellComponent)name2).getValue();
		String displayName = (String) name1;
		DeviceBase clickedDevice = null;
		// Only the first registered device is compared here.
		int i = 0;
		if( i < MAX_DEVICES && deviceStates[i].device.getDisplayName().equals(displayName)) {
			clickedDevice = deviceStates[i].device;
		}
		if ( !(clickedDevice instanceof HostDevice) )
			showDetailsButton.setEnabled(true);
		else
			showDetailsButton.setEnabled(false);
	}

	public void editingCanceled(FormComponent widget) {
		logTrace("SwProgressTracker.doubleClicked called with widget - " + widget);
	}


    public void buildContent() {
        setTitle("Software Upgrade Progress");
        setTitle2("upgrdprg");
        setButtonFlags(33);
        setRows(1);
        progressPanel.attachNode(progressTable);
        showDetailsButton = new LabeledButton("Show Details ...", this);
        showDetailsButton.setConstraints(new ValueTriple(13, 0, 0));
        progressPanel.attachNode(showDetailsButton);
		showDetailsButton.setEnabled(false);
        attachNode(progressPanel);
        setLayout(this);
        setPreferredSize(800,250);
		setFinishAllowed(false);
    }

    /**
     * Returns a dialog with the log of the first selected row's device. The loop meets filled
     * slots before any null one, as registerDevice fills them in order. If no name matches, the
     * dialog gets a null log.
     */
    public PageBase showDetails(LabeledButton action) {
        if (action == showDetailsButton) {
            List rows = progressTable.getSelectedRowObjects();
            if (rows == null )
                return null;            
            Iterator iter = rows.iterator();
            if (iter == null)
                return null;            
            if( ! iter.hasNext() )
                return null;
            RowContainer currRow = (RowContainer) iter.next();
            Object name2 = currRow.getPort(0);
            Object name1 = ((LabelCellComponent)name2).getValue();            
            String displayName = (String) name1;
			StringBuffer logBuffer = null;
			for( int i = 0; i < MAX_DEVICES; i++ )
				if( deviceStates[i].device.getDisplayName().equals(displayName) ) {
					logBuffer = deviceStates[i].logBuffer;
					break;
				}
            detailsDialog = new UpgradeMessagesPage(super.context, logBuffer);
            return detailsDialog;
        }
        return null;
    }
    
	/**
	 * Compares devices by identity. Returns -1 silently at the first empty slot; the message is
	 * printed only when all slots are full and none match.
	 */
	private int getDeviceIndex(DeviceBase dev) {
		for( int i = 0; i < MAX_DEVICES; i++ ) {
			if( deviceStates[i] == null ) {
				return -1;
			}
			if( deviceStates[i].device == dev ) {
				return i;
			}
		}
		System.out.println("ERROR : SwProgressTracker.getDeviceIndex is returning -1 for device : " + dev.getDisplayName());
		return -1;
	}

	/**
	 * Starts the state at zero progress, zero counts, an empty log and empty labels. Later methods
	 * use the state's startTime to hold the total image size and errorCount to hold the images
	 * extracted so far.
	 */
	private void registerDevice(DeviceBase dev) {
            DeviceTaskState stateInfo = new DeviceTaskState(this);
            stateInfo.device = dev;
            stateInfo.progressBar = null;
            stateInfo.progressValue = 0;
            stateInfo.logBuffer = new StringBuffer();
            stateInfo.startTime = 0;
            stateInfo.errorCount = 0;
            stateInfo.statusText = new LabelCellComponent("");
            stateInfo.detailText = new LabelCellComponent("");
        for( int i = 0; i < MAX_DEVICES; i++ ) {
            if( deviceStates[i] == null ) {
                deviceStates[i] = stateInfo;
                break;
            }            
        }
    }

	/**
	 * Row cells are added in column order. For a stack device, members are counted through
	 * MemberProvider by MAC address, so three members make memberCount 3. A failure is only logged
	 * and keeps the previous count.
	 */
	public synchronized void addDevice(DeviceBase dev) {
		registerDevice(dev);
		RowContainer r = new RowContainer();
                LabelCellComponent label = new LabelCellComponent(dev.getDisplayName());
                r.addItem(label);
                ProgressCellComponent progress = new ProgressCellComponent();
		r.addItem(progress);
		LabelCellComponent statusLabel = new LabelCellComponent("Unknown");
		r.addItem(statusLabel);
		LabelCellComponent details = new LabelCellComponent("");
		r.addItem(details);
		progressTable.insertRow(r);
		if( dev instanceof StackDevice ) {
			try {
				// The service class is looked up by name once and cached in memberProviderClass.
				MemberProvider provider = (MemberProvider) dev.getService(memberProviderClass == null ? memberProviderClass = loadClass("unnamed.MemberProvider") : memberProviderClass);
				List members = provider.getMembers(dev.getMacAddress());
				if( members != null ) {
					memberCount = 0;
 					for( Iterator i = members.iterator(); i.hasNext(); ) {
						++memberCount;
						i.next();
					}
				}
			}
			catch( Exception e ) {
				this.logMessage(e.getMessage());
			}
		}
                this.logTrace("Added device : " + dev + " member count : " + memberCount);
	}

	/**
	 * Updates the first row whose name equals the device's display name, writing progress cells
	 * through setValueText and all other cells as labels. The open details dialog is reloaded even
	 * when no row matched.
	 */
	private void updateTableCell(DeviceBase dev, int columnId, String value) {
            ObjectTable table = progressTable;
            List rows = table.getAllRows();
            LabelCellComponent labelcell = null;
        ProgressCellComponent progcell = null;
            for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
                RowContainer currRow = (RowContainer) iterator.next();
                Object name2 = currRow.getPort(0);
                Object name1 = ((LabelCellComponent)name2).getValue();
                String displayName = (String) name1;
                if (dev.getDisplayName().equals(displayName)) {
            			if(columnId == 1) {
						progcell = (ProgressCellComponent)currRow.getPort(columnId);
						progcell.setValueText(value);
						table.updateRow(currRow);
					}
					else {
						labelcell = (LabelCellComponent)currRow.getPort(columnId);
						labelcell.updateText(value);
						table.updateRow(currRow);
					}
            			break;        			
                }
            }
            if( detailsDialog != null )
                detailsDialog.loadData(null);
        }
        
	public void appendLog(DeviceBase dev, String s) {
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		deviceStates[devIndex].logBuffer.append(s);
	}

	public void setTarFileSize(DeviceBase dev, long tarFileSize) {
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		// Stores the total work in the startTime field, so a size of 500 with 2 members gives
		// 1000. Progress percentages are divided by this total.
		deviceStates[devIndex].startTime = tarFileSize * memberCount;
	}

	public void setProgress(DeviceBase dev, int progressLevel) {
   		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		deviceStates[devIndex].progressValue = progressLevel;
		// Each progress change also recomputes the time estimate.
		updateTableCell(dev, 1, (new Integer(progressLevel)).toString());
		updateEstimatedTime(dev);
	}

	private void updateEstimatedTime(DeviceBase dev) {
		String estimate = "Unknown";
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		int progressLevel = deviceStates[devIndex].progressValue;
		long seconds = -1;
		if( progressLevel <= 0 ) {
			seconds = -1;
			estimate = "Unknown";
		}
		else {
			// Remaining time is elapsed × (100 − p) / p. At 40% after 120 seconds this gives 60 ×
			// 120 / 40 = 180 seconds, shown as "3:0" since seconds are not zero-padded; at 100% it
			// gives "0:0".
			seconds = (System.currentTimeMillis() - startTime) / 1000;
			seconds = (100-progressLevel) * seconds / progressLevel;
			if( seconds == -1 )
				estimate = "Unknown";
			else {
				int min = (int) seconds / 60;
				int sec = (int) seconds % 60;
				estimate = (new Integer(min)).toString() + ":" + (new Integer(sec)).toString();
			} 
		}
		// The estimate goes into the state's statusText as well as column 2.
		deviceStates[devIndex].statusText.updateText(estimate);
		updateTableCell(dev, 2, estimate);		
	}
    
	public void setStatus(DeviceBase dev, String statusString) {
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		// The status string goes into the state's detailText as well as column 3.
		deviceStates[devIndex].detailText.updateText(statusString);
		updateTableCell(dev, 3, statusString);
	}

	/**
	 * Takes the third whitespace-separated word of the second line as the count, so "x y 7" on
	 * that line gives 7. A missing line or word, or a non-number, yields -1.
	 */
	private int parseImageCount(String info) {
		int theCount = -1;

		try {
			StringTokenizer toks = new StringTokenizer(info, "\n");
			toks.nextToken();
			String line = toks.nextToken();
			toks = new StringTokenizer(line);
			toks.nextToken();
			toks.nextToken();
			theCount = Integer.parseInt(toks.nextToken());
		}
		catch( Exception e ) {
			theCount = -1;
		}
		return theCount;
	}

	/**
	 * Returns the text read up to and including the first newline or ch. End of stream before
	 * either one returns null and drops the partial text; a read failure prints the trace and also
	 * returns null.
	 */
	private String readUntil(FormTerminatingReader rdr, char ch) {
		StringBuffer buff = new StringBuffer();

		try {
			while( true ) {
				int tmp = -1;
				tmp = rdr.read();
				if( tmp == -1 )
					return null;
				buff.append((char)tmp);
				if( tmp == '\n' )
					return buff.toString();
				if( tmp == ch )
					return buff.toString();
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Returns the text after the last '/', so "a/b/c.bin" gives "c.bin". A string made only of
     * slashes, or an empty one, gives null.
     */
    private String lastPathSegment(String who) {
		StringTokenizer toks = new StringTokenizer(who, "/");
		int tokenCount = toks.countTokens();
		String thePart = null;

		for( int i = 0; i < tokenCount; i++ )
			thePart = toks.nextToken();
		return thePart;
	}

	/**
	 * Polls every 5 s until the reported count equals lastCount, stays the same between two polls,
	 * or parsing fails.
	 */
	private void waitForImageCount( DeviceBase dev, String imageDir, int lastCount ) {
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		int previousCount = -1;
		while( true ) {
			// The directory path is URL-encoded before being sent through the device's CLI source.
			String imageInfo = dev.getCliSource().getDirectory(dev.getSessionKey(), HttpCliEngine.encodeUrl(imageDir));
			int count = parseImageCount(imageInfo);
			if( count == -1 )
				break; // Something went wrong.
			// errorCount holds the images already extracted, so progress = (done + current) * 100
			// / total. A total of 0 (not known) shows no progress.
			setProgress(dev, deviceStates[devIndex].startTime == 0 ? 0 : (int) ((long) ((deviceStates[devIndex].errorCount + count) * 100.0) / deviceStates[devIndex].startTime));
			try {
			    synchronized (this) {
			        // The 5-second pause waits on this tracker's monitor, so a notify on this
			        // tracker ends it early.
			        wait(5000);
			    }                
			}
			catch( Exception e ) {
				e.printStackTrace();
			}
			if( count == lastCount || count == previousCount )
				break;
			previousCount = count;
		}
	}

	/**
	 * Copies each line to the device log until one contains "Total Image", then parses the value
	 * after its first ':'. The value is read as hex when it starts with "0x" and as decimal
	 * otherwise, so "Total Image: 0x1F4" gives 500. A parse failure is logged and stores 0, which
	 * keeps computed progress at 0. If the stream ends first, it returns false without storing a
	 * size.
	 */
	private boolean readTotalImageSize(FormTerminatingReader rdr, DeviceBase dev) {
		String currLine = null;
		long tarFileSize = 0;
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return false;
		}
		while( true ) {
			currLine = readUntil(rdr, '\n');
			if( currLine == null )
				return false;
			deviceStates[devIndex].logBuffer.append(currLine);
			if (currLine.indexOf("Stacking Version Number:") != -1) {
				stackingVersionFound = true;
			}
			if (currLine.indexOf("Total Image") != -1)
				break;
		}
		StringTokenizer toks = new StringTokenizer(currLine, ":");
		toks.nextToken();
		String version = toks.nextToken().trim();
		try {
			if (version.startsWith("0x"))
				tarFileSize = Integer.parseInt(version.substring(2), 16);
			else
				tarFileSize = Integer.parseInt(version, 10);
		}
		catch (NumberFormatException nfe) {
			logMessage(nfe.getMessage());
		}
		setTarFileSize(dev, tarFileSize);
		return true;
	}

	/**
	 * Reads chunks ending at ')' or a newline and splits them on '(', ' ' and ')'. A chunk such as
	 * "extracting a/b.bin (12)" sets the status to "Extracting b.bin" and waits until directory
	 * "update/a/b.bin" holds 12 images. It then adds 12 to the done count and recomputes progress.
	 * The result is true if an "info.ver" entry or the text "All software images installed."
	 * appeared before the stream ended.
	 */
	private boolean readExtractionLog(FormTerminatingReader rdr, DeviceBase dev) {
		String currLine = null;
		boolean success = false;
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return false;
		}
		while( true ) {
			currLine = readUntil(rdr, ')');
			if( currLine == null )
				break;
			StringTokenizer toks = new StringTokenizer(currLine, "( )");
			deviceStates[devIndex].logBuffer.append(currLine);
			String keyword=toks.nextToken();
			if( keyword.equals("extracting") ){
				String imageName = toks.nextToken();
				String shortName = lastPathSegment(imageName);
				setStatus(dev, "Extracting " + shortName);
				if( shortName.equals("info.ver") )
					success = true;
				String imageDirName = "update/" + imageName;
				int imageNo = Integer.parseInt(toks.nextToken());
				waitForImageCount(dev, imageDirName, imageNo);
				deviceStates[devIndex].errorCount += imageNo;
				long currentLevel = deviceStates[devIndex].startTime == 0 ? 0 : (long) (deviceStates[devIndex].errorCount * 100.0) / deviceStates[devIndex].startTime;
				setProgress(dev, (int) currentLevel);
				logTrace("currentExtracted : " + deviceStates[devIndex].errorCount);
				logTrace("tarFileSize : " + deviceStates[devIndex].startTime);
				logTrace("currentLevel : " + currentLevel);
			}
			if( currLine.indexOf("All software images installed.") != -1 ) {
				success = true;
			}
		}
		return success;
	}

	/**
	 * Blocks until the reader's stream ends, then leaves the row at 100% with a success status or
	 * 0% with a failure status. The size must be read first because both steps consume the same
	 * reader in order.
	 */
	public void runUpgrade(DeviceBase dev, FormTerminatingReader rdr) {
		// This local startTime shadows the field that the time estimate uses.
		long startTime = System.currentTimeMillis();
		int devIndex =  getDeviceIndex(dev);
		if( devIndex == -1) {
			return;
		}
		appendLog(dev, "Downloading tar file onto switch.\nThis may take some time, Please wait...");
		appendLog(dev, "");

		// The total image size is read only once per device.
		if( deviceStates[devIndex].startTime == 0 )
			readTotalImageSize(rdr, dev);

        boolean success = false;

		success = readExtractionLog(rdr, dev);
		if (success) {
			setProgress(dev, 100);
			setStatus(dev, "Software Upgrade Successful.");
		} else {
			setProgress(dev, 0);
			setStatus(dev, "***Software Upgrade Failed***");
		}

		long endTime = System.currentTimeMillis();
		long totalTime = (endTime - startTime) / 1000;
	}

	/**
	 * Caches the MemberProvider class after its first lookup by name.
	 */
	static Class memberProviderClass;

	/**
	 * The thrown NoClassDefFoundError is an Error, so the catch of Exception in addDevice does not
	 * log it.
	 */
	static Class loadClass(String clname) {
		try {
			return Class.forName(clname);
		} catch (ClassNotFoundException cne) {
			throw new NoClassDefFoundError(cne.getMessage());
		}
	}

}
