/*
 * Builds an options page of ten checkboxes grouped into Filter, Link and Node sections, each
 * checkbox tied to one key of TopologyFilterKeys. loadData sets the boxes from the session's
 * TopologyPropertyStore, which TopologyBootContext creates and loads on first use. applyChanges
 * writes the pending values back as one flag array, marks every box with the shared outcome, then
 * starts a StateUpdateThread with the store. The context must be a TopologyBootContext, since both
 * methods cast it.
 */
package unnamed;

/**
 * Class to define user-selectable topology display options.
 *
 */
public class TopologyOptionsPage extends PageBase implements TopologyFilterKeys {

	/**
	 * The section panel holds one titled form per group, and each form is wrapped in an untitled
	 * container before it is added.
	 */
	private SectionPanel sectionPanel = null;
	private FormPanel linkOptions = null;
	private FormPanel nodeOptions = null;
	private FormPanel filterOptions = null;
	/**
	 * One checkbox per property key. The labels differ from the keys, e.g. interfaceBox maps to
	 * IName and speedBox to LinkSpeed.
	 */
	private CheckBoxField ipPhoneBox = null;
	private CheckBoxField apBox = null;
	private CheckBoxField cpeBox = null;
	private CheckBoxField candidateBox = null;
	private CheckBoxField neighborBox = null;
	private CheckBoxField interfaceBox = null;
	private CheckBoxField speedBox = null;
	private CheckBoxField hostNameBox = null;
	private CheckBoxField ipAddressBox = null;
	private CheckBoxField macAddressBox = null;

	public TopologyOptionsPage(HelpSession context) {
		super(context);
	}


	public void buildContent() {
		setCaption("Topology Options");
		this.setTitle2("topoptw");
		setAccessMode(1);
		
		setColumnCount(2);
		
		ipPhoneBox = new CheckBoxField("IP Phones");
		apBox = new CheckBoxField("Access Points");
		cpeBox = new CheckBoxField("CPEs");
		candidateBox = new CheckBoxField("Candidates");
		neighborBox = new CheckBoxField("Neighbors");
		interfaceBox = new CheckBoxField("Interface ID");
		speedBox = new CheckBoxField("Actual Speed");
		hostNameBox = new CheckBoxField("Host Name");
		ipAddressBox = new CheckBoxField("IP Address");
		macAddressBox = new CheckBoxField("MAC Address");	
		
	
		sectionPanel = new SectionPanel();
		linkOptions = new FormPanel(1);
		nodeOptions = new FormPanel(1);
		filterOptions = new FormPanel(2);
		
		FormPanel linkContainer = new FormPanel();
		linkContainer.attachNode(linkOptions);
		
 		FormPanel nodeContainer = new FormPanel();
		nodeContainer.attachNode(nodeOptions);
		
 		FormPanel filterContainer = new FormPanel();
		filterContainer.attachNode(filterOptions);
		
		linkOptions.setTitledBorder("Link Options");
		nodeOptions.setTitledBorder("Node Options");
		filterOptions.setTitledBorder("Filter Options");
		
		
		linkOptions.attachNode(interfaceBox);
		linkOptions.attachNode(speedBox);

		nodeOptions.attachNode(hostNameBox);
		nodeOptions.attachNode(ipAddressBox);
		nodeOptions.attachNode(macAddressBox);
		
		filterOptions.attachNode(ipPhoneBox);
		filterOptions.attachNode(apBox);
		filterOptions.attachNode(cpeBox);
		filterOptions.attachNode(candidateBox);
		filterOptions.attachNode(neighborBox);
		
		// Filter is shown first, though its form is filled last.
		sectionPanel.addPanel(filterContainer, "Filter");
		sectionPanel.addPanel(linkContainer, "Link");
		sectionPanel.addPanel(nodeContainer, "Node");
		
		addContent(sectionPanel);

		addChangeListener((LoadApplyListener)this);
	}


	public void loadData(FormComponent l) {
		// Keys with no stored value read as false, so on a first boot only the defaults the store
		// seeds come up checked.
		TopologyPropertyStore store = ((TopologyBootContext)super.context).getPropertyStore();
		
		ipPhoneBox.setChecked2(store.getBooleanProperty("IPPhone"));
		apBox.setChecked2(store.getBooleanProperty("AP"));
		cpeBox.setChecked2(store.getBooleanProperty("CPE"));
		candidateBox.setChecked2(store.getBooleanProperty("Candidate"));
		neighborBox.setChecked2(store.getBooleanProperty("Neighbor"));
		interfaceBox.setChecked2(store.getBooleanProperty("IName"));
		speedBox.setChecked2(store.getBooleanProperty("LinkSpeed"));
		hostNameBox.setChecked2(store.getBooleanProperty("HName"));
		ipAddressBox.setChecked2(store.getBooleanProperty("IPAddr"));
		macAddressBox.setChecked2(store.getBooleanProperty("MACAddr"));
	}


	public boolean applyChanges(FormComponent l) {
		TopologyPropertyStore store = ((TopologyBootContext)super.context).getPropertyStore();
		boolean result = true;
		// Need to get all changed flags in to an array to pass to topo props
		boolean[] flags = new boolean[keys.length];
		try {
			flags[0] = ipPhoneBox.getPendingValue();
			flags[1] = apBox.getPendingValue();
			flags[2] = cpeBox.getPendingValue();
			flags[3] = candidateBox.getPendingValue();
			flags[4] = neighborBox.getPendingValue();
			flags[5] = interfaceBox.getPendingValue();
			flags[6] = speedBox.getPendingValue();
			flags[7] = hostNameBox.getPendingValue();
			flags[8] = ipAddressBox.getPendingValue();
			flags[9] = macAddressBox.getPendingValue();

			result = store.storeFlags(keys, flags);

			// Every box shows the same overall result and cause, since the store reports one
			// outcome for the whole batch.
			String cause = "undetermined cause of error";

			ipPhoneBox.showResult(result, cause);
			apBox.showResult(result, cause);
			cpeBox.showResult(result, cause);
			candidateBox.showResult(result, cause);
			neighborBox.showResult(result, cause);
			interfaceBox.showResult(result, cause);
			speedBox.showResult(result, cause);
			hostNameBox.showResult(result, cause);	
			ipAddressBox.showResult(result, cause);		
			macAddressBox.showResult(result, cause);
		}catch (Exception e) {
			// Any exception while reading or storing returns false before the update thread
			// starts.
			return false;
		}
		// continue with the stored settings on a separate thread
		StateUpdateThread thread = new StateUpdateThread(this, store);
		// Started even when storing reported failure; applyChanges returns without waiting for it.
		thread.start();
		return result;
	}


	/**
	 * Static accessor exposing the page's context outside the class.
	 */
	public static HelpSession getContext(TopologyOptionsPage page) {
		return page.context;
	}

}
