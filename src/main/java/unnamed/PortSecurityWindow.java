/*
 * Builds a port security window from a single-device selector and a tab panel holding a
 * PortSecurityPanel and a SecureMacSection. Picking a device starts the tabs' asynchronous work.
 * loadData then shows or hides the secure MAC tab depending on whether the device enables the
 * Secure_Mac_Address menu. The security panels reach the selector, the node search helper and the
 * shared MAC field through package accessors.
 */
package unnamed;

public class PortSecurityWindow extends PageBase  {
	// fields
	private DeviceSingleSelector navPanel = null;
	private PortSecurityPanel secureMacPanel = null;
	private NodeSearch helper = null;
	private StringField macField = null;
	protected SectionPanel tabs;
	protected DeviceBase device;
	private SecureMacSection secureMacTab;
	/**
	 * Tracks whether secureMacTab is currently in tabs; it starts true because buildContent adds
	 * the tab.
	 */
	private boolean secureMacAdded = false;
	ComboBoxWidget maxAddressField,actionField,violationField;
	String defaultValue = "132";

	// methods
	public PortSecurityWindow(HelpSession hs) {
		super(hs);
	}

	public void buildContent() {
		setTitle("Port Security");
		setTitle2("prtsecwn");
		navPanel = new DeviceSingleSelector(context,null,this);
		navPanel.setFilterText(">Port>Port Security...");
		addNavigationPanel(navPanel);

		tabs = new SectionPanel();
		addComponent(tabs);

		secureMacPanel = new PortSecurityPanel(this,context);
		tabs.addWizardPage(secureMacPanel);
		secureMacTab = new SecureMacSection(context,navPanel);
		tabs.addWizardPage(secureMacTab);
		secureMacAdded = true;

		tabs.setChangeListener(this);
		tabs.setEditorListener(this);

		helper = new NodeSearch(context.getCurrentTopics());
	}

	public void editingStarted(FormComponent fc) {
		if (fc.equals(navPanel)) tabs.runAsync();
	}

	public void loadData(FormComponent fc) {
		device = navPanel.getSelectedDevice();
		if (device.isMenuEnabled("Secure_Mac_Address")) {
			if (!secureMacAdded) {
				// Removal before adding keeps the tab from being listed twice.
				tabs.removePanel(secureMacTab);
				tabs.addWizardPage(secureMacTab);
				secureMacAdded =true;
			}
		}
		// Removing the tab clears the flag, so a later device with the menu enabled puts the tab
		// back.
		if (!device.isMenuEnabled("Secure_Mac_Address")) {
			if (secureMacAdded) {
				tabs.removePanel(secureMacTab);
				secureMacAdded =false;
			}
		}
	}

	// Accessors used by the security panels
	StringField setMacField(StringField field) {
		macField = field;
		return field;
	}

	StringField getMacField() {
		return macField;
	}

	DeviceSingleSelector getNavPanel() {
		return navPanel;
	}

	NodeSearch getHelper() {
		return helper;
	}
}
