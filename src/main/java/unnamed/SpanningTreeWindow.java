/*
 * Shows spanning tree data for one device picked in a selector, in a tab panel with four fixed
 * tabs and up to three feature tabs. Choosing a device runs the page asynchronously. loadData then
 * drops the cached lists, reloads the VLAN ID list and one SpanningTreeParser per entry through
 * the device's CLI, and adds or removes feature tabs by the device's menu flags. The tab panels
 * read and change this state through static accessors that take the window. A failed or
 * unsupported load sets readOnlyWarning, which the next reload shows once and then clears.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpanningTreeWindow extends PageBase {

	// Panels/Dialogs Start
	private DeviceSingleSelector navPanel;
	private SectionPanel stpTabs;
	private StpStatusPage generalTab;
	private RootBridgeDialog portsTab;
	private BridgePanel bridgeTab;
	private StpPortParametersDialog rootGuardTab;
	private UplinkFastPanel uplinkFastTab;
	private BackboneFastPanel backboneFastTab;
	private RootGuardPage rootGuardFeature;
	// Panels/Dialogs End

	private String portNames[];
	/**
	 * Index-aligned with portNames; the tab panels supply it through setPortEnabled.
	 */
	private boolean portEnabled[];
	private boolean versionSupported = false;
	/**
	 * Holds one SpanningTreeParser per portNames entry, in the same order. It is null when loading
	 * stopped before the parsers were read, and partly filled when a parser reported no support.
	 */
	private List portDetails;
	private Refresher refresher;
	private NodeSearch labelHelper = null;
	private boolean refreshPending = true;
	private boolean loaded = true;
	private boolean readOnlyWarning = false;

	public SpanningTreeWindow(HelpSession hs) {
		super(hs);
	}

	private boolean isPortEnabled(String portName) {
		// Linear search by exact name. An unknown name gives false, and portNames must be loaded
		// first.
		for (int i = 0; i < portNames.length; i++) {
			if (portNames[i].equals(portName)) {
				return portEnabled[i];
			}
		}
		return false;
	}

	public void buildContent() {
		setTitle("STP");
		setTitle2("stpdg");

		navPanel = new DeviceSingleSelector(context);
		navPanel.setFilterText(">Device>STP...");
		addNavigationPanel(navPanel);

		stpTabs = new SectionPanel();
		addComponent(stpTabs);

		// Adding panels to the tabbed panel
		generalTab = new StpStatusPage(this,context,null);
		stpTabs.addWizardPage(generalTab);

		portsTab = new RootBridgeDialog(this,context,null);
		stpTabs.addWizardPage(portsTab);

		bridgeTab = new BridgePanel(this,context,null);
		stpTabs.addWizardPage(bridgeTab);

		rootGuardTab = new StpPortParametersDialog(this,context,null);
		stpTabs.addWizardPage(rootGuardTab);
		// Panel Initialization Ends

		stpTabs.setChangeListener(this);
		navPanel.setEditorListener(this);
		labelHelper = new NodeSearch(context.getCurrentTopics());
		refresher = new Refresher(this,null);
	}

	public void reload() throws Exception {
		super.reload();
		if (readOnlyWarning) {
			showMessage("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n" +
						" You must have read-write access to this switch to display complete information in this window.");
		}
		// Cleared after the check so the warning appears only once per failed load.
		readOnlyWarning = false;
	}

	public void loadData(FormComponent fc) throws ValueFormatException {
		navPanel.getSelectedDevice();
		refreshPending = true;
		loaded = true;
		// Clearing must come first because loadPortData returns at once while portNames is set;
		// without it, a newly chosen device would keep the previous device's data.
		clearCache();
		loadPortData();
		updateFeatureTabs();
	}

	public boolean validate() throws Exception {
		boolean result = super.validate();
		// The refresher runs whatever super.validate returned, and that result is passed back
		// unchanged.
		refresher.refresh();
		return result;
	}

	private String[] filterPorts(String[] str) {
		List v = new ArrayList();
		for (int i = 0; i < str.length; i++) {
			// Exact matches of these four values are dropped and the rest keep their order, so
			// {"1","1002","20"} becomes {"1","20"}.
			if (str[i].equals("1002")) {
				continue;
			}
			if (str[i].equals("1003")) {
				continue;
			}
			if (str[i].equals("1004")) {
				continue;
			}
			if (str[i].equals("1005")) {
				continue;
			}
			v.add(str[i]);
		}
		return (String[])v.toArray(new String[v.size()]);
	}

	private void clearCache() {
		portNames = null;
		portDetails = null;
	}

	private void loadPortData() {
		if (portNames != null) {
			return;
		}
		DeviceBase device = navPanel.getSelectedDevice();
		CliDevice dev = device.getCliDevice();
		String switchName = device.getIdentifier();
		portDetails = null;
		portNames = dev.getVlanIds(switchName);
		// Assumes at least one entry. A rejected command leaves portNames unfiltered, with the
		// error text first, and leaves portDetails null.
		if (portNames[0].indexOf("Invalid input") != -1) {
			readOnlyWarning = true;
			return;
		}
		portNames = filterPorts(portNames);
		versionSupported = isVersionSupported(device.getIpAddress());
		// When the check fails, portNames stays filtered but portDetails stays null.
		if (!versionSupported) {
			return;
		}
		portDetails = new ArrayList();
		for (int i = 0; i < portNames.length; i++) {
			SpanningTreeParser sParser = dev.getSpanningTreeVlan(switchName,
														portNames[i]);
			if (sParser.bridgeName.equals("Not Supported")) {
				// Marking the first entry the same way as a rejected command lets anything reading
				// portNames[0] treat both cases alike. Parsers already read stay in portDetails.
				portNames[0] = "Invalid input";
				readOnlyWarning = true;
				return;
			}
			portDetails.add(sParser);
		}
	}

	public void editingStarted(FormComponent cmp) {
		if (cmp.equals(navPanel)) runAsync();
	}

	private void updateFeatureTabs() {
		DeviceBase dev = navPanel.getSelectedDevice();
		// Each feature tab is created and added on first enable, and removed and dropped on
		// disable. So it appears at most once and is rebuilt fresh after a later re-enable. The
		// uplink tab is also resynced on every load.
		if (dev.isMenuEnabled("stp_uplink_fast")) {
			if (uplinkFastTab == null) {
				uplinkFastTab = new UplinkFastPanel(this,context,true,null);
				stpTabs.addWizardPage(uplinkFastTab);
			}
			UplinkFastPanel.runPortSync(uplinkFastTab);
		} else {
			if (uplinkFastTab != null) {
				stpTabs.removePanel(uplinkFastTab);
				uplinkFastTab = null;
			}
		}

		if (dev.isMenuEnabled("stp_backbone_link_fast")) {
			if (backboneFastTab == null) {
				backboneFastTab = new BackboneFastPanel(this,context);
				stpTabs.addWizardPage(backboneFastTab);
			}
		} else {
			if (backboneFastTab != null) {
				stpTabs.removePanel(backboneFastTab);
				backboneFastTab = null;
			}
		}

		if (dev.isMenuEnabled("stp_root_guard")) {
			if (rootGuardFeature == null) {
				rootGuardFeature = new RootGuardPage(this,context);
				stpTabs.addWizardPage(rootGuardFeature);
			}
		} else {
			if (rootGuardFeature != null) {
				stpTabs.removePanel(rootGuardFeature);
				rootGuardFeature = null;
			}
		}
	}

	private boolean isVersionSupported(String version) {
		// A prefix check: "12.0(5)" and "11.2" pass, while "12.1" fails.
		if (version.startsWith("11") || version.startsWith("12.0")) {
			return true;
		}
		return false;
	}

	private SpanningTreeParser findPortByName(String str, List v) {
		// Returns the first entry whose bridgeName matches exactly, or null. Every element of v
		// must be a SpanningTreeParser or the cast throws.
		for (Iterator i = v.iterator(); i.hasNext(); ) {
			SpanningTreeParser port = (SpanningTreeParser)i.next();
			if (port.bridgeName.equals(str))
				return port;
		}
		return null;
	}

	// Accessors used by the tab panels
	static DeviceSingleSelector getNavPanel(SpanningTreeWindow window) {
		return window.navPanel;
	}

	static boolean checkVersion(SpanningTreeWindow window, String version) {
		return window.isVersionSupported(version);
	}

	static List getPortDetails(SpanningTreeWindow window) {
		return window.portDetails;
	}

	static StpStatusPage getGeneralTab(SpanningTreeWindow window) {
		return window.generalTab;
	}

	static RootBridgeDialog getPortsTab(SpanningTreeWindow window) {
		return window.portsTab;
	}

	static BridgePanel getBridgeTab(SpanningTreeWindow window) {
		return window.bridgeTab;
	}

	static StpPortParametersDialog getRootGuardTab(SpanningTreeWindow window) {
		return window.rootGuardTab;
	}

	/**
	 * Like the other set accessors, stores the value and returns it unchanged.
	 */
	static boolean[] setPortEnabled(SpanningTreeWindow window, boolean[] portEnabled) {
		window.portEnabled = portEnabled;
		return portEnabled;
	}

	/**
	 * May be null before a load, or hold an unfiltered list starting with the error text after a
	 * rejected command.
	 */
	static String[] getPortNames(SpanningTreeWindow window) {
		return window.portNames;
	}

	static boolean setVersionSupported(SpanningTreeWindow window, boolean versionSupported) {
		window.versionSupported = versionSupported;
		return versionSupported;
	}

	static boolean getVersionSupported(SpanningTreeWindow window) {
		return window.versionSupported;
	}

	static SpanningTreeParser findPortInList(SpanningTreeWindow window, String str, List v) {
		return window.findPortByName(str, v);
	}

	static boolean[] getPortFlags(SpanningTreeWindow window) {
		return window.portEnabled;
	}

	static boolean setReadOnlyWarning(SpanningTreeWindow window, boolean readOnlyWarning) {
		window.readOnlyWarning = readOnlyWarning;
		return readOnlyWarning;
	}

	static Refresher getRefresher(SpanningTreeWindow window) {
		return window.refresher;
	}

	static boolean checkPortEnabled(SpanningTreeWindow window, String portName) {
		// Needs setPortEnabled to be called first with an array aligned to getPortNames.
		return window.isPortEnabled(portName);
	}

	static boolean getRefreshPending(SpanningTreeWindow window) {
		return window.refreshPending;
	}

	static boolean setRefreshPending(SpanningTreeWindow window, boolean refreshPending) {
		window.refreshPending = refreshPending;
		return refreshPending;
	}

	static UplinkFastPanel getUplinkFastTab(SpanningTreeWindow window) {
		return window.uplinkFastTab;
	}

	static boolean getLoaded(SpanningTreeWindow window) {
		return window.loaded;
	}

	static boolean setLoaded(SpanningTreeWindow window, boolean loaded) {
		window.loaded = loaded;
		return loaded;
	}
}
