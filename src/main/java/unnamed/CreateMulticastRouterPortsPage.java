/*
 * Builds a wizard page with a VLAN number field and a two-list port chooser, fills both from the
 * device's CLI data, and on apply turns the chosen ports into one key/value row of the
 * configurator table. buildContent must run before loadData and applyChanges, because both use the
 * widgets it creates. loadData bounds the VLAN field by the device's maximum VLAN and puts every
 * available port in the left list. applyChanges reads the right list, joins the names with a
 * "(static)" suffix and appends the pair, keyed by the VLAN text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Wizard page that collects one VLAN and a set of router ports and adds them as a single entry to
 * the shared configurator table.
 */
public class CreateMulticastRouterPortsPage extends PageBase {

	protected DualListPanel portSelector;
	private DeviceBase settings;
	private Iterator portIterator = null;
	private DataTablePanel configurator;
	private FormPanel vlanRow;
	private LongField vlanField;
	List pendingPorts = new Vector();
	String interfaceNames = "";
	private ArrayList allowedPorts;

	CreateMulticastRouterPortsPage(HelpSession context,
			DataTablePanel configurator, DeviceBase settings) {

		super(context);
		this.configurator = configurator;
		// The configurator table is shared with the caller; this page only appends rows to it,
		// through applyChanges.
		configurator.setEditable(true);
		this.settings = settings;

	}

	public void buildContent() {

		setTitle("Create Multicast Router Ports");
		setTitle2("igmpnprt");

		// Defines the input field for the VLAN.
		vlanRow = new FormPanel(2);
		addWidget(vlanRow);
		vlanField = new LongField("VLAN[  ]:");
		vlanRow.attachNode(vlanField);

		// Defines the port selection field
		// for the selection of the multicast router ports.
		portSelector = new DualListPanel("Available Ports", "Router Ports",
				null, null);
		portSelector.setLeftSelectAllSelected(true);
		addWidget(portSelector);
		portSelector.setChangeListener(this);
		portSelector.setActionListener(this);

	}

	public void loadData(FormComponent widget) throws ValueFormatException {

		// The VLAN range, the port list and the VLAN ids all come from the same CLI data store,
		// each queried with the device name as the address argument.
		CliDevice ds = settings.getDataStore();
		String ip = settings.getName();

		try {
			// Determines available VLAN Range and set the inputfield
			// for the VLAN so that only available VLANs are allowed.
			String maxVlan = ds.getVtpMaxVlan(ip);
			vlanField.setLabel("VLAN[1-" + maxVlan + "]:");
			// The range comes from the device; if the query fails, the label and range keep their
			// previous values.
			vlanField.setRange(1, Integer.parseInt(maxVlan));
		} catch (CliException e) {
			vlanField.setError(true, "Could not determine VLAN Range: " + e.getMessage());

		}

		// Determines the available ports and sets them in the portSelector.
		String[] allPorts = ds.getAvailablePorts(ip);
		// The port names are copied into a new Vector sized to the CLI array, and that list is
		// handed to the selector.
		List l1 = new Vector(allPorts.length);
		for (int i = 0; i < allPorts.length; i++) {
			l1.add(allPorts[i].toString());
		}
		// All device ports start in the left "Available" list; distribute(null) leaves nothing
		// preselected on the right.
		portSelector.setItems(l1);
		portSelector.distribute(null);
		portSelector.setRightStatus(true, null);

		allowedPorts = new ArrayList(Arrays.asList(settings.getDataStore()
				.getVlanIds(settings.getName())));

	}

	/**
	 * Always returns true, so the page is never blocked even when no port was chosen.
	 */
	public boolean applyChanges(FormComponent widget) {


		//Creates internal KeyValuePair with the VLAN value
		//and the interface names.
		List sl = portSelector.getRightValues();
		interfaceNames = "";
		for (int i = 0; i < sl.size(); i++) {
			// interfaceNames is reset before each apply, so every entry holds only its own ports.
			// Example: ports Gi1/1 and Gi1/2 give "Gi1/1(static),Gi1/2(static),".
			interfaceNames = interfaceNames + (String) sl.get(i)
					+ "(static)" + ",";

		}

		// The VLAN field and the selector status are set again only when a row was added; with no
		// port chosen, a message is shown and the table is left unchanged.
		if (interfaceNames.length() > 0) {
			// Drops the trailing comma left by the loop above.
			interfaceNames = interfaceNames.substring(0,
					interfaceNames.length() - 1);
			// The key is the raw VLAN text; the field range set in loadData is the only bound on
			// it.
			KeyValuePair p = new KeyValuePair(vlanField.getText(),
							interfaceNames);
			this.configurator.addItem(p);
			vlanField.setWarning(true, null);
			portSelector.setRightStatus(true, null);

		} else

			showMessage("Required parameter missing: Interface not selected.");
		return true;
	}
}
