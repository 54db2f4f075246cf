/*
 * Shows MAC address sections for the device selected in a selector, inside one SectionPanel. The
 * static address table panel is always present. The static-address and secure-MAC sections are
 * added or removed on each load according to the device's "Static_Mac_Address" and
 * "Secure_Mac_Address" menus. Two flags record which optional sections are currently in the
 * container, so each is added or removed only once. Switching device commits the container first.
 */
package unnamed;

public class MacAddressesPage extends PageBase {
	protected DeviceBase session;
	protected DeviceSingleSelector macLink;
	protected SectionPanel macContainer;
	private MacAddressTablePanel staticMacPanel;
	private StaticAddressPage  staticMacSection;
	private SecureMacSection secureMacSection;
	/**
	 * True while the matching section is in macContainer; loadData keeps these in step with every
	 * add and remove.
	 */
	private boolean secureAdded = false;
	private boolean staticAdded = false;

	public MacAddressesPage(HelpSession helpSession) {
		super(helpSession);
	}

	public void buildContent() {
		setTitle("MAC Addresses");
		setTitle2("macaddr");

		macLink = new DeviceSingleSelector(super.context, null, this);
		macLink.setFilterText(">Administration>MAC Addresses...");
		addPanel(macLink);

		macContainer = new SectionPanel();
		attachPanel(macContainer);

		staticMacPanel = new MacAddressTablePanel(super.context, macLink);
		macContainer.addWizardPage(staticMacPanel);

		staticMacSection = new StaticAddressPage(super.context, macLink);
		secureMacSection = new SecureMacSection(super.context, macLink);
		macContainer.setLayout(this);

		macContainer.setPainter(this);
	}

	public void loadData(FormComponent component) {
		session = macLink.getSelectedDevice();
		
		if (session.isMenuEnabled("Static_Mac_Address") && !staticAdded) {
			// Secure is removed and re-added after static, so the static section always precedes
			// the secure one.
			if(secureAdded){
				macContainer.removePanel(secureMacSection);
				macContainer.addWizardPage(staticMacSection);
				macContainer.addWizardPage(secureMacSection);
			}else{
				macContainer.addWizardPage(staticMacSection);
			}
			staticAdded = true;
		}
		if (!session.isMenuEnabled("Static_Mac_Address") && staticAdded) {
			macContainer.removePanel(staticMacSection);
			staticAdded = false;
		}
		
		if (session.isMenuEnabled("Secure_Mac_Address") && !secureAdded) {
			macContainer.addWizardPage(secureMacSection);
			secureAdded = true;
		}
		if (!session.isMenuEnabled("Secure_Mac_Address") && secureAdded) {
			macContainer.removePanel(secureMacSection);
			secureAdded = false;
			
		}
		return;
	}

	/**
	 * Committing when the selector changes saves pending section edits before loadData swaps in
	 * the next device.
	 */
	public void editingStarted(FormComponent component) {
		if (component == macLink)
			macContainer.commit();
	}
}
